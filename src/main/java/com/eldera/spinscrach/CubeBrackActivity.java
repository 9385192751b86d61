/*
 * Runs a home screen built around a tap counter that is saved in PreferencesHelper under
 * "pref_cube_breack_proccess". Each tap on the cube button adds one and updates the progress bar;
 * reaching 50 resets the count and opens a reward dialog. A slide-up panel (mainLayout) holds
 * daily check-in, invite, rate, privacy, more apps and the video chest, and top icons lead to
 * profile, wallet, share, sound and games. Every click goes through the single onClick switch on
 * view id. The check-in date lives in its own "checkin" preferences file, while the counter and
 * the sound flag use PreferencesHelper.
 */
package com.eldera.spinscrach;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldera.spinscrach.SFT.AdsGridServiceUtils.SftGridAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import in.codeshuffle.scratchcardlayout.listener.ScratchListener;
import in.codeshuffle.scratchcardlayout.ui.ScratchCardLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import khangtran.preferenceshelper.PreferencesHelper;

public class CubeBrackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, assigned in initViews and handed to the inherited coinLabel both there and in
     * onResume.
     */
    public static TextView pointsText ;
    public ProgressBar progressBar;
    public ImageButton cubeTouchButton;
    public RelativeLayout checkinLayout, inviteLayout, rateUsLayout, privacyLayout, videoChestLayout, moreAppLayout;
    public ImageView profileIcon, shareIcon, soundIcon, likeIcon, moreGameIcon, walletIcon;
    public LinearLayout earnMoreLayout;
    public RelativeLayout touchLayout, mainLayout;
    public Animation slideUpAnimation, slideDownAnimation;
    /**
     * Tap threshold: the stored count cycles from 0 up to this value and then resets, paying a
     * reward.
     */
    final int num_max_progress = 50;
    public Activity activity;
    public SftGridAds gridAds;
    /**
     * Null until onCreate opens the "checkin" file; onClick and the check-in dialog depend on that
     * having run.
     */
    public SharedPreferences prefs = null;

    @Override
    public void onBackPressed() {
        // Back first closes the open panel. Only when the panel is hidden does it start
        // BackActivity; super is never called, so this screen is not finished by back.
        if (mainLayout.getVisibility() == View.VISIBLE)
            startSlideDownAnimation(mainLayout);
        else
            startActivity(new Intent(CubeBrackActivity.this, BackActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cube_brack);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = CubeBrackActivity.this;
        gridAds=new SftGridAds(activity);
        // Clamps a stored count that is already at or above 50 back to 0, so the bar and the tap
        // logic start within range.
        if (PreferencesHelper.getInstance().getIntValue("pref_cube_breack_proccess", 0)>=num_max_progress)
            PreferencesHelper.getInstance().setValue("pref_cube_breack_proccess",0);

        // A preferences file of its own holds only the check-in date; the check-in step clears
        // the whole file.
        prefs = getSharedPreferences(
                "checkin", Context.MODE_PRIVATE);
        progressBar = findViewById(R.id.number_progress_bar);
        progressBar.setProgress(PreferencesHelper.getInstance().getIntValue("pref_cube_breack_proccess", 0));

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_animation);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_animation);

        initViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the inherited coinLabel at this screen's points view again each time the screen
        // comes to the front, before refreshCoinTotal runs.
        coinLabel = pointsText;
        refreshCoinTotal();
    }

    public void startSlideDownAnimation(View v) {
        // The animation is started before the visibility change, and the view is marked GONE at
        // once rather than when the animation ends.
        v.startAnimation(slideDownAnimation);
        v.setVisibility(View.GONE);
    }

    public void startSlideUpAnimation(View v) {
        v.startAnimation(slideUpAnimation);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Binds every clickable view to the shared onClick. The panel starts hidden, and the sound
     * icon mirrors "pref_sound", which defaults to false (off).
     */
    public final void initViews() {
        loadNativeBanner(findViewById(R.id.native_banner_ad_container));
        pointsText = findViewById(R.id.point);
        coinLabel = pointsText;
        cubeTouchButton = findViewById(R.id.iv_cube_touch);
        cubeTouchButton.setOnClickListener(this);

        mainLayout = findViewById(R.id.rl_main);

        touchLayout = findViewById(R.id.rl_touch);
        touchLayout.setOnClickListener(this);
        mainLayout.setVisibility(View.GONE);

        profileIcon = findViewById(R.id.iv_myprofile);
        profileIcon.setOnClickListener(this);

        shareIcon = findViewById(R.id.iv_share_app);
        shareIcon.setOnClickListener(this);

        likeIcon = findViewById(R.id.iv_like_app);
        likeIcon.setOnClickListener(this);

        soundIcon = findViewById(R.id.iv_sound_on_off);
        soundIcon.setOnClickListener(this);

        moreGameIcon = findViewById(R.id.iv_more_game);
        moreGameIcon.setOnClickListener(this);
        walletIcon = findViewById(R.id.iv_wallet);
        walletIcon.setOnClickListener(this);

        rateUsLayout = findViewById(R.id.rl_rateus);
        rateUsLayout.setOnClickListener(this);

        privacyLayout = findViewById(R.id.rl_privacy);
        privacyLayout.setOnClickListener(this);

        videoChestLayout = findViewById(R.id.rl_video_chest);
        videoChestLayout.setOnClickListener(this);

        moreAppLayout = findViewById(R.id.rl_moreapp);
        moreAppLayout.setOnClickListener(this);

        checkinLayout = findViewById(R.id.rl_checkin);
        checkinLayout.setOnClickListener(this);

        inviteLayout = findViewById(R.id.rl_Invite);
        inviteLayout.setOnClickListener(this);

        earnMoreLayout = findViewById(R.id.ll_earn_more_coin);
        earnMoreLayout.setOnClickListener(this);
        // Uses the same false default as toggleSound, so the icon and the toggle agree on a first
        // run.
        soundIcon.setImageResource(PreferencesHelper.getInstance().getBooleanValue("pref_sound", false) ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);


    }

    public void toggleSound() {
        // Flips the stored flag and swaps the icon to match; from the default false, the first
        // call turns sound on.
        if (PreferencesHelper.getInstance().getBooleanValue("pref_sound", false)) {
            PreferencesHelper.getInstance().setValue("pref_sound", false);
            soundIcon.setImageResource(R.drawable.ic_sound_off);
        } else {
            PreferencesHelper.getInstance().setValue("pref_sound", true);
            soundIcon.setImageResource(R.drawable.ic_sound_on);
        }
    }

    public void shareApp() {
        // Sends a plain-text message containing this app's store link through a chooser; any
        // exception is only logged, and the screen stays as it was.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            String shareMessage = "I have earned using this app. you can also earn download this app - \nhttps://play.google.com/store/apps/details?id=" + getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(sendIntent, "Share Using"));
        } catch (Exception e) {
            Log.e("share error", e.getMessage());
        }
    }

    /**
     * The points are drawn before the dialog opens and written into the card text. The scratch
     * listener later pays exactly that amount and records today's date.
     */
    public final void showCheckinDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View scratchCardView = layoutInflater.inflate(R.layout.dialog_dailycheckin, null);
        final ScratchCardLayout scratchCardLayout = scratchCardView.findViewById(R.id.scratchCard);
        TextView text_scrach_point = scratchCardView.findViewById(R.id.tv_scrach_point);
        final int earnedPoints = new Random().nextInt(51) + 50;//50 -100;
        text_scrach_point.setText("Today \n You Earn : " + earnedPoints + " Points!");
        final Dialog dialog = new Dialog(this, R.style.RewardDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(scratchCardView);
        dialog.show();
        scratchCardLayout.setScratchListener(new ScratchListener() {
            @Override
            public void onScratchProgress(ScratchCardLayout scratchCardLayout, int percent) {
                // Treats the scratch as done from 39 percent up; scratching is switched off at
                // once, so it pays only once.
                if (percent >= 39) {
                    scratchCardLayout.setScratchEnabled(false);
                    // Key and value use the same dd-MM-yyyy pattern, which is the same format
                    // onClick formats when it checks prefs.contains, so the check finds this key
                    // on the same calendar day.
                    String dateKey = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                    showRewardDialog("YOU EARN", String.valueOf(earnedPoints), "COLLECT", "Daily checked In", false);
                    String dateValue = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                    dialog.dismiss();
                    // today's date is stored as the key that marks the check-in as done
                    prefs.edit().clear().apply();
                    // The two edits are applied in order, so after a check-in the file holds only
                    // today's key.
                    prefs.edit().putString(dateKey, dateValue).apply();
                }
            }

            @Override
            public void onScratchStarted() {

            }

            @Override
            public void onScratchComplete() {

            }
        });

    }

    @Override
    public void onClick(View v) {

        // Most cases play the click sound first. The rl_touch case plays none, and the sound
        // toggle plays it only after flipping the setting.
        switch (v.getId()) {
            case R.id.rl_checkin:
                playClickSound();
                // The date uses the device's default time zone, so a new local day gives a new key
                // and reopens the check-in.
                String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                if (!prefs.contains(today)) {
                    mainLayout.setVisibility(View.GONE);
                    showCheckinDialog();
                } else
                    Toast.makeText(this, "you have already checked in today!!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_moreapp:
                playClickSound();
                // Opens the store's developer page for Constant.accountName.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + Constant.accountName)));
                break;
            case R.id.ll_earn_more_coin:
                playClickSound();
                startSlideUpAnimation(mainLayout);
                break;
            case R.id.rl_Invite:
                playClickSound();
                mainLayout.setVisibility(View.GONE);
                startActivity(new Intent(CubeBrackActivity.this, Refer_friend.class));
                break;
            case R.id.iv_myprofile:
                playClickSound();
                startActivity(new Intent(CubeBrackActivity.this, LoginActivity.class));
                break;
            case R.id.iv_wallet:
                playClickSound();
                startActivity(new Intent(CubeBrackActivity.this, WalletActivity.class));
                break;
            case R.id.iv_share_app:
                playClickSound();
                shareApp();
                break;
            case R.id.iv_like_app:
            // Both ids share this case. The market: scheme is tried first, and if no app handles
            // it, the ActivityNotFoundException falls back to the web store page.
            case R.id.rl_rateus:
                playClickSound();
                mainLayout.setVisibility(View.GONE);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.rl_privacy:
                playClickSound();
                mainLayout.setVisibility(View.GONE);
                startActivity(new Intent(CubeBrackActivity.this, PrivacyActivity.class));
                break;
            case R.id.iv_more_game:
                playClickSound();
                startActivity(new Intent(CubeBrackActivity.this, MoreGameActivity.class));
                break;
            case R.id.rl_touch:
                startSlideDownAnimation(mainLayout);
                break;

            case R.id.rl_video_chest:
                playClickSound();
                // pendingRewardKind is set before the readiness check, so it is also set when no
                // ad is ready. If the placement is ready but its content type is not SHOW_AD,
                // nothing is shown and no toast appears.
                pendingRewardKind = "VideoChest";
                if (UnityMonetization.isReady(rewardedPlacementId)) {
                    PlacementContent placementContent = UnityMonetization.getPlacementContent(rewardedPlacementId);
                    if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                        ((ShowAdPlacementContent) placementContent).show(CubeBrackActivity.this, CubeBrackActivity.this);
                    }
                } else {
                    Toast.makeText(this, "Try Again letter", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_sound_on_off:
                toggleSound();
                playClickSound();
                break;
            case R.id.iv_cube_touch:
                playClickSound();
                // Because onCreate clamps the count and the block below resets it at 50, the
                // stored value is 0 to 49 when a tap arrives, so every tap increments. For
                // example, a stored 49 becomes 50, is reset to 0 with the bar emptied, and opens a
                // reward of 10 to 50 points (nextInt(41) gives 0 to 40, plus 10).
                if (PreferencesHelper.getInstance().getIntValue("pref_cube_breack_proccess", 0) <= num_max_progress) {
                    PreferencesHelper.getInstance().setValue("pref_cube_breack_proccess", PreferencesHelper.getInstance().getIntValue("pref_cube_breack_proccess", 0) + 1);
                    progressBar.setProgress(PreferencesHelper.getInstance().getIntValue("pref_cube_breack_proccess", 0));
                }

                if (PreferencesHelper.getInstance().getIntValue("pref_cube_breack_proccess", 0) >= num_max_progress) {
                    PreferencesHelper.getInstance().setValue("pref_cube_breack_proccess", 0);
                    progressBar.setProgress(PreferencesHelper.getInstance().getIntValue("pref_cube_breack_proccess", 0));
                    showRewardDialog("CONGRATULATIONS", Integer.toString(new Random().nextInt(41) + 10), "COLLECT", "Breck Cube", true);
                }
                break;
        }

    }

}
