/*
 * Fetches a list of promoted apps from a remote ad server and hands it to the hosting activity.
 * The constructor uses the activity as the listener when it implements OnMitAdsLoad. If the device
 * is online, it first sends a one-time install ping and then queues a POST for ads on the
 * application's shared Volley queue. The response listener calls parseResponse, which fills
 * adsList and the static AdsDataGetSet list. notifyListener then delivers the list only when the
 * server status is "true" and at least one entry arrived.
 */
package com.eldera.spinscrach.SFT.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.eldera.spinscrach.Constant;
import com.eldera.spinscrach.MyApplication;
import com.eldera.spinscrach.SFT.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SftGridAds {
    /**
     * SharedPreferences key that marks the install ping as already sent for this package.
     */
    public static String INSTALL_PREF_KEY = "install_pref";
    public Activity activity;
    public ArrayList<AdsDataGetSet> adsList;
    public String baseUrl;
    public OnMitAdsLoad listener;
    /**
     * Stays null until a response is parsed; notifyListener treats any value other than "true" as
     * no data.
     */
    public String status = null;

    public static interface OnMitAdsLoad {
        public void onAdsLoaded(ArrayList<AdsDataGetSet> arrayList);
    }

    public final void loadAdsIfNeeded() {
        if (!wasInstallRecorded()) {
            sendInstallRequest();
        }
    }

    public final void notifyListener() {
        boolean isDataAvailable = true;
        // Data counts as available only when the server reported "true" and at least one entry was
        // added.
        if (!("true".equals(this.status) && this.adsList.size() > 0)) {
            isDataAvailable = false;
        }
        if (isDataAvailable && this.adsList != null && this.listener != null) {
            this.listener.onAdsLoaded(this.adsList);
        }
    }

    public SftGridAds(Activity activity) {
        this.activity = activity;
        this.adsList = new ArrayList();
        // Runs while listener is still null, so it leaves listener null; the instanceof check
        // below is what actually sets it.
        setListener(this.listener);
        this.baseUrl = "https://www.adserver.example/appmanager/";
        // An activity implementing OnMitAdsLoad receives results with no extra call. Otherwise
        // setListener must be called before the response arrives.
        if (this.activity instanceof OnMitAdsLoad) {
            this.listener = (OnMitAdsLoad) activity;
        }
        // When offline, no requests are sent, so the listener is never called.
        if (ConnectivityReceiver.isConnected()) {
            loadAdsIfNeeded();
            MyApplication.getInstance().addToRequestQueue(new GridAdsRequest(this, Request.Method.POST, this.baseUrl + "Api/getads", new AdsResponseListener(), new AdsErrorListener()));
        }
    }

    /**
     * Reads and sets the flag in one step. The first call returns false and stores true, and every
     * later call returns true, so the install ping is sent once until the app's preferences are
     * cleared.
     */
    public final boolean wasInstallRecorded() {
        SharedPreferences prefs = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        boolean wasRecorded = prefs.getBoolean(INSTALL_PREF_KEY, false);
        if (!wasRecorded) {
            prefs.edit().putBoolean(INSTALL_PREF_KEY, true).apply();
        }
        return wasRecorded;
    }

    public final void sendInstallRequest() {
        // The install ping ignores both success and failure responses, so a failed send is not
        // retried; the flag is already stored by this point.
        try {
            StringRequest addInstallRequest = new StringRequest(Request.Method.POST, this.baseUrl + "Api/addinstall", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap();
                    params.put("packagename", SftGridAds.this.activity.getPackageName());
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };
            MyApplication.getInstance().addToRequestQueue(addInstallRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnMitAdsLoad listener) {
        this.listener = listener;
    }

    /**
     * Expects a JSON object with a status string. When status is "true", it also expects a data
     * array whose objects each hold seven string keys. A missing key throws and stops parsing at
     * that entry, keeping the entries already added.
     */
    public final void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            this.status = jsonObject.getString("status");
            if (this.status.equals("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    String name = data.getString("name");
                    String packagename = data.getString("packagename");
                    String image = data.getString("image");
                    String bannerimage = data.getString("bannerimage");
                    String review = data.getString("review");
                    String installapp = data.getString("installapp");
                    String desc = data.getString("desc");
                    AdsDataGetSet adData = new AdsDataGetSet();
                    adData.setName(name);
                    adData.setPackageName(packagename);
                    adData.setImage(image);
                    adData.setBannerImage(bannerimage);
                    adData.setReview(review);
                    adData.setInstallApp(installapp);
                    adData.setDesc(desc);
                    this.adsList.add(adData);
                    // Passes the same list object, so the static list and adsList grow together.
                    AdsDataGetSet.setList(this.adsList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("aaaaa error", String.valueOf(e));
        }
        // Called even after a JSON error, so entries parsed before the failure are still delivered
        // if status was "true".
        notifyListener();
    }

    /**
     * Gets its ads reference from the GridAdsRequest constructor, which links it before the
     * request is queued.
     */
    static class AdsResponseListener implements Response.Listener<String> {
        public SftGridAds ads;

        @Override
        public void onResponse(String response) {
            ads.parseResponse(response);
        }
    }

    static class AdsErrorListener implements Response.ErrorListener {
        AdsErrorListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("Error Grid Ads", "==>" + error.getMessage());
        }
    }

    static class GridAdsRequest extends StringRequest {
        public SftGridAds ads;

        protected GridAdsRequest(SftGridAds ads, int method, String url, AdsResponseListener listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            // Links the response listener back to this SftGridAds so the reply reaches
            // parseResponse.
            this.ads = listener.ads = ads;
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap();
            params.put("accountname", Constant.accountName);
            // Sends a records value of 12, together with the account name and this app's package
            // name.
            params.put("records", "12");
            params.put("packagename", ads.activity.getPackageName());
            return params;
        }

        @Override
        public String getBodyContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }
    }
}
