/*
 * Checks standalone parts one at a time: circle hit testing and rotation, the bounce curve's ends,
 * the wheel's speed countdown, the draggable button, the custom-font views, the bitmap cache, the
 * no-internet snackbar and a binder round trip. Most tests build the object directly and call its
 * callbacks by hand. The wheel and snackbar tests also run the main looper so that posted work
 * happens.
 */
package com.eldera.spinscrach;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldera.spinscrach.SFT.AdsGridServiceUtils.LruBitmapCache;
import com.eldera.spinscrach.SFT.ConnectionDetector;
import com.google.android.gms.internal.flags.zza;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PiecesTest extends AppTest {

    @Test
    public void circleContainsAndRotates() {
        // The expected values fit a centre of (150, 100) and a radius of 100. (250, 100) lies
        // exactly 100 away and counts as inside, while (251, 100) is just outside.
        Circle c = new Circle(300, 200);
        assertTrue(c.contains(160, 110));
        assertTrue(c.contains(250, 100));
        assertFalse(c.contains(251, 100));
        // Turning (250, 100) by 90 degrees about (150, 100) moves the offset (100, 0) to (0, 100),
        // which gives (150, 200).
        assertEquals(new Point(150, 200), c.rotatePoint(90, 250, 100));
    }

    @Test
    public void bounceStartsAtZeroAndSettlesAtOne() {
        MyBounceInterpolator b = new MyBounceInterpolator(0.2, 10.0);
        assertEquals(0f, b.getInterpolation(0), 0f);
        // At 1 the curve may miss 1 by at most e to the power -5, about 0.0067, a bound taken from
        // the first constructor argument, 0.2.
        assertEquals(1f, b.getInterpolation(1), Math.exp(-1 / 0.2));
    }

    @Test
    public void wheelSpeedsUpThenDecaysAndFinishes() {
        final List<Float> speeds = new ArrayList<>();
        final boolean[] done = {false};
        WheelRotation w = new WheelRotation(1000, 100);
        // Setting the fields directly gives a known start: cap 100, speed 30, and decay once fewer
        // than 400 of the 1000 ms remain.
        w.maxSpeed = 100; w.currentSpeed = 30; w.decayThreshold = 400;
        // With no listener set, a tick and a finish must not throw and must leave the speed at 30.
        w.onTick(900);
        w.onFinish();
        assertEquals(30, w.currentSpeed, 0);
        w.listener = new WheelRotation.RotationListener() {
            public void onRotationUpdate(float speed) { speeds.add(speed); }
            public void onRotationFinished() { done[0] = true; }
        };
        // The three ticks above the threshold must report 30, 60 and 100, never above the cap. The
        // tick at 200 ms left, below the 400 ms threshold, must report the decayed value 20.
        for (long left : new long[] {900, 800, 700, 200}) w.onTick(left);
        assertEquals(List.of(30f, 60f, 100f, 20f), speeds);
        w.onFinish();
        assertTrue(done[0]);

        speeds.clear();
        done[0] = false;
        // start() runs the real countdown. After 500 of its 1000 ms it must have ticked but not
        // finished, and the final idle() lets it finish.
        w.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(done[0]);
        assertFalse(speeds.isEmpty());
        idle();
        assertTrue(done[0]);
    }

    @Test
    public void fabClicksOnTapAndDragsInsideParent() {
        // Runs the same drag checks through both constructors.
        drag(new MovableFloatingActionButton(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build()));
        drag(new MovableFloatingActionButton(RuntimeEnvironment.getApplication()));
    }

    /**
     * The parent is 400 by 400 and the button 100 by 100 at the origin. A release 3 and 2 pixels
     * from the press must still count as a click.
     */
    private static void drag(MovableFloatingActionButton fab) {
        final boolean[] clicked = {false};
        fab.setOnClickListener(v -> clicked[0] = true);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(fab, new FrameLayout.LayoutParams(100, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        touch(fab, MotionEvent.ACTION_DOWN, 50, 50);
        touch(fab, MotionEvent.ACTION_UP, 53, 52);
        assertTrue(clicked[0]);
        clicked[0] = false;
        touch(fab, MotionEvent.ACTION_DOWN, 50, 50);
        // The expected end position fits the press offset (50, 50) being kept and x being clamped.
        // 1000 - 50 would exceed 400 - 100, so x stops at 300, while y = 200 - 50 = 150 fits
        // inside the parent.
        touch(fab, MotionEvent.ACTION_MOVE, 1000, 200);
        touch(fab, MotionEvent.ACTION_UP, 1000, 200);
        idle();
        assertFalse(clicked[0]);
        assertEquals(300f, fab.getX(), 0);
        assertEquals(150f, fab.getY(), 0);
    }

    private static void touch(View v, int action, float x, float y) {
        // The down time and event time are the same uptime, which is enough for single dispatched
        // events.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void customFontViewsKeepDefaultTypefaceWithoutOrMissingFont() {
        AttributeSet none = Robolectric.buildAttributeSet().build();
        // The font path names an asset that does not exist, so building the view must not fail and
        // must fall back to the default typeface.
        AttributeSet missing = Robolectric.buildAttributeSet().addAttribute(R.attr.customFont, "fonts/none.ttf").build();
        Typeface plain = new TextView(RuntimeEnvironment.getApplication()).getTypeface();
        for (AttributeSet attrs : new AttributeSet[] {none, missing}) {
            assertEquals(plain, new AppCustomTextView(RuntimeEnvironment.getApplication(), attrs).getTypeface());
            assertEquals(plain, new AppCustomEditTextView(RuntimeEnvironment.getApplication(), attrs).getTypeface());
        }
    }

    @Test
    public void bitmapCacheRoundTripsAndCountsKilobytes() {
        LruBitmapCache cache = new LruBitmapCache(1000);
        Bitmap bmp = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        cache.putBitmap("u", bmp);
        assertSame(bmp, cache.getBitmap("u"));
        // 64 x 32 pixels x 4 bytes (ARGB_8888) = 8192 bytes, which the cache must count as 8
        // kilobytes.
        assertEquals(8, cache.size());
    }

    @Test
    public void noInternetRunnableShowsSnackbar() {
        LoginActivity activity = start(LoginActivity.class);
        // The runnable gets its detector, and the detector its activity, by direct field
        // assignment before run().
        ConnectionDetector.NoInternetSnackRunnable r = new ConnectionDetector.NoInternetSnackRunnable();
        r.detector = new ConnectionDetector();
        r.detector.activity = activity;
        r.run();
        shadowOf(Looper.getMainLooper()).idle(); // idle() would outlast the short snackbar
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals("No Internet Connection", text.getText().toString());
        assertTrue(text.isShown());
    }

    @Test
    public void zzaTransactsWithCodeAndReturnsReply() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        // onTransact calls enforceInterface with "flags.desc", so every data parcel must begin
        // with that interface token. It then records the code and replies with no exception
        // followed by 42.
        zza proxy = new zza(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("flags.desc");
                codes.add(code);
                reply.writeNoException();
                reply.writeInt(42);
                return true;
            }
        }, "flags.desc");
        proxy.b(7, proxy.fa());
        assertEquals(42, proxy.a(3, proxy.fa()).readInt());
        // Both calls must reach the binder in the order made, with codes 7 then 3.
        assertEquals(List.of(7, 3), codes);
    }
}
