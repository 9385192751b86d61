/*
 * Runs the launch screen: it checks the signed-in account and network, fetches ad ids from a
 * config server, then sends the user on to login or the main screen. Server ad ids are cached in
 * preferences and copied into static Constant fields before the interstitial is loaded. Three
 * seconds after launch, navigateRunnable either opens login, shows a one-time rating prompt, or
 * tries the interstitial. Navigation waits for the interstitial to be dismissed when one has
 * loaded, and happens at once otherwise. Rating the app leads to a reward dialog that writes a
 * coin entry for the user to the realtime database.
 */
package com.eldera.spinscrach;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import khangtran.preferenceshelper.PreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the interstitial listener itself, so only onInterstitialDismissed drives navigation
 * and the other callbacks ignore their events.
 */
public class SplashActivity extends AppCompatActivity implements InterstitialAdListener {
    /**
     * Package-private preferences file used only for the "firstrun" flag; every other setting goes
     * through PreferencesHelper.
     */
    public SharedPreferences preferences = null;

    /**
     * Holds the "status" string of the last parsed config response; parseAdConfig stores ad ids
     * only when it equals "true".
     */
    public String status = null;
    /**
     * Created during construction on the main thread, so navigateRunnable posted here runs on the
     * UI thread and may start activities and show dialogs.
     */
    public Handler handler = new Handler();

    // Opens login when signed out; otherwise asks for a rating once, else goes on via the interstitial
    public Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending copy of this runnable so navigation cannot run twice from
            // one launch.
            handler.removeCallbacks(navigateRunnable);
            if (currentUser == null) {

                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // Fills the static databaseRef and userId that addRewardPoints later writes
                // through, so this branch must run before any reward is granted.
                databaseRef = FirebaseDatabase.getInstance().getReference();
                userId = currentUser.getUid();

                // The stored value comes from the "rateus" database flag as a string; the default
                // "true" applies only when nothing has been stored yet, so a first launch asks for
                // a rating.
                if (PreferencesHelper.getInstance().getStringValue(Constant.KEY_RATE_US_ENABLED, "true").equals("true")) {

                    // KEY_SHOW_RATE_US becomes false once the user taps the rating link, which
                    // limits the prompt to one accepted request per install.
                    if (PreferencesHelper.getInstance().getBooleanValue(Constant.KEY_SHOW_RATE_US, true)) {

                        LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
                        View view = inflater.inflate(R.layout.dialog_rateus, null);
                        TextView tv_rateus = view.findViewById(R.id.tv_rateus);
                        final Dialog dialog = new Dialog(SplashActivity.this, R.style.RewardDialogStyle);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        // Non-cancelable, so the only way on from here is the rating link; the
                        // flow then resumes in onActivityResult.
                        dialog.setCancelable(false);
                        dialog.show();
                        tv_rateus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferencesHelper.getInstance().setValue(Constant.KEY_SHOW_RATE_US, false);
                                firebaseAuth = FirebaseAuth.getInstance();
                                currentUser = firebaseAuth.getCurrentUser();
                                // Request code 255 is what onActivityResult matches to show the
                                // rating reward when the user returns from the store page.
                                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())), 255);
                                dialog.dismiss();

                            }
                        });
                    } else {

                        showAdThenNavigate();
                    }
                } else {

                    showAdThenNavigate();
                }
            }
        }
    };

    public InterstitialAd interstitialAd;
    public FirebaseAuth firebaseAuth;
    public FirebaseUser currentUser;
    public static String userId;

    public static DatabaseReference databaseRef;

    /**
     * Builds a new interstitial from Constant.fbInterstitialId, so it must be called after
     * applyCachedConfig has copied the cached id into that field. Loading is asynchronous;
     * isAdLoaded stays false until the ad arrives.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, Constant.fbInterstitialId);
        // Set the listener to the Ad
        interstitialAd.setAdListener(this);
        // Request for ad from facebook server
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // Navigation after a shown interstitial happens only here, once the user closes the ad.
        openHomeOrLogin();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {


    }

    /**
     * Login when nobody is signed in, otherwise CubeBrackActivity; both clear activities above the
     * target and finish the splash so Back does not return to it.
     */
    public void openHomeOrLogin() {

        if (currentUser == null) {

            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, CubeBrackActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Copies each cached ad id into Constant, falling back to "0" for keys never stored, then
     * loads the interstitial with the resulting id. It runs on every ending of fetchAdConfig
     * (success, bad JSON or network error), so the ad is always requested from whatever ids are on
     * hand.
     */
    public void applyCachedConfig() {


        Constant.bannerId = PreferencesHelper.getInstance().getStringValue(Constant.KEY_BANNER_ID, "0");
        Constant.interstitialId = PreferencesHelper.getInstance().getStringValue(Constant.KEY_INTERSTITIAL_ID, "0");
        Constant.nativeId = PreferencesHelper.getInstance().getStringValue(Constant.KEY_NATIVE_ID, "0");
        Constant.rewardedId = PreferencesHelper.getInstance().getStringValue(Constant.KEY_REWARDED_ID, "0");
        Constant.fbBannerId = PreferencesHelper.getInstance().getStringValue(Constant.KEY_FB_BANNER_ID, "0");
        Constant.fbInterstitialId = PreferencesHelper.getInstance().getStringValue(Constant.KEY_FB_INTERSTITIAL_ID, "0");
        Constant.fbNativeId = PreferencesHelper.getInstance().getStringValue(Constant.KEY_FB_NATIVE_ID, "0");
        Constant.accountName = PreferencesHelper.getInstance().getStringValue(Constant.KEY_ACCOUNT_NAME, "0");

        loadInterstitialAd();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the store visit launched from the rating prompt uses 255, so it is the only return
        // that grants the 100-point reward; the result code is ignored.
        if (requestCode == 255) {
            showRewardDialog("RATE US REWARD", "100", "COLLECT", "Rateus Reward");

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        firebaseAuth = FirebaseAuth.getInstance();
        currentUser = firebaseAuth.getCurrentUser();

        // Reads the whole database root once. If "rateus" is missing, getValue returns null and
        // String.valueOf stores "null", which navigateRunnable treats like false and so skips the
        // prompt.
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Boolean rateUs = (Boolean) dataSnapshot.child("rateus").getValue();


                PreferencesHelper.getInstance().setValue(Constant.KEY_RATE_US_ENABLED, String.valueOf(rateUs));
                Log.e("Datasnapshot", String.valueOf(rateUs));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        PreferencesHelper.initHelper(this);
        preferences = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // On the very first run the start count is seeded with 3 and the flag cleared, so later
        // launches keep whatever value the rest of the app has saved under KEY_START_COUNT.
        if (preferences.getBoolean("firstrun", true)) {
            PreferencesHelper.getInstance().setValue(Constant.KEY_START_COUNT, 3);
            preferences.edit().putBoolean("firstrun", false).apply();
        }
        Constant.startCount = PreferencesHelper.getInstance().getIntValue(Constant.KEY_START_COUNT, 3);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        ConnectivityManager cm = (ConnectivityManager) SplashActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        // Only when online are ad ids fetched and navigation scheduled. Navigation fires after
        // 3000 ms whether or not the config request has finished, and showAdThenNavigate skips the
        // ad if it has not loaded by then.
        if (isConnected) {
            fetchAdConfig();
            handler.postDelayed(navigateRunnable, 3000L);
        } else {

            Snackbar.make(findViewById(android.R.id.content), "No Network connection..!!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Relaunching this activity's own intent with CLEAR_TOP recreates the
                            // splash screen, which reruns the connectivity check in onCreate.
                            Intent intent = getIntent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }).show();
        }

    }

    @Override
    public void onDestroy() {
        // Cancels the delayed navigation so it cannot start another activity after this one is
        // gone.
        handler.removeCallbacks(navigateRunnable);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * When the ad is ready, a spinner shows for 1000 ms before the ad, and navigation follows from
     * onInterstitialDismissed. When it is not ready, the user goes straight on to home or login.
     */
    public void showAdThenNavigate() {
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
        if (interstitialAd.isAdLoaded()) {

            final AlertDialog spotsDialog = new SpotsDialog(SplashActivity.this, R.style.Custom);
            spotsDialog.setCancelable(false);
            spotsDialog.show();


            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    spotsDialog.dismiss();
                    interstitialAd.show();
                }
            }, 1000);

            Toast.makeText(this, "show ads", Toast.LENGTH_SHORT).show();

        } else {

            openHomeOrLogin();

        }
    }

    public final void fetchAdConfig() {
        try {


            // Form-encoded POST carrying only this app's package name. A success goes to
            // parseAdConfig and an error falls back to the cached ids, so either way
            // applyCachedConfig runs.
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.appconfig.example/appmanager/api/adddetail",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseAdConfig(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Error Grid Ads", "==>" + error.getMessage());
                            applyCachedConfig();
                        }
                    }
            ) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("packagename", getPackageName());
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };
            // Queued on the application-wide Volley queue, so the callbacks arrive on the main
            // thread after onCreate has returned.
            MyApplication.getInstance().addToRequestQueue(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stores ad ids that changed on the server, then applies the stored ones
    public final void parseAdConfig(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            status = obj.getString("status");
            // Any status other than "true" leaves the cache untouched but still applies it below.
            if (status.equals("true")) {
                JSONObject data = obj.getJSONObject("data");

                // Each id is written only when it differs from the cached value. For example, a
                // cached banner id of "0" (the default) and a server value "abc" gets written; the
                // next launch sees "abc" both places and skips the write.
                if (!PreferencesHelper.getInstance().getStringValue(Constant.KEY_BANNER_ID, "0").equals(data.getString("m_banner_id")))
                    PreferencesHelper.getInstance().setValue(Constant.KEY_BANNER_ID, data.getString("m_banner_id"));

                if (!PreferencesHelper.getInstance().getStringValue(Constant.KEY_INTERSTITIAL_ID, "0").equals(data.getString("m_interstitial_id")))
                    PreferencesHelper.getInstance().setValue(Constant.KEY_INTERSTITIAL_ID, data.getString("m_interstitial_id"));

                if (!PreferencesHelper.getInstance().getStringValue(Constant.KEY_NATIVE_ID, "0").equals(data.getString("m_native")))
                    PreferencesHelper.getInstance().setValue(Constant.KEY_NATIVE_ID, data.getString("m_native"));

                if (!PreferencesHelper.getInstance().getStringValue(Constant.KEY_REWARDED_ID, "0").equals(data.getString("m_rewarded_id")))
                    PreferencesHelper.getInstance().setValue(Constant.KEY_REWARDED_ID, data.getString("m_rewarded_id"));

                if (!PreferencesHelper.getInstance().getStringValue(Constant.KEY_FB_BANNER_ID, "0").equals(data.getString("f_banner")))
                    PreferencesHelper.getInstance().setValue(Constant.KEY_FB_BANNER_ID, data.getString("f_banner"));

                if (!PreferencesHelper.getInstance().getStringValue(Constant.KEY_FB_INTERSTITIAL_ID, "0").equals(data.getString("f_interstitial")))
                    PreferencesHelper.getInstance().setValue(Constant.KEY_FB_INTERSTITIAL_ID, data.getString("f_interstitial"));

                if (!PreferencesHelper.getInstance().getStringValue(Constant.KEY_FB_NATIVE_ID, "0").equals(data.getString("f_native")))
                    PreferencesHelper.getInstance().setValue(Constant.KEY_FB_NATIVE_ID, data.getString("f_native"));

                if (!PreferencesHelper.getInstance().getStringValue(Constant.KEY_ACCOUNT_NAME, "0").equals(data.getString("accountname")))
                    PreferencesHelper.getInstance().setValue(Constant.KEY_ACCOUNT_NAME, data.getString("accountname"));

            }
            // Runs after the writes so Constant and the interstitial use the freshly stored ids.
            applyCachedConfig();


        } catch (JSONException e) {
            e.printStackTrace();
            applyCachedConfig();
        }

    }

    /**
     * Shows a non-cancelable reward dialog whose collect button is hidden, so tv_double_point is
     * the only way out. Its tap records the points, then moves on through the interstitial or
     * straight to the next screen.
     */
    public void showRewardDialog(String dialogTitle, final String point, String buttonText, final String type) {

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.reward_dialog, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(dialogTitle);
        TextView tv_reward_coin = view.findViewById(R.id.tv_reward_coin);
        // Gives, for example, "Reward x 100" for the rating reward.
        tv_reward_coin.setText("Reward x " + point);
        TextView tv_collect = view.findViewById(R.id.tv_collect);
        tv_collect.setVisibility(View.GONE);
        final TextView tv_double_point = view.findViewById(R.id.tv_double_point);
        tv_collect.setText(buttonText);


        final Dialog dialog = new Dialog(this, R.style.RewardDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        tv_double_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Points are recorded and the dialog closed only for a non-empty point string;
                // otherwise the tap does nothing.
                if (!point.equals("")) {
                    addRewardPoints(point, type);

                    showAdThenNavigate();
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Appends a reward entry under users/<userId>/coin, using the static databaseRef and userId
     * set in navigateRunnable. With no signed-in user it opens login instead, and when offline it
     * shows the retry snackbar without writing anything.
     */
    public void addRewardPoints(String point, String type) {

        if (currentUser != null) {

            if (isNetworkConnected()) {
                // Stamps the entry with the current day as day-month-year, two digits for day and
                // month and four for the year, in the device's default time zone.
                String datetime = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

                Model model = new Model(type, datetime, point);
                Log.e("User==>", String.valueOf(FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid())));
                // push() generates a new unique child key, so each reward becomes a separate
                // record rather than overwriting a running total.
                databaseRef.child("users").child(userId).child("coin").push().setValue(model);

                Toast.makeText(this, "Your Points Added Successfully!", Toast.LENGTH_LONG).show();

            } else {
                Snackbar.make(findViewById(android.R.id.content), "No Network connection..!!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = getIntent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }).show();


            }

        } else {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();

        }


    }

    /**
     * Reports true only when an active network exists and reports itself connected, which is the
     * same test onCreate applies inline.
     */
    public boolean isNetworkConnected() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

}
