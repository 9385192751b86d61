// Stands in for the ScratchCardLayout library (codeshuffle): a FrameLayout whose children lie under a solid
// layer that touch drags clear. The cleared area is kept as a grid of cells, not read back from pixels.
package in.codeshuffle.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import in.codeshuffle.scratchcardlayout.listener.ScratchListener;

public class ScratchCardLayout extends FrameLayout {
    private static final int GRID = 20;
    private final boolean[] cleared = new boolean[GRID * GRID];
    private final Paint paint = new Paint();
    private int clearedCount, percent;
    private boolean scratchEnabled = true;
    private ScratchListener listener;

    public ScratchCardLayout(Context context) {
        this(context, null);
    }

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layer is always this fixed grey, and the library's own XML attributes, such as its
        // scratch drawable and brush width, are not read.
        paint.setColor(Color.rgb(176, 176, 176));
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    public void setScratchEnabled(boolean enabled) {
        scratchEnabled = enabled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float w = getWidth() / (float) GRID, h = getHeight() / (float) GRID;
        for (int i = 0; i < cleared.length; i++) {
            if (!cleared[i]) {
                canvas.drawRect(i % GRID * w, i / GRID * h, (i % GRID + 1) * w, (i / GRID + 1) * h, paint);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scratchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < event.getHistorySize(); i++) {
                scratch(event.getHistoricalX(i), event.getHistoricalY(i));
            }
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            scratch(event.getX(), event.getY());
        }
        return true;
    }

    // Clears the cells whose centres lie within the brush, one at a time, so that each whole percent is reported.
    private void scratch(float x, float y) {
        float w = getWidth() / (float) GRID, h = getHeight() / (float) GRID, radius = 1.5f * Math.max(w, h);
        for (int i = 0; i < cleared.length && scratchEnabled; i++) {
            float dx = (i % GRID + 0.5f) * w - x, dy = (i / GRID + 0.5f) * h - y;
            if (cleared[i] || dx * dx + dy * dy > radius * radius) continue;
            cleared[i] = true;
            invalidate();
            if (++clearedCount == 1) listener.onScratchStarted();
            int now = clearedCount * 100 / cleared.length;
            if (now > percent) {
                percent = now;
                listener.onScratchProgress(this, now);
            }
            if (clearedCount == cleared.length) listener.onScratchComplete();
        }
    }
}
