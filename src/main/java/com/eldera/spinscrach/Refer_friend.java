/*
 * A full-screen screen that puts the inherited userId into the code field. On share it builds a
 * plain-text send intent and wraps it in a chooser so the user picks the target app.
 */
package com.eldera.spinscrach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/** Shows the user's invite code (their uid) and shares it with the store link. */
public class Refer_friend extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friend);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_refer_code)).setText(userId);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The store link is built from getPackageName, so it follows the installed package
                // id.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Join me and earn coins with my invite code " + userId
                        + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                // createChooser makes Android show the app picker on every share, even when a
                // default app for text/plain is set.
                startActivity(Intent.createChooser(sendIntent, "Share Using"));
            }
        });
    }
}
