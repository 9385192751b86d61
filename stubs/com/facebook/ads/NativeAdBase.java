// Stands in for Audience Network's (com.facebook.ads) NativeAdBase: loadAd() reports loaded later on the main
// looper; the ad's words are plain placeholders.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails here, whereas Audience Network can call onError instead.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(NativeAdBase.this);
            }
        });
    }

    public void unregisterView() {
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdSocialContext() {
        return "Ad";
    }

    public String getAdBodyText() {
        return "An advertisement.";
    }
}
