// Stands in for Audience Network's (com.facebook.ads) NativeBannerAd: a placeholder banner ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
    }

    /**
     * Registers nothing here, whereas Audience Network tracks clicks and impressions on these
     * views.
     */
    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickables) {
    }
}
