// Stands in for Audience Network's (com.facebook.ads) RewardedVideoAd: loadAd() reports loaded, show() reports
// completed then closed, each later on the main looper.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
    }

    /**
     * Always reports completion here, whereas the real ad first plays a video.
     */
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
}
