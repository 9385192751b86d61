// Stands in for the SpotsDialog library (dmax): an AlertDialog with a spinner and "Loading...".
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SpotsDialog extends AlertDialog {
    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        // The spinner is the platform's ProgressBar, not the library's row of animated spots.
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText("Loading...");
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        setView(layout);
    }
}
