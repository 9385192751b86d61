// Stands in for Unity Ads (com.unity3d.services.monetization.UnityMonetization): after initialize every
// placement is ready with an ad to show.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityMonetization {
    public enum PlacementContentState {READY, NOT_AVAILABLE}

    private static boolean initialized;

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener) {
        // Never calls the listener, whereas Unity reports onPlacementContentReady for each
        // placement.
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return new ShowAdPlacementContent(placementId);
    }
}
