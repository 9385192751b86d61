/*
 * Shared base for the app's screens. On create it reads the FirebaseAuth user, sending the user to
 * LoginActivity when none is signed in, and keeps a live coin total summed from that user's
 * entries in Firebase Realtime Database. It also offers click and spin sounds, Facebook native and
 * banner ads, and reward dialogs. A reward dialog stores its title, amount and labels in fields
 * before a Unity or Facebook video is shown. The ad callbacks later read those fields and the
 * pending markers to open a doubled dialog or to write points through addPoints.
 */
package com.eldera.spinscrach;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import khangtran.preferenceshelper.PreferencesHelper;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements IUnityMonetizationListener, IUnityServicesListener,
        IShowAdListener, RewardedVideoAdListener {

    /**
     * Static, so the signed-in user, auth instance, uid, database reference, coin total and coin
     * label are shared by every BaseActivity subclass instead of being held per screen.
     */
    public static FirebaseUser currentUser;
    /**
     * pendingLabel and pendingPoints hold the entry to write once a Unity video placement
     * finishes. The reward dialog's click handlers set them, and onAdFinished reads them.
     */
    public static String pendingLabel;
    public static String pendingPoints;
    public static FirebaseAuth firebaseAuth;
    /**
     * Rebuilt from zero on every coin snapshot, never incremented across snapshots.
     */
    public static int coinTotal;
    public static String userId;
    /**
     * Assigned outside this class; refreshCoinTotal writes the running total into it.
     */
    public static TextView coinLabel;
    public static DatabaseReference databaseRef;
    /**
     * Set from a reward dialog only when the video placement is shown, so that onAdFinished can
     * dismiss that dialog after writing the points.
     */
    public Dialog rewardDialog;
    /**
     * The last arguments given to showRewardDialog. The Unity DoublePoint finish and the Facebook
     * rewarded completion reuse these four fields to build the doubled dialog.
     */
    public String rewardDoubleLabel;
    public String rewardAmount;
    public String rewardExtra;
    public String rewardTitle;
    public SoundPool clickSound,spinSound;
    public LinearLayout nativeAdContainer;
    public LinearLayout nativeBannerContainer;
    public NativeAd nativeAd;
    /**
     * Sound ids returned by SoundPool.load, needed by play; spinSoundId is also passed to stop.
     */
    public int clickSoundId,spinSoundId;
    /**
     * doublePointEligible is set only for an even, non-empty coin passed together with eligible
     * true.
     */
    public boolean rewardEligible;
    public boolean doublePointEligible;
    public RewardedVideoAd rewardedVideoAd;
    /**
     * onAdFinished tells the two Unity placements apart by these ids. "video" backs the
     * watch-then-collect flow and showVideoAd, and "rewardedVideo" backs the double-point offer.
     */
    public String videoPlacementId = "video";
    public String rewardedPlacementId = "rewardedVideo";
    /**
     * An empty string means nothing is pending. Only the exact strings tested in onAdFinished and
     * onRewardedVideoCompleted trigger a follow-up.
     */
    public String pendingRewardKind = "";
    public String pendingAddAction = "";
    public String pendingDoubleAction = "";
    public NativeBannerAd nativeBannerAd;

    /**
     * Does nothing without a signed-in user. Otherwise it attaches a persistent listener to
     * users/<uid>/coin. On every change the listener resets coinTotal and adds each child's coin
     * value, so a child that fails to map or parse is skipped instead of stopping the sum. For
     * example, children with "5", "x" and "10" give 15. The label is updated after each successful
     * child.
     */
    public static void refreshCoinTotal() {

        if (currentUser != null) {
            userId = currentUser.getUid();
            databaseRef = FirebaseDatabase.getInstance().getReference();
            databaseRef.child("users").child(userId).child("coin").addValueEventListener(new ValueEventListener() {


                @Override
                @SuppressLint("SetTextI18n")
                public void onDataChange(DataSnapshot dataSnapshot) {

                    BaseActivity.coinTotal = 0;

                    for (DataSnapshot coinSnapshot : dataSnapshot.getChildren()) {
                        try {
                            Model model = coinSnapshot.getValue(Model.class);
                            coinTotal += Integer.parseInt(model.getCoin());
                            coinLabel.setText("" + coinTotal);

                        } catch (Exception e) {
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

            });
        }

    }

    /**
     * Creates a fresh Facebook rewarded video with this activity as its listener and starts
     * loading it. The double-point button checks isAdLoaded before showing it.
     */
    public final void loadRewardedVideo() {
        rewardedVideoAd = new RewardedVideoAd(this, Constant.rewardedId);
        rewardedVideoAd.setAdListener(this);
        rewardedVideoAd.loadAd();
    }

    /**
     * Shows the Unity "video" placement only when it is ready and of SHOW_AD type, and otherwise
     * does nothing. Its finish reaches onAdFinished's else branch, because its id differs from
     * rewardedPlacementId.
     */
    public void showVideoAd() {
        if (UnityMonetization.isReady(videoPlacementId)) {
            PlacementContent placementContent = UnityMonetization.getPlacementContent(videoPlacementId);

            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                ShowAdPlacementContent ad = (ShowAdPlacementContent) placementContent;
                ad.show(this, this);
            }
        }
    }

    /**
     * Only a COMPLETED finish of the rewarded placement honours pendingRewardKind. VideoChest
     * opens a chest dialog worth 1 to 10 coins (nextInt(10) gives 0 to 9, plus 1) with doubling
     * disabled. DoublePoint reopens the stored reward as a doubled dialog. Any other finish,
     * including every finish of the video placement, writes the pending points when
     * pendingAddAction is "addpoint" and clears the marker so a later finish does not add them
     * again.
     */
    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        if (finishState == UnityAds.FinishState.COMPLETED && placementId.equals(rewardedPlacementId)) {
            switch (pendingRewardKind) {
                case "VideoChest":
                    showRewardDialog("VIDEO CHEST ", String.valueOf(new Random().nextInt(10) + 1),
                            "COLLECT", "video chest",false);
                    break;
                case "DoublePoint":
                    showDoubleRewardDialog(rewardTitle ,rewardAmount,rewardDoubleLabel,rewardExtra);
                    break;
            }
        } else {
            switch (pendingAddAction) {
                case "addpoint":
                    addPoints(pendingPoints, pendingLabel);
                    rewardDialog.dismiss();
                    pendingAddAction = "";
                    break;
            }
        }
    }

    /**
     * Unity start and placement callbacks are left empty; readiness is polled with isReady
     * wherever an ad is shown.
     */
    @Override
    public void onAdStarted(String s) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the no-title feature is in place before any content
        // view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // This activity is registered as the listener for Unity initialization, placement and
        // error callbacks.
        UnityMonetization.initialize(this, getString(R.string.unity_skipable), this);
        loadRewardedVideo();
        // Each pool plays up to five streams at once on the music stream. Loading is asynchronous,
        // so a play right after creation may be silent.
        clickSound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = clickSound.load(this, R.raw.click, 1);

        spinSound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        spinSoundId = spinSound.load(this, R.raw.spin, 1);

        // getCurrentUser can return null, and then getUid throws. The empty catch absorbs that,
        // and the null check below sends the user to login.
        try {
            firebaseAuth = FirebaseAuth.getInstance();
            currentUser = firebaseAuth.getCurrentUser();
            databaseRef = FirebaseDatabase.getInstance().getReference();
            userId = currentUser.getUid();

        } catch (Exception e) {
        }
        // With no user, this screen finishes and the login screen starts, so this screen is not
        // left on the back stack.
        if (currentUser == null) {
            Intent login = new Intent(BaseActivity.this, LoginActivity.class);
            finish();
            startActivity(login);
        } else {
            refreshCoinTotal();
        }

    }

    @Override
    public void onDestroy() {
        // Releases both sound pools and destroys the Facebook rewarded video before the superclass
        // teardown. The field is nulled so it is not used after destroy.
        clickSound.release();
        spinSound.release();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPlacementContentReady(String s, PlacementContent placementContent) {

    }

    @Override
    public void onPlacementContentStateChange(String s, PlacementContent placementContent, UnityMonetization.PlacementContentState placementContentState, UnityMonetization.PlacementContentState placementContentState1) {

    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String s) {

    }

    /**
     * Refreshes the coin total each time a screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCoinTotal();
    }

    /**
     * True only when an active network exists and reports itself connected. No active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Plays only when the pref_sound preference is true, and the default is false. The pool is
     * rebuilt first if it is null. The play arguments mean full left and right volume, priority 0,
     * no loop and normal rate.
     */
    public void playClickSound(){
        if (PreferencesHelper.getInstance().getBooleanValue("pref_sound", false)) {
            if (clickSound == null) {
                clickSound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                clickSoundId = clickSound.load(this, R.raw.click, 1);
            }
            clickSound.play(clickSoundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Same preference gate and lazy rebuild as the click sound, using the spin pool and its id.
     */
    public void playSpinSound(){
        if (PreferencesHelper.getInstance().getBooleanValue("pref_sound", false)) {
            if (spinSound == null) {
                spinSound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
                spinSoundId = spinSound.load(this, R.raw.spin, 1);
            }
            spinSound.play(spinSoundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Does nothing when the spin pool is null.
     */
    public void stopSpinSound(){
        if(spinSound != null){
            spinSound.stop(spinSoundId);
        }
    }

    /**
     * Loads a Facebook native banner and renders it into the given layout once it loads. The
     * identity check ignores a load callback from an older banner after a later call has replaced
     * the field. Errors and clicks are ignored.
     */
    public void loadNativeBanner(final NativeAdLayout layout) {
        nativeBannerAd = new NativeBannerAd(this, Constant.fbBannerId);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    renderNativeBanner(nativeBannerAd, layout);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Same flow as the banner for a full native ad. Only the ad currently held in nativeAd is
     * rendered when its load callback arrives.
     */
    public void loadNativeAd(final NativeAdLayout layout) {
        nativeAd = new NativeAd(this, Constant.fbNativeId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd != null && nativeAd == ad) {
                    renderNativeAd(nativeAd, layout);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Facebook rewarded video completed. The doubled dialog opens only when the double-point
     * button set pendingDoubleAction to this exact, case-sensitive "Doublepoint".
     */
    @Override
    public void onRewardedVideoCompleted() {
        if (pendingDoubleAction.equals("Doublepoint"))
            showDoubleRewardDialog(rewardTitle, rewardAmount, rewardDoubleLabel, rewardExtra);
    }

    @Override
    public void onRewardedVideoClosed() {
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

    /**
     * Stores the arguments in fields for the ad callbacks, inflates and shows reward_dialog, then
     * wires its buttons. coin must be empty or a decimal integer, because any other text, such as
     * "1k", throws at parseInt. Doubling is offered when coin is even and eligible is true: "4"
     * with true gives the doubled layout, while "7", or any value with false, gives the collect
     * layout.
     */
    public void showRewardDialog(final String rTitle,
                                    final String coin,
                                    final String labelDouble,
                                    final String labelCoin,
                                    final boolean eligible) {

        rewardDoubleLabel = labelDouble;
        rewardExtra = labelCoin;
        rewardAmount = coin;
        rewardEligible = eligible;
        rewardTitle = rTitle;

        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        View rewardDialogView = li.inflate(R.layout.reward_dialog, null);

        TextView title = rewardDialogView.findViewById(R.id.tv_dialog_title);
        title.setText(rTitle);

        TextView tvCoin = rewardDialogView.findViewById(R.id.tv_reward_coin);
        ImageView animatedView = rewardDialogView.findViewById(R.id.iv_video);

        tvCoin.setText("Reward x "+ coin);
        final TextView collectButton = rewardDialogView.findViewById(R.id.tv_collect);
        final TextView tvDoublePoint = rewardDialogView.findViewById(R.id.tv_double_point);

        // This local shadows the rewardDialog field. The field takes this dialog only when a video
        // placement is shown, so onAdFinished can dismiss it later.
        final Dialog rewardDialog = new Dialog(this, R.style.RewardDialogStyle);
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardDialog.setContentView(rewardDialogView);
        rewardDialog.show();

        // An empty coin means nothing was won: a message replaces the amount and doubling is
        // turned off.
        if (coin.equals("")){
            tvCoin.setText("Better Luck Next Time");
            doublePointEligible = false;
        }else {
            if (Integer.parseInt(coin) % 2 == 0 && eligible) {
                doublePointEligible = true;
            } else {
                doublePointEligible = false;
            }
        }

        // Doubled layout: the collect button and animation are hidden, which leaves tvDoublePoint
        // as the only action.
        if (doublePointEligible)
        {
            collectButton.setVisibility(View.GONE);
            animatedView.setVisibility(View.GONE);
            tvDoublePoint.setText(labelDouble);
            tvDoublePoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    playClickSound();
                    // Eligibility is recomputed from this dialog's captured coin and eligible,
                    // because the shared field is overwritten by any later showRewardDialog call.
                    if (!coin.equals("") && Integer.parseInt(coin) % 2 == 0 && eligible) {
                        doublePointEligible = true;
                    } else {
                        doublePointEligible = false;
                    }
                    // If the video placement is ready, the coins are written only after it
                    // finishes, through onAdFinished. If it is not ready, they are written and the
                    // dialog is closed at once. If it is ready but not SHOW_AD, nothing happens
                    // and the dialog stays open.
                    if (UnityMonetization.isReady(videoPlacementId) && doublePointEligible) {
                        PlacementContent placementContent = UnityMonetization.getPlacementContent(videoPlacementId);

                        if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                            ShowAdPlacementContent ad = (ShowAdPlacementContent) placementContent;
                            ad.show(BaseActivity.this, BaseActivity.this);
                            BaseActivity.this.rewardDialog = rewardDialog;
                            pendingAddAction = "addpoint";
                            pendingPoints = coin;
                            pendingLabel = labelCoin;
                        }
                    }else if (!coin.equals("")){
                        addPoints(coin,labelCoin);
                        rewardDialog.dismiss();
                    }
                }
            });
        }else {
            // Collect layout: the collect button carries labelDouble, and tvDoublePoint offers a
            // rewarded video to double the reward.
            collectButton.setText(labelDouble);
            tvDoublePoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A loaded Facebook rewarded video is preferred, and its completion reaches
                    // onRewardedVideoCompleted. Otherwise the Unity rewarded placement is used,
                    // with onAdFinished reading pendingRewardKind. If neither is ready, only a
                    // toast is shown and the dialog stays open.
                    if (rewardedVideoAd.isAdLoaded()) {
                        pendingDoubleAction = "Doublepoint";
                        rewardedVideoAd.show();
                        rewardDialog.dismiss();
                    } else {

                        if (UnityMonetization.isReady(rewardedPlacementId)) {
                            pendingRewardKind = "DoublePoint";
                            PlacementContent placementContent = UnityMonetization.getPlacementContent(rewardedPlacementId);

                            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                                ShowAdPlacementContent ad = (ShowAdPlacementContent) placementContent;
                                ad.show(BaseActivity.this, BaseActivity.this);
                                rewardDialog.dismiss();
                            }
                        }
                        else {
                            Toast.makeText(BaseActivity.this, "Video Not Available now Collect Coin", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    playClickSound();
                    // This layout is reached only when eligibility was false, so the same captured
                    // values give false again. For example, "7" is written straight away and the
                    // dialog closes. With an empty coin neither branch runs and the dialog stays
                    // open.
                    if (!coin.equals("") && Integer.parseInt(coin) % 2 == 0 && eligible) {
                        doublePointEligible = true;
                    } else {
                        doublePointEligible = false;
                    }
                    if (UnityMonetization.isReady(videoPlacementId) && doublePointEligible) {
                        PlacementContent placementContent = UnityMonetization.getPlacementContent(videoPlacementId);

                        if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                            ShowAdPlacementContent ad = (ShowAdPlacementContent) placementContent;
                            ad.show(BaseActivity.this, BaseActivity.this);
                            BaseActivity.this.rewardDialog = rewardDialog;
                            pendingAddAction = "addpoint";
                            pendingPoints = coin;
                            pendingLabel = labelCoin;
                        }
                    }else if (!coin.equals("")){
                        addPoints(coin,labelCoin);
                        rewardDialog.dismiss();
                    }
                }
            });
        }


    }

    /**
     * Shows a dialog offering twice the coin, with only tvDoublePoint visible. Unlike
     * showRewardDialog, it does not store its arguments in fields.
     */
    public void showDoubleRewardDialog(final String rTitle,
                                          final String coin,
                                          final String labelDouble,
                                          final String labelCoin){

        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        View rewardDialogView = li.inflate(R.layout.reward_dialog, null);

        TextView title = rewardDialogView.findViewById(R.id.tv_dialog_title);
        title.setText(rTitle);

        ImageView animatedView = rewardDialogView.findViewById(R.id.iv_video);
        TextView tvCoin = rewardDialogView.findViewById(R.id.tv_reward_coin);
        tvCoin.setText("Reward 2x "+ coin);

        if (coin.equals("")){
            tvCoin.setText("Better Luck Next Time");
        }


        final TextView collectButton = rewardDialogView.findViewById(R.id.tv_collect);
        collectButton.setVisibility(View.GONE);
        animatedView.setVisibility(View.GONE);
        final TextView tvDoublePoint = rewardDialogView.findViewById(R.id.tv_double_point);
        tvDoublePoint.setText(labelDouble);

        final Dialog doubleRewardDialog = new Dialog(this, R.style.RewardDialogStyle);
        doubleRewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        doubleRewardDialog.setContentView(rewardDialogView);
        doubleRewardDialog.show();

        tvDoublePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                // Doubles the stored amount, so "6" is written as "12". An empty coin does nothing
                // and leaves the dialog open, and non-numeric text throws.
                if (!coin.equals("")){int doublePoint = Integer.parseInt(coin) * 2;

                addPoints(String.valueOf(doublePoint), labelCoin);
                doubleRewardDialog.dismiss();}

            }
        });
    }

    /**
     * Appends one entry (label, today's date as day-month-year, points) under users/<uid>/coin
     * with push. Each award therefore becomes a new child, and the total is the sum
     * refreshCoinTotal computes. The literal "1k" is stored as "1000", and any other string is
     * stored unchanged. Offline, nothing is written and an indefinite snackbar offers RETRY. With
     * no user, the login screen opens and this screen finishes.
     */
    public void addPoints(String points, String label) {

        if (currentUser != null) {
            if (isNetworkAvailable()) {

                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date date = new Date();

                Model model;

                if (points.equals("1k")) {
                    model = new Model(label, dateFormat.format(date), "1000");
                } else {
                    model = new Model(label, dateFormat.format(date), points);
                }
                databaseRef.child("users").child(BaseActivity.userId).child("coin").push().setValue(model);
                refreshCoinTotal();
                // The toast appears as soon as setValue is called, without waiting for the write
                // to complete.
                Toast.makeText(BaseActivity.this, "Your Points Added Successfully!", Toast.LENGTH_LONG).show();

            } else {
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), "No Network connection..!!", Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                playClickSound();
                                // Restart this activity on top of the stack
                                Intent intent = getIntent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });

                snackbar.show();

            }

        } else {
            Intent login = new Intent(BaseActivity.this, LoginActivity.class);
            startActivity(login);
            finish();
        }
    }

    /**
     * unregisterView first detaches views from any earlier registration of this ad. The method
     * then inflates the banner layout into the given layout, puts an AdOptionsView at index 0 of
     * its ad-choices container and fills the text fields. Finally it registers the title and
     * call-to-action as clickable, with the icon view.
     */
    public final void renderNativeBanner(NativeBannerAd nativeBannerAd, NativeAdLayout layout) {

        nativeBannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);
        nativeBannerContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, layout, false);
        layout.addView(nativeBannerContainer);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeBannerContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, layout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeBannerContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeIconView = nativeBannerContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button keeps its space when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeBannerContainer, nativeIconView, clickableViews);
    }

    /**
     * Same steps as the banner renderer, plus a body text and a MediaView. The media and icon
     * views are passed to registerViewForInteraction together with the title and call-to-action as
     * the clickable views.
     */
    public final void renderNativeAd(NativeAd nativeAd, NativeAdLayout layout) {

        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, layout, false);
        layout.addView(nativeAdContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, layout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = nativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
