/*
 * Serves as a menu that opens the spin, scratch-card and lucky-spin screens and shows the
 * signed-in user's coin total. onCreate sends a signed-out user to login and closes this screen.
 * Otherwise refreshCoinTotal, run again in onResume, reads the coin entries under the user's
 * database node and writes their sum into pointView. The Firebase handles, the user and the coin
 * view are static, so the static refresh method relies on onCreate having set them first.
 */
package com.eldera.spinscrach;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MoreGameActivity extends BaseActivity implements View.OnClickListener {
    public Button scratchButton;
    public Button spinButton;
    public Button luckySpinButton;
    public ImageView backButton;
    public SharedPreferences appPrefs = null;
    public SharedPreferences appPrefsAlt = null;
    public static DatabaseReference databaseRef;
    public static FirebaseAuth auth;
    public static FirebaseUser currentUser;
    /**
     * Sum of the user's coin entries from the latest database snapshot.
     */
    public static int totalCoins;
    public StringBuilder stringBuilder = new StringBuilder();
    public static String userId;
    public static TextView pointView;


    @Override
    public void onClick(View v) {
        // One handler serves all four controls, dispatched by view id; each plays the click sound
        // first.
        switch (v.getId()) {
            case R.id.btn_spin:
                playClickSound();
                startActivity(new Intent(MoreGameActivity.this, SpinActivity.class));
                break;
            case R.id.btn_scrach_cash:
                playClickSound();
                startActivity(new Intent(MoreGameActivity.this, ScrachActivity.class));
                break;
            case R.id.btn_lucy_spin:
                playClickSound();
                startActivity(new Intent(MoreGameActivity.this, LuckySpinActivity.class));
                break;
            case R.id.iv_back:
                playClickSound();
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_game);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        // Load the native banner ad
        loadNativeBanner(nativeBannerAdContainer);
        pointView = findViewById(R.id.point);
        // Both preference fields open the same file, named after the package and opened in private
        // mode.
        appPrefs = getSharedPreferences(getPackageName(), ContextWrapper.MODE_PRIVATE);
        appPrefsAlt = getSharedPreferences(getPackageName(), ContextWrapper.MODE_PRIVATE);
        spinButton = findViewById(R.id.btn_spin);
        spinButton.setOnClickListener(this);
        luckySpinButton = findViewById(R.id.btn_lucy_spin);
        luckySpinButton.setOnClickListener(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        scratchButton = findViewById(R.id.btn_scrach_cash);
        scratchButton.setOnClickListener(this);
        // Initialize Firebase
        try {
            auth = FirebaseAuth.getInstance();
            currentUser = auth.getCurrentUser();

            databaseRef = FirebaseDatabase.getInstance().getReference();
            userId = currentUser.getUid();
        } catch (Exception e) {

        }
        if (currentUser == null) {
            Intent intent = new Intent(MoreGameActivity.this, LoginActivity.class);
            // Finishing before starting login removes this screen from the back stack, so backing
            // out of login does not return here.
            MoreGameActivity.this.finish();
            startActivity(intent);
        } else {
            refreshCoinTotal();
        }
    }

    /**
     * Does nothing when no user is set. Otherwise it attaches a value listener to
     * users/<uid>/coin; the listener stays attached and recomputes the total on every change to
     * that node.
     */
    public static void refreshCoinTotal() {
        if (currentUser != null) {
            userId = currentUser.getUid();
            databaseRef = FirebaseDatabase.getInstance().getReference();
            // Fetch coin details from the Realtime Database
            databaseRef.child("users").child(userId).child("coin").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    totalCoins = 0; // Reset the total before summing the entries
                    // Each child is read as a Model whose coin string is parsed as an int, and a
                    // child that fails to read or parse is skipped. For children "10", "5" and
                    // "abc" the total is 15.
                    for (DataSnapshot coinSnapshot : snapshot.getChildren()) {
                        try {
                            Model model = coinSnapshot.getValue(Model.class);
                            int value = Integer.parseInt(model.getCoin());
                            totalCoins = (totalCoins + value);
                            pointView.setText("" + totalCoins);
                        } catch (Exception e) {

                        }

                    }
                    // Also written after the loop, so an empty node shows 0.
                    pointView.setText("" + totalCoins);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the refresh each time the screen comes back to the foreground.
        refreshCoinTotal();
    }
}
