package com.eldera.spinscrach.SFT;

import android.app.Activity;

public class ConnectionDetector {
    public Activity activity;
}
