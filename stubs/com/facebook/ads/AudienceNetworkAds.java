// Stands in for Audience Network (com.facebook.ads): its start-up call, which has nothing to start here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, whereas the real call initializes the Audience Network SDK.
     */
    public static void initialize(Context context) {
    }
}
