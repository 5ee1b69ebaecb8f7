/*
 * Stand-in for Google Mobile Ads (an ad service that cannot be had here): no ad ever loads or shows.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
