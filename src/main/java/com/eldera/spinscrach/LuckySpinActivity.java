/*
 * Runs a lucky-number wheel game. The player picks a number from a grid dialog and presses rotate,
 * and then both the wheel and a separate round image spin toward a randomly chosen index. When the
 * wheel reports where it landed, the listener maps that position back to the slot's text. It shows
 * a reward dialog on a match or a bad-luck dialog otherwise, then clears the pick. The canSpin
 * flag gates both the rotate button and Back from a press until the result, and every path that
 * ends a spin attempt sets it true again.
 */
package com.eldera.spinscrach;

import android.animation.Animator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class LuckySpinActivity extends BaseActivity {
    public static DatabaseReference databaseRef;
    public static FirebaseAuth auth;
    public static FirebaseUser currentUser;
    public static String userId;
    /**
     * Choices offered in the pick dialog; a pick can only win if it equals some slot's topText.
     */
    public static final String[] luckyNumbers = {"1", "2", "3", "4", "5", "6", "7", "8", "50", "100"};
    /**
     * Static, so every instance shares it. onCreate replaces it with ten items, and both the
     * segment angle and the random index derive from its size.
     */
    public static List<LuckyItem> luckyItems;
    public static TextView pointView;
    /**
     * Last target index given to startSpinAnimation; getSegmentAngle reads it to offset the round
     * image.
     */
    public int lastSpinIndex;
    public TextView selectedNumberText;
    /**
     * False from a rotate press until the result, a dialog or the login redirect unlocks it;
     * onBackPressed ignores Back while it is false.
     */
    public boolean canSpin = true;
    public LuckyWheelView wheelView;
    public ImageView roundImage;
    /**
     * Count of spins started. When it reaches 5, the next press resets it to 0 and re-enables the
     * button without spinning.
     */
    public int spinCount;
    /**
     * Set by the round image's animator listener while its rotation runs, so startSpinAnimation
     * ignores overlapping calls.
     */
    public boolean spinning = false;
    /**
     * Full turns used in both the rotation angle and the animation duration; set to 6 before each
     * spin.
     */
    public int targetRound;
    public ProgressDialog progressDialog;

    /**
     * Plays the bounce animation on the pressed view, replacing its timing with a damped
     * oscillation (amplitude 0.2, frequency 10).
     */
    public void Setanimation(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2D, 10.0D);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back only works while canSpin is true, so the player cannot leave between pressing
        // rotate and seeing the result.
        if (this.canSpin)
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spin);
        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        // Load the native banner ad
        loadNativeBanner(nativeBannerAdContainer);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The order of slots here defines positions 1 to 10, which randomIndex and the switch in
        // setupWheel's listener both use. Reordering the items means changing that switch too.
        luckyItems = new ArrayList<>();
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.topText = "1";
        luckyItem1.icon = R.drawable.one;
        luckyItem1.color = Color.parseColor("#6dcff6");
        luckyItems.add(luckyItem1);
        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.topText = "50";
        luckyItem2.icon = R.drawable.two;
        luckyItem2.color = Color.parseColor("#193177");
        luckyItems.add(luckyItem2);
        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.topText = "7";
        luckyItem3.icon = R.drawable.three;
        luckyItem3.color = Color.parseColor("#6dcff6");
        luckyItems.add(luckyItem3);
        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.topText = "100";
        luckyItem4.icon = R.drawable.four;
        luckyItem4.color = Color.parseColor("#193177");
        luckyItems.add(luckyItem4);
        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.topText = "5";
        luckyItem5.icon = R.drawable.five;
        luckyItem5.color = Color.parseColor("#6dcff6");
        luckyItems.add(luckyItem5);
        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.topText = "8";
        luckyItem6.icon = R.drawable.six;
        luckyItem6.color = Color.parseColor("#193177");
        luckyItems.add(luckyItem6);
        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.topText = "2";
        luckyItem7.icon = R.drawable.one;
        luckyItem7.color = Color.parseColor("#6dcff6");
        luckyItems.add(luckyItem7);
        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.topText = "6";
        luckyItem8.icon = R.drawable.two;
        luckyItem8.color = Color.parseColor("#193177");
        luckyItems.add(luckyItem8);
        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.topText = "3";
        luckyItem9.icon = R.drawable.three;
        luckyItem9.color = Color.parseColor("#6dcff6");
        luckyItems.add(luckyItem9);
        LuckyItem luckyItem10 = new LuckyItem();
        luckyItem10.topText = "4";
        luckyItem10.icon = R.drawable.saven;
        luckyItem10.color = Color.parseColor("#193177");
        luckyItems.add(luckyItem10);
        pointView = findViewById(R.id.point);
        coinLabel = pointView;
        selectedNumberText = findViewById(R.id.txtno);
        // "--" marks that no number is picked; the rotate handler checks for this exact text.
        selectedNumberText.setText("--");
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                onBackPressed();
            }
        });
        roundImage = findViewById(R.id.img_round);
        progressDialog = new ProgressDialog(this);
        // With no signed-in user, currentUser is null and getUid throws. The catch leaves userId
        // as it was, and the screen still opens.
        try {
            auth = FirebaseAuth.getInstance();
            currentUser = auth.getCurrentUser();
            databaseRef = FirebaseDatabase.getInstance().getReference();
            userId = currentUser.getUid();
        } catch (Exception ignore) {
        }
        selectedNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckySpinActivity.this.playClickSound();
                // Only a signed-in user can open the picker; otherwise the tap does nothing beyond
                // the click sound.
                currentUser = auth.getCurrentUser();
                if (currentUser != null) {
                    // Create a new grid dialog
                    final Dialog dialog = new Dialog(LuckySpinActivity.this, R.style.RewardDialogStyle);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setTitle("Select a Lucky No.");
                    dialog.setContentView(R.layout.choose_lucy_no_dialog);
                    dialog.show();

                    final GridView gridView = dialog.findViewById(R.id.calendar_grid);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(LuckySpinActivity.this, R.layout.grid_item, luckyNumbers);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Grid positions follow luckyNumbers order because the adapter is
                            // built on that same array.
                            String selectedNumber = luckyNumbers[position];
                            // Set the selected number to a TextView
                            selectedNumberText.setText(selectedNumber);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        setupWheel();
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
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return ((networkInfo != null) && (networkInfo.isConnected()));
    }

    /**
     * Shown when rotate is pressed with no number picked. It cannot be cancelled, so Done is the
     * only way out. Done also sets canSpin true again, which the rotate handler had already set
     * false.
     */
    public void showNoLuckyNumberDialog() {
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.choose_no_alert_dialog, null);
        TextView done = dialogView.findViewById(R.id.btn_done);

        final Dialog dialog = new Dialog(LuckySpinActivity.this, R.style.RewardDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                canSpin = true;
                dialog.dismiss();
            }
        });
    }

    /**
     * Angle of the last target slot: 360 / size by integer division, times the index, with index 0
     * treated as 1. With ten items and index 3 this is 36 * 3 = 108.
     */
    public final float getSegmentAngle() {
        int lastSpinIndex = this.lastSpinIndex;
        if (lastSpinIndex == 0) {
            lastSpinIndex = 1;
        }
        int itemSize = luckyItems.size();
        return (360 / itemSize) * lastSpinIndex;
    }

    /**
     * Returns a uniform index from 1 to luckyItems.size() inclusive, which is 1 to 10 with the
     * current list, matching the 1-based cases in the result switch.
     */
    public final int randomIndex() {
        int lastIndex = luckyItems.size() - 1 + 1;
        return new Random().nextInt(lastIndex) + 1;
    }

    /**
     * Binds the items to the wheel, wires the rotate button, and installs the listener that judges
     * each result.
     */
    public final void setupWheel() {
        wheelView = findViewById(R.id.luckyspin);
        wheelView.setData(luckyItems);
        wheelView.setRound(6);
        roundImage = findViewById(R.id.img_round);
        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!canSpin)
                    return;
                LuckySpinActivity.this.playClickSound();
                LuckySpinActivity.this.Setanimation(view);
                // Locked first so repeated taps are dropped. Each branch below either unlocks at
                // once or leaves unlocking to a dialog or the result listener.
                canSpin = false;
                // Checks run in this order: the spin limit, then sign-in, then whether a number is
                // picked.
                if (spinCount == 5) {
                    spinCount = 0;
                    canSpin = true;
                } else {
                    currentUser = auth.getCurrentUser();
                    if (currentUser != null) {
                        if (selectedNumberText.getText().toString().equals("--")) {
                            showNoLuckyNumberDialog();
                        } else {
                            playSpinSound();
                            // The same index is given to both the round image animation and the
                            // wheel target.
                            int luckypos = randomIndex();
                            targetRound = 6;
                            startSpinAnimation(luckypos, roundImage);
                            wheelView.startLuckyWheelWithTargetIndex(luckypos);
                            spinCount = (1 + spinCount);
                        }
                    } else {
                        // Signed-out players are sent to login, and the button is unlocked so they
                        // can press it again after returning.
                        Intent intent = new Intent(LuckySpinActivity.this, LoginActivity.class);
                        startActivity(intent);
                        canSpin = true;
                    }
                }
            }
        });
        wheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            // Keeps its last value between results and starts empty, which never equals a pick. A
            // position outside 1 to 10 leaves the previous text in place.
            public String selectedText = "";

            @Override
            public void LuckyRoundItemSelected(int position) {

                // Positions 1 to 10 map to the topText of luckyItems in insertion order; for
                // example, position 4 gives "100".
                switch (position) {
                    case 1:
                        selectedText = "1";
                        break;
                    case 2:
                        selectedText = "50";
                        break;
                    case 3:
                        selectedText = "7";
                        break;
                    case 4:
                        selectedText = "100";
                        break;
                    case 5:
                        selectedText = "5";
                        break;
                    case 6:
                        selectedText = "8";
                        break;
                    case 7:
                        selectedText = "2";
                        break;
                    case 8:
                        selectedText = "6";
                        break;
                    case 9:
                        selectedText = "3";
                        break;
                    case 10:
                        selectedText = "4";
                        break;
                }

                stopSpinSound();
                // Compares the landed text with the pick, ignoring case. Both branches clear the
                // pick and unlock the button, so each spin needs a freshly chosen number.
                if (selectedText.equalsIgnoreCase(selectedNumberText.getText().toString())) {
                    showRewardDialog("CONGRATULATIONS", selectedText, "COLLECT", "Luckyspin Wheel", true);
                    selectedNumberText.setText("--");
                    canSpin = true;
                } else {
                    showBadLuckDialog("BAD LUCK", "", "TRY AGAIN", "Luckyspin Wheel");
                    canSpin = true;
                    selectedNumberText.setText("--");
                }
            }
        });
    }

    /**
     * Reuses the reward dialog layout for a loss. An empty coinText shows a fixed consolation
     * line; otherwise the layout's own reward text stays. The action button only closes the
     * dialog.
     */
    public void showBadLuckDialog(String title, String coinText, String buttonText, String screenName) {
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reward_dialog, null);
        TextView dialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText(title);

        ImageView videoImageView = dialogView.findViewById(R.id.iv_video);
        TextView rewardCoinTextView = dialogView.findViewById(R.id.tv_reward_coin);

        // Update reward text based on coinText
        if (coinText.equals("")) {
            rewardCoinTextView.setText("Better Luck Next Time");
        }

        // Hide the collect label and the video icon
        TextView collectTextView = dialogView.findViewById(R.id.tv_collect);
        collectTextView.setVisibility(View.GONE);
        videoImageView.setVisibility(View.GONE);

        // Update button text
        TextView doublePointTextView = dialogView.findViewById(R.id.tv_double_point);
        doublePointTextView.setText(buttonText);

        final Dialog dialog = new Dialog(LuckySpinActivity.this, R.style.RewardDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.show();

        doublePointTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                dialog.dismiss();
            }
        });
    }



    /**
     * Spins the round image from zero to an absolute angle; the call is ignored while an earlier
     * spin's animation is still running.
     */
    public void startSpinAnimation(int index, View roundImage) {
        if (spinning)
            return;
        lastSpinIndex = index;
        roundImage.setRotation(0.0F);
        // The angle is half a segment (integer 360/size/2), plus 270, plus targetRound full turns,
        // minus the segment angle. With ten items, six rounds and index 3: 18 + 270 + 2160 - 108 =
        // 2340 degrees.
        float rotation = 360 / luckyItems.size() / 2 + (270 + 360 * targetRound - getSegmentAngle());
        // Duration grows with the turn count at 1000 ms per round plus 900 ms, so six rounds take
        // 6900 ms. The DecelerateInterpolator slows the turn to a stop.
        roundImage.animate().setInterpolator(new DecelerateInterpolator()).setDuration(1000L * targetRound + 900L).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                spinning = true;
            }
        }).rotation(rotation).start();
    }
}
