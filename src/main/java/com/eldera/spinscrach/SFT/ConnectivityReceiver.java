/*
 * Reports whether the process has a connected active network. It asks through the application
 * instance, so callers need no Context of their own.
 */
package com.eldera.spinscrach.SFT;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldera.spinscrach.MyApplication;

public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network, which AppTest.offline sets, counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
