package com.eldera.spinscrach.SFT.AdsGridServiceUtils;

import com.android.volley.Response;

class AdsResponseListener implements Response.Listener<String> {
    public SftGridAds ads;

    @Override
    public void onResponse(String response) {
        ads.parseResponse(response);
    }
}
