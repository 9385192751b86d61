/*
 * Shows a short snackbar on an activity's content view, with the message text recolored cyan.
 */
package com.eldera.spinscrach.SFT;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.eldera.spinscrach.R;

public class SnackBar {

    static public void show(final Activity activity, String msg) {

        // Any failure, such as the text view not being found, is printed and swallowed, so callers
        // get no exception.
        try {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), msg,Snackbar.LENGTH_SHORT);
            // changing message text color
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.CYAN);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
