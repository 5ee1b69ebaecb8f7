/*
 * Stand-in for Google Mobile Ads (an ad service that cannot be had here): no ad ever loads or shows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner view: it stays empty. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
