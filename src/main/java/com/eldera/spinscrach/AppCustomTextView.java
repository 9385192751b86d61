/*
 * A TextView that takes its typeface from an asset font path given in XML through the customFont
 * attribute of the AppCustomTextView styleable. Every constructor delegates to super and then to
 * applyCustomFont. The code-only constructor passes null and keeps the default font.
 */
package com.eldera.spinscrach;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCustomTextView extends TextView {

    /**
     * Requires API 21, because the four-argument TextView constructor only exists from that level.
     */
    @TargetApi(21)
    public AppCustomTextView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(attrs);
    }
    public AppCustomTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(attrs);
    }
    public AppCustomTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }
    public AppCustomTextView(final Context context) {
        super(context);
        applyCustomFont(null);
    }
    /**
     * With no attribute set it returns at once. Otherwise it reads customFont, loads it from
     * assets, and prints and swallows any load failure, leaving the previous typeface. It then
     * recycles the TypedArray.
     */
    public final void applyCustomFont(final AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        final TypedArray textViewAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.AppCustomTextView);
        final String fontPath = textViewAttributes.getString(R.styleable.AppCustomTextView_customFont);
        if (fontPath != null) {
            try {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPath));
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        textViewAttributes.recycle();
    }
}
