/*
 * Keeps a reference to an activity so a Runnable can show a short "No Internet Connection"
 * snackbar on it.
 */
package com.eldera.spinscrach.SFT;

import android.app.Activity;

public class ConnectionDetector {
    public Activity activity;

    public static class NoInternetSnackRunnable implements Runnable {
        public ConnectionDetector detector;

        public NoInternetSnackRunnable() {
        }

        @Override
        public void run() {
            SnackBar.show(detector.activity, "No Internet Connection");
        }
    }
}
