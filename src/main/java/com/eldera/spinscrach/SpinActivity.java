/*
 * Runs a prize wheel screen where a press of the rotate button normally spends one stored spin,
 * turns a decorative image and a `LuckyWheelView` toward one randomly picked slot, and shows a
 * reward dialog for the slot the wheel reports. The spin balance lives in `PreferencesHelper`
 * under `Constant.KEY_START_COUNT` and defaults to 3 when absent. When the balance is zero, a
 * dialog offers a rewarded video, and completing it adds 5 spins. `canSpin` is the shared lock:
 * the button handler clears it, the ending paths set it again, and back presses are dropped while
 * it is false. `onCreate` must fill `wheelItems` before `setupWheel()` hands them to the wheel
 * view.
 */
package com.eldera.spinscrach;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.RewardedVideoAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import khangtran.preferenceshelper.PreferencesHelper;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class SpinActivity extends BaseActivity
{
    /**
     * Created by `loadRewardedAd()` in `onCreate`, checked with `isAdLoaded()` before it is shown,
     * and destroyed and nulled in `onDestroy`.
     */
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Static, so it is shared by all instances and rebuilt on each `onCreate`. Its order defines
     * the 1-based slot numbers used by `pickRandomSlot()`, `getSliceAngle()` and the selection
     * switch in `setupWheel()`.
     */
    public static List<LuckyItem> wheelItems;
    /**
     * Assigned in the `onCreate` try block. The rotate handler calls `auth.getCurrentUser()` on it
     * before each spin, so it must be set by then.
     */
    public static FirebaseAuth auth;
    public static FirebaseUser currentUser;
    public static DatabaseReference databaseRef;
    public static String userId;
    public static TextView pointsText;
    /**
     * The activity is its own ad listener, so the reward callback `onRewardedVideoCompleted()`
     * runs here once a video completes.
     */
    private void loadRewardedAd() {
        rewardedVideoAd = new RewardedVideoAd(this, Constant.rewardedId);
        rewardedVideoAd.setAdListener(this);
        rewardedVideoAd.loadAd();
    }

    public SharedPreferences prefs = null;
    public SharedPreferences backupPrefs = null;
    /**
     * Cached copy of the stored balance. The rotate handler re-reads it from `PreferencesHelper`
     * on every press, so the stored value is the one that counts.
     */
    public int remainingSpins = 0;

    /**
     * Counts presses that got past the lock. Presses 1 to 5 raise it from 0 to 5. Press 6 finds 5,
     * resets it to 0 and releases the button without spinning or spending, so every sixth accepted
     * press is used up this way.
     */
    public int spinCount;
    public TextView remainSpinText;
    /**
     * True when a new spin may start. It is cleared at the start of each accepted press. It is set
     * again by whichever path ends that press: the skipped sixth press, the login redirect, the
     * add-spin dialog's buttons or cancel, or the wheel's selection callback.
     */
    public boolean canSpin = true;
    /**
     * Plays `R.anim.bounce` on the given view using a `MyBounceInterpolator` built from the two
     * numbers. The rotate button uses it as press feedback.
     */
    public void Setanimation(View view) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 10.0);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }
    @Override
    public void onBackPressed() {
        // While a spin or the add-spin dialog holds the lock, the back press is dropped. The
        // on-screen back arrow also calls this method, so it is blocked the same way.
        if (canSpin) {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
        // Both ads start loading here. The rewarded one is used later by the add-spin dialog,
        // which shows it only if it has finished loading.
        loadNativeAd(nativeAdLayout);
        loadRewardedAd();

        wheelItems = new ArrayList<>();

        // Ten slots are added in this order, labelled 1, 4, 7, 10, 3, 8, 9, 6, 5, 2, with
        // alternating colors. The selection switch in `setupWheel()` repeats these labels by
        // 1-based position, so any reordering or relabelling here needs the same change there.
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.topText = "1";
        luckyItem1.icon = R.drawable.one;
        luckyItem1.color = Color.parseColor("#6dcff6");
        wheelItems.add(luckyItem1);


        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.topText = "4";
        luckyItem2.icon = R.drawable.two;
        luckyItem2.color = Color.parseColor("#193177");
        wheelItems.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.topText = "7";
        luckyItem3.icon = R.drawable.three;
        luckyItem3.color = Color.parseColor("#6dcff6");
        wheelItems.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.topText = "10";
        luckyItem4.icon = R.drawable.four;
        luckyItem4.color = Color.parseColor("#193177");
        wheelItems.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.topText = "3";
        luckyItem5.icon = R.drawable.five;
        luckyItem5.color = Color.parseColor("#6dcff6");
        wheelItems.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.topText = "8";
        luckyItem6.icon = R.drawable.saven;
        luckyItem6.color = Color.parseColor("#193177");
        wheelItems.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.topText = "9";
        luckyItem7.icon = R.drawable.one;
        luckyItem7.color = Color.parseColor("#6dcff6");
        wheelItems.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.topText = "6";
        luckyItem8.icon = R.drawable.six;
        luckyItem8.color = Color.parseColor("#193177");
        wheelItems.add(luckyItem8);

        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.topText = "5";
        luckyItem9.icon = R.drawable.two;
        luckyItem9.color = Color.parseColor("#6dcff6");
        wheelItems.add(luckyItem9);

        LuckyItem luckyItem10 = new LuckyItem();
        luckyItem10.topText = "2";
        luckyItem10.icon = R.drawable.three;
        luckyItem10.color = Color.parseColor("#193177");
        wheelItems.add(luckyItem10);


        // The points view is also shared with the base class through its inherited `coinLabel`
        // field.
        pointsText = findViewById(R.id.point);
        coinLabel = pointsText;
        // The key defaults to 3 when it has never been written, so a first launch starts with
        // three spins.
        remainingSpins= PreferencesHelper.getInstance().getIntValue(Constant.KEY_START_COUNT, 3);
        ImageView btnBack=findViewById(R.id.iv_back);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playClickSound();
                onBackPressed();
            }
        });
        // Both fields open the same private preferences file, named after the package.
        prefs= getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        backupPrefs= getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        remainSpinText=findViewById(R.id.txt_remainspin);
        remainSpinText.setText(""+PreferencesHelper.getInstance().getIntValue(Constant.KEY_START_COUNT,3));

        // Failures here are swallowed. If no user is signed in, `currentUser.getUid()` throws and
        // `userId` stays unset. A press on the spin button re-reads the current user before
        // spinning.
        try {
            auth = FirebaseAuth.getInstance();
            currentUser = auth.getCurrentUser();
            databaseRef = FirebaseDatabase.getInstance().getReference();
            userId = currentUser.getUid();
        } catch (Exception e) {
        }
        // Called last because `setupWheel()` passes the already-filled `wheelItems` to the wheel
        // view.
        setupWheel();
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRewardedVideoCompleted() {
        // The base handler runs first. Only if the pending tag is "GetSpin", which the add-spin
        // dialog sets, is 5 added to the stored balance; for example, 0 becomes 5. The label is
        // then refreshed from storage.
        super.onRewardedVideoCompleted();
        if(pendingDoubleAction.equals("GetSpin")) {
            int currentSpins = PreferencesHelper.getInstance().getIntValue(Constant.KEY_START_COUNT, 3);
            Toast.makeText(this, "Spin Increse successfully", Toast.LENGTH_SHORT).show();
            PreferencesHelper.getInstance().setValue(Constant.KEY_START_COUNT, currentSpins + 5);
            remainSpinText.setText(""+PreferencesHelper.getInstance().getIntValue(Constant.KEY_START_COUNT,3));
        }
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
    public void onRewardedVideoClosed() {
    }

    @Override
    public boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports itself connected. No active
        // network gives false.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Set by the image animation's start callback and cleared by its end callback. `spinWheel`
     * returns early while it is true.
     */
    public boolean isAnimating = false;
    /**
     * Full extra rotations of the image. The rotate handler sets 6 before each `spinWheel` call,
     * and the value also sets the animation's length.
     */
    public int turns;
    public LuckyWheelView luckyWheelView;

    /**
     * Angle in degrees from the first slot to `selectedIndex`. `360 / wheelItems.size()` is
     * integer division, giving 36 for ten slots, and this is multiplied by the index, so slot 4
     * gives 144. An index of 0 is treated as 1. A size that does not divide 360 drops the
     * remainder before the multiply.
     */
    public final float getSliceAngle() {
        int index = selectedIndex == 0 ? 1 : selectedIndex;
        return 360 / wheelItems.size() * index;
    }

    /**
     * The 1-based slot for the current spin. `spinWheel` writes it and `getSliceAngle()` reads it.
     */
    public int selectedIndex;

    /**
     * The bound simplifies to `wheelItems.size()`, so for ten slots `nextInt` gives 0 to 9 and the
     * result is 1 to 10. That 1-based index goes to both the image rotation and
     * `startLuckyWheelWithTargetIndex`. An empty list makes `nextInt` throw.
     */
    public final int pickRandomSlot() {
        Random random = new Random();
        int randomIndex = random.nextInt((wheelItems.size() - 1 - 0 + 1) + 0);
        return randomIndex + 1;
    }

    public ImageView rotateButton;
    public ImageView roundImage;
    /**
     * Binds the wheel view to `wheelItems` with 6 rounds and installs two handlers. The rotate
     * button starts a spin or offers more spins. The wheel's selection listener shows the prize
     * and releases `canSpin`.
     */
    public final void setupWheel() {
        luckyWheelView = findViewById(R.id.normalWheel);
        luckyWheelView.setData(wheelItems);
        luckyWheelView.setRound(6);
        roundImage = findViewById(R.id.img_round);
        rotateButton = findViewById(R.id.rotate);

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presses made while the lock is held are ignored entirely, with no sound or
                // animation.
                if(canSpin) {

                    playClickSound();
                    Setanimation(view);
                    canSpin = false;

                    if(spinCount == 5) {
                        spinCount = 0;
                        canSpin = true;

                    } else {

                        spinCount++;

                        // The balance is re-read from storage on each press, so spins added by a
                        // rewarded video take effect on the next press.
                        remainingSpins = PreferencesHelper.getInstance().getIntValue(Constant.KEY_START_COUNT, 3);
                        if (remainingSpins != 0) {
                            // The signed-in user is looked up again on each press instead of
                            // reusing the one from `onCreate`. With no user, the login screen
                            // opens and the button is released.
                            currentUser = auth.getCurrentUser();
                            if (currentUser != null) {
                                playSpinSound();
                                // One random slot drives both the decorative image turn and the
                                // library wheel, so both aim at the same slot. The spin ends when
                                // the wheel's selection callback fires.
                                int randomSlot = pickRandomSlot();
                                turns = 6;
                                spinWheel(randomSlot, roundImage);
                                luckyWheelView.startLuckyWheelWithTargetIndex(randomSlot);

                            } else {
                                Intent intent = new Intent(SpinActivity.this, LoginActivity.class);
                                startActivity(intent);
                                canSpin = true;
                            }
                            // The decrement runs after either branch, so a press that redirects to
                            // login also spends a spin. For example, a stored 3 becomes 2 and the
                            // label shows 2.
                            remainingSpins--;
                            PreferencesHelper.getInstance().setValue(Constant.KEY_START_COUNT, remainingSpins);
                            remainSpinText.setText(""+PreferencesHelper.getInstance().getIntValue(Constant.KEY_START_COUNT,3));
                        } else {
                            // With no spins left, an add-spin dialog opens. `canSpin` stays false
                            // until one of its buttons or a cancel sets it again.
                            LayoutInflater factory = LayoutInflater.from(SpinActivity.this);
                            final View alert = factory.inflate(R.layout.addspin_dialog, null);
                            final TextView ok = alert.findViewById( R.id.alert_btn_ok );
                            final TextView cancle = alert.findViewById( R.id.tv_cancle );
                            final Dialog dialog = new Dialog(SpinActivity.this, R.style.RewardDialogStyle);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(alert);
                            dialog.show();
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    playClickSound();
                                    // The reward callback `onRewardedVideoCompleted()` checks this
                                    // tag, so it must be set before the video is shown.
                                    pendingDoubleAction="GetSpin";
                                    // The video is shown only if it has already loaded; otherwise
                                    // a toast appears and no spins are added. Either way, the
                                    // button is released and the dialog closes.
                                    if (rewardedVideoAd.isAdLoaded()) {
                                        rewardedVideoAd.show();
                                    } else {
                                        Toast.makeText(SpinActivity.this, "Video Not Available now Try again letter", Toast.LENGTH_SHORT).show();
                                    }
                                    canSpin = true;
                                    dialog.dismiss();
                                }
                            });

                            // Handles a cancel such as the back key. `dismiss()` from the buttons
                            // does not trigger this listener, so those buttons release `canSpin`
                            // themselves.
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    canSpin = true;

                                }
                            });

                            cancle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    canSpin = true;
                                }
                            });
                        }
                    }
                }
            }
        });

        // Receives the 1-based slot where the wheel stopped and maps it to the label at that
        // position in `wheelItems`.
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            // Kept on the listener object, so an index outside 1 to 10 reuses the previous label,
            // or the empty string before any match.
            public String selectedName = "";

            @Override
            public void LuckyRoundItemSelected(int index) {
                switch (index) {
                    case 1:
                        selectedName = "1";
                        break;
                    case 2:
                        selectedName = "4";
                        break;
                    case 3:
                        selectedName = "7";
                        break;
                    case 4:
                        selectedName = "10";
                        break;
                    case 5:
                        selectedName = "3";
                        break;
                    case 6:
                        selectedName = "8";
                        break;
                    case 7:
                        selectedName = "9";
                        break;
                    case 8:
                        selectedName = "6";
                        break;
                    case 9:
                        selectedName = "5";
                        break;
                    case 10:
                        selectedName = "2";
                        break;
                    default:
                        break;
                }

                // Stops the spin sound that the rotate handler started, now that the wheel has
                // reported its slot.
                stopSpinSound();
                if (!selectedName.equalsIgnoreCase("Oops!")) {
                    try {
                        // The chosen label is passed as the prize value. `canSpin` is set again
                        // only after `showRewardDialog` returns normally.
                        showRewardDialog("CONGRATULATIONS", selectedName, "COLLECT", "Spin Wheel",true);
                        canSpin = true;
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(SpinActivity.this,"Try Again!",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void spinWheel(int index, View roundImage) {
        // Animatsiya davom etsa, qayta bosilmasin
        if (isAnimating) return;

        // Stored before the angle is computed, because `getSliceAngle()` reads this field, not the
        // parameter.
        selectedIndex = index;


        // Rasmni animatsiyadan oldin resetlash
        roundImage.setRotation(0f);

        // The target is whole turns plus 270 degrees, minus the slot's angle, plus half a slot (18
        // for ten slots, by integer division). With 6 turns and slot 4, that is 2160 + 270 - 144 +
        // 18 = 2304 degrees.
        final float topOffset = 270f;
        final float extraOffset = 360 / wheelItems.size() / 2;

        final float rotation = (turns * 360f) + topOffset - getSliceAngle() + extraOffset;

        // Duration grows with the turns: 6 turns give 900 + 6000 = 6900 ms, slowing toward the
        // end. The listener is replaced on every call and only toggles `isAnimating`.
        roundImage.animate()
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(900 + (turns * 1000))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .rotation(rotation)
                .start();
    }
}
