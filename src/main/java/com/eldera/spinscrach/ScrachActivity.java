/*
 * Draws a random point value and shows it under a scratch layer. Once at least 40 percent is
 * cleared, it hands the value to the inherited reward dialog. coinLabel is inherited state pointed
 * at this screen's point view, both in onCreate and again in onResume.
 */
package com.eldera.spinscrach;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import in.codeshuffle.scratchcardlayout.listener.ScratchListener;
import in.codeshuffle.scratchcardlayout.ui.ScratchCardLayout;

/** One scratch card worth 10 to 50 points, paid once 40 percent of it is cleared. */
public class ScrachActivity extends BaseActivity {
    public TextView pointView;
    public int points;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrach);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pointView = findViewById(R.id.point);
        coinLabel = pointView;
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                onBackPressed();
            }
        });
        // nextInt(41) returns 0 to 40, so points ranges from 10 to 50 inclusive. A draw of 0 gives
        // 10 and a draw of 40 gives 50.
        points = new Random().nextInt(41) + 10;
        ((TextView) findViewById(R.id.tv_scrach_point)).setText("You Earn : " + points + " Points!");
        ScratchCardLayout scratchCard = findViewById(R.id.scratchCard);
        scratchCard.setScratchListener(new ScratchListener() {
            @Override
            public void onScratchStarted() {
            }

            @Override
            public void onScratchProgress(ScratchCardLayout layout, int percent) {
                if (percent >= 40) {
                    // Progress can be reported more than once, so the card is disabled as soon as
                    // the threshold is reached, before the dialog is requested.
                    layout.setScratchEnabled(false);
                    showRewardDialog("YOU EARN", String.valueOf(points), "COLLECT", "Scratch Card", true);
                }
            }

            @Override
            public void onScratchComplete() {
            }
        });
    }

    @Override
    public void onResume() {
        // coinLabel is set before super.onResume, so the superclass's resume work sees this
        // screen's view.
        coinLabel = pointView;
        super.onResume();
    }
}
