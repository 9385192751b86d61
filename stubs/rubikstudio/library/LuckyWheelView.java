// Stands in for the LuckyWheel library's (rubikstudio) LuckyWheelView: a wheel of coloured slices with their
// text that spins `round` turns onto a chosen slice (1-based) and then reports that index.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LuckyItem> items = new ArrayList<>();
    private int round = 4;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    // Slice k is drawn centred at the top, turned k slices clockwise; turning the view back by k slices
    // brings it under the pointer.
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        float start = getRotation() % 360f;
        float end = round * 360f + (360f - (index - 1) * sweep) % 360f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", start, end);
        animator.setDuration(3000 + round * 250L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.LuckyRoundItemSelected(index);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        if (n == 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float sweep = 360f / n;
        paint.setTextSize(r / 7f);
        for (int k = 0; k < n; k++) {
            LuckyItem item = items.get(k);
            paint.setColor(item.color);
            canvas.drawArc(oval, -90f - sweep / 2 + k * sweep, sweep, true, paint);
            canvas.save();
            canvas.rotate(k * sweep, cx, cy);
            paint.setColor(Color.WHITE);
            // Only each item's colour and top text are drawn here, whereas the library also draws
            // each item's icon.
            canvas.drawText(item.topText == null ? "" : item.topText, cx, cy - r * 0.7f, paint);
            canvas.restore();
        }
    }
}
