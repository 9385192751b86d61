/*
 * Reads the balance, dollar amount and card kind from the launching intent and shows the price. On
 * redeem it writes two records under the user's node: a payment request and a negative coin entry
 * for the cost. The balance check uses only the coin count passed in the intent; the database is
 * not read again. databaseRef, userId and playClickSound are inherited.
 */
package com.eldera.spinscrach;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Redeems coins for a gift card: records the request and deducts its cost. */
public class Payment extends BaseActivity {
    public static final int COINS_PER_DOLLAR = 1000;
    public int coin, doller, cost;
    public String card;
    public AppCustomEditTextView sendToText;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        coin = getIntent().getIntExtra("coin", 0);
        doller = getIntent().getIntExtra("doller", 0);
        int payment = getIntent().getIntExtra("payment", 1);
        // A payment value of 1 gives Amazon and 2 gives Xbox; any other value, such as 3, gives
        // Paytm. A missing extra defaults to 1, which is Amazon.
        card = payment == 1 ? "Amazon" : payment == 2 ? "Xbox" : "Paytm";
        // For example, $10 costs 10 * 1000 = 10000 coins. A missing doller extra gives 0 dollars
        // and a cost of 0.
        cost = doller * COINS_PER_DOLLAR;

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.txt_title)).setText(card + " Gift Card");
        ((TextView) findViewById(R.id.tv_amount)).setText("$" + doller + " for " + cost + " coins");
        sendToText = findViewById(R.id.et_send_to);
        findViewById(R.id.btn_redeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                String sendTo = sendToText.getText().toString().trim();
                if (sendTo.isEmpty()) {
                    sendToText.setError("Enter your email or phone number");
                } else if (coin < cost) {
                    Toast.makeText(Payment.this, "You need " + cost + " coins", Toast.LENGTH_LONG).show();
                } else {
                    // The date is stored as day-month-year text, using the default locale and time
                    // zone.
                    String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                    DatabaseReference user = databaseRef.child("users").child(userId);
                    user.child("payment").push().setValue(new Payment_model(card, String.valueOf(doller), sendTo, date, String.valueOf(cost)));
                    // The deduction is stored as a coin entry whose text starts with a minus sign,
                    // such as "-10000", next to the earned entries. The two pushes are separate
                    // writes, not one transaction.
                    user.child("coin").push().setValue(new Model("Withdraw", date, "-" + cost));
                    Toast.makeText(Payment.this, "Redeem request sent", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }
}
