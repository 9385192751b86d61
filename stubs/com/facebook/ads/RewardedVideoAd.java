// Stands in for Audience Network's (com.facebook.ads) RewardedVideoAd: loadAd() reports loaded, show() reports
// completed then closed, each later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded(RewardedVideoAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoCompleted();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoClosed();
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
