package com.eldera.spinscrach.SFT.AdsGridServiceUtils;

import com.android.volley.toolbox.StringRequest;
import com.eldera.spinscrach.Constant;

import java.util.HashMap;
import java.util.Map;

class GridAdsRequest extends StringRequest {
    public SftGridAds ads;

    protected GridAdsRequest() {
        super(0, null, null, null);
    }

    @Override
    public Map<String, String> w() {
        Map<String, String> params = new HashMap();
        params.put("accountname", Constant.ACCOUNT_NAME);
        params.put("records", "12");
        params.put("packagename", ads.activity.getPackageName());
        return params;
    }

    @Override
    public String l() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
