/*
 * Exit-confirmation screen: a full-screen layout with a native ad and yes/no buttons, both playing
 * the click sound. Yes closes this activity and all activities below it in the task through
 * finishAffinity. No runs the default back behaviour, which closes only this screen.
 */
package com.eldera.spinscrach;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class BackActivity extends BaseActivity implements View.OnClickListener {

    public TextView yesButton,noButton;

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id){

            case R.id.btn_yes:
                playClickSound();
                finishAffinity();
                break;
            case R.id.btn_no:
                playClickSound();
                super.onBackPressed();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The container must be a NativeAdLayout. The ad is inflated into it only once it finishes
        // loading.
        loadNativeAd(findViewById(R.id.native_ad_container));

        bindButtons();

    }

    public final void bindButtons() {
        yesButton = findViewById(R.id.btn_yes);
        yesButton.setOnClickListener(this);
        noButton = findViewById(R.id.btn_no);
        noButton.setOnClickListener(this);
    }

}
