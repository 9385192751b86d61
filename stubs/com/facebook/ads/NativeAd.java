// Stands in for Audience Network's (com.facebook.ads) NativeAd: a placeholder ad with a media view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }

    /**
     * Registers nothing here, so no clicks are tracked, unlike Audience Network.
     */
    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> clickables) {
    }
}
