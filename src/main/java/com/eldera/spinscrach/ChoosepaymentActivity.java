/*
 * Reads the coin count handed over by the launching Intent and shows a full-screen list of payout
 * options. Tapping an option sends that count, an amount and a payment code to Payment, then
 * closes this screen. onCreate must run before payemtactivity, because the handler copies the coin
 * field that onCreate fills.
 */
package com.eldera.spinscrach;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class ChoosepaymentActivity extends BaseActivity {
    /**
     * Filled once in onCreate from the "coin" extra and only read when an option is tapped, to be
     * passed on unchanged.
     */
    public int coin;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosepayment);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The launching Intent must carry an extras Bundle, because getExtras() is dereferenced
        // directly; getInt gives 0 when the "coin" key is absent.
        coin=getIntent().getExtras().getInt("coin");

        ImageView back=findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow plays the click sound and then goes through onBackPressed, so it
                // behaves like the system back key.
                playClickSound();
                onBackPressed();
            }
        });
        ((TextView)findViewById(R.id.txt_title)).setText("Choose Payment Opetion");

    }

    /**
     * The Intent is built, pendingAddAction is set to "choosepayment" and showVideoAd is called
     * before the switch, so all of this happens on every tap. If the view id matches no case,
     * nothing is started and the screen stays open.
     */
    public void payemtactivity(View view) {
        Intent intent = new Intent(ChoosepaymentActivity.this, Payment.class);
        intent.putExtra("coin", coin);
        playClickSound();
        pendingAddAction = "choosepayment";
        showVideoAd();
        // There are three groups of three ids: the group sets "payment" to 1, 2 or 3, and the
        // _1/_2/_3 suffix sets "doller" to 10, 50 or 100. For example, the second id of the second
        // group sends doller 50 and payment 2.
        switch (view.getId()) {
            case R.id.rl_amazon_1:
                intent.putExtra("doller", 10);
                intent.putExtra("payment", 1);
                startActivity(intent);
                // Finishing here means that leaving Payment does not come back to this screen.
                ChoosepaymentActivity.this.finish();
                break;
            case R.id.rl_amazon_2:

                intent.putExtra("doller", 50);
                intent.putExtra("payment", 1);
                startActivity(intent);
                ChoosepaymentActivity.this.finish();

                break;
            case R.id.rl_amazon_3:


                intent.putExtra("doller", 100);
                intent.putExtra("payment", 1);
                startActivity(intent);
                ChoosepaymentActivity.this.finish();

                break;
            case R.id.rl_xbox_1:

                intent.putExtra("doller", 10);
                intent.putExtra("payment", 2);
                startActivity(intent);
                ChoosepaymentActivity.this.finish();

                break;
            case R.id.rl_xbox_2:

                intent.putExtra("doller", 50);
                intent.putExtra("payment", 2);
                startActivity(intent);
                ChoosepaymentActivity.this.finish();

                break;
            case R.id.rl_xbox_3:

                intent.putExtra("doller", 100);
                intent.putExtra("payment", 2);
                startActivity(intent);
                ChoosepaymentActivity.this.finish();
                break;
            case R.id.rl_paytm_1:
                intent.putExtra("doller", 10);
                intent.putExtra("payment", 3);
                startActivity(intent);
                ChoosepaymentActivity.this.finish();
                break;
            case R.id.rl_paytm_2:
                intent.putExtra("doller", 50);
                intent.putExtra("payment", 3);
                startActivity(intent);
                ChoosepaymentActivity.this.finish();
                break;
            case R.id.rl_paytm_3:
                intent.putExtra("doller", 100);
                intent.putExtra("payment", 3);
                startActivity(intent);
                ChoosepaymentActivity.this.finish();
                break;
        }

    }
}
