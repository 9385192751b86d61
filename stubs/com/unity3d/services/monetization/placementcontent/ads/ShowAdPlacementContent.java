// Stands in for Unity Ads (com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent): an ad
// whose show() reports started and then finished (COMPLETED), later on the main looper.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public ShowAdPlacementContent(String placementId) {
        super(placementId, "SHOW_AD");
    }

    public void show(Activity activity, final IShowAdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdStarted(placementId);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Never SKIPPED or ERROR here, though Unity can report either.
                listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
            }
        });
    }
}
