/*
 * Shows a full-screen layout whose only wired control is the back arrow. The arrow plays the click
 * sound and then acts like the system back button.
 */
package com.eldera.spinscrach;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/** Shows the privacy policy from @string/privacy_policy. */
public class PrivacyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                onBackPressed();
            }
        });
    }
}
