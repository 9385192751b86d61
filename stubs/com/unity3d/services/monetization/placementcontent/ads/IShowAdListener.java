// Stands in for Unity Ads (com.unity3d.services.monetization.placementcontent.ads.IShowAdListener).
package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

public interface IShowAdListener {
    void onAdFinished(String placementId, UnityAds.FinishState finishState);

    void onAdStarted(String placementId);
}
