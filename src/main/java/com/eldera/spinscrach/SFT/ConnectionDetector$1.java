package com.eldera.spinscrach.SFT;

class NoInternetSnackRunnable implements Runnable {
    public ConnectionDetector detector;

    NoInternetSnackRunnable() {
    }

    @Override
    public void run() {
        SnackBar.show(detector.activity, "No Internet Connection");
    }
}
