// Stands in for Audience Network's (com.facebook.ads) InterstitialAd: loadAd() reports loaded, show() reports
// displayed then dismissed, each later on the main looper.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Shows nothing here, whereas Audience Network opens a full-screen ad activity.
     */
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
