// Stands in for Unity Ads (com.unity3d.services.monetization.IUnityMonetizationListener): placement news.
package com.unity3d.services.monetization;

import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public interface IUnityMonetizationListener extends IUnityServicesListener {
    void onPlacementContentReady(String placementId, PlacementContent content);

    void onPlacementContentStateChange(String placementId, PlacementContent content,
            UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState);
}
