/*
 * Keeps one shared instance, made on first use, whose Banner call adds a standard-size banner view
 * to a container and asks the ad service to fill it.
 */
package com.fentabex.pdfcompressortool;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PDFGoogleAds {

    private static PDFGoogleAds instance;

    public static PDFGoogleAds getInstance() {
        if (instance == null) {
            instance = new PDFGoogleAds();
        }
        return instance;
    }

    /**
     * Puts a banner ad view into the container and requests an ad for it.
     */
    public void Banner(LinearLayout bannerContainer, Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.ads_banner));
        // Each call adds another view, so calling twice on one container shows two banners.
        bannerContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
