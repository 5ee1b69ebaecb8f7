/*
 * Stand-in for Google Mobile Ads (an ad service that cannot be had here): no ad ever loads or shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * The listener is never called, unlike Google Mobile Ads.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
