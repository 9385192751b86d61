/*
 * Base for Robolectric tests of the app. Before each test it signs out, deletes the whole
 * database, rebinds the preference helper and swaps the app's Volley queue for one that only
 * records requests. The helpers then drive screens on the paused main looper. Each action is
 * followed by idle(), so Firebase callbacks, dialogs and posted responses finish before the next
 * assertion.
 */
package com.eldera.spinscrach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.ExecutorDelivery;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import khangtran.preferenceshelper.PreferencesHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What every test starts from: signed out, an empty database, and a request queue that sends nothing. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Requests the app hands to Volley; the test answers them with reply() or fail(). */
    static final List<Request<?>> sent = new ArrayList<>();

    @Before
    public void cleanState() {
        FirebaseAuth.getInstance().signOut();
        // Setting the root to null deletes every node, so coin and payment entries from an earlier
        // test cannot leak into sums.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // The helper is bound to the application of the current test, because Robolectric creates
        // a new one for each test.
        PreferencesHelper.initHelper(RuntimeEnvironment.getApplication());
        // sent is static, so without this clear, requests from earlier tests would still match in
        // reply.
        sent.clear();
        // This queue is never started and its add only records the request. No request reaches the
        // network, and no response arrives unless reply delivers one.
        MyApplication.getInstance().requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())) {
            @Override
            public <T> Request<T> add(Request<T> request) {
                sent.add(request);
                return request;
            }
        };
        // Idling here lets the sign-out and the database delete settle before the test body runs.
        idle();
    }

    static void idle() {
        // idleFor moves the paused main looper's clock forward ten seconds and runs every task due
        // in that span, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static String signIn() {
        // The returned task is not awaited; idle runs its completion instead. If no user is signed
        // in afterwards, getUid throws a NullPointerException and fails the test.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("player@example.com", "secret");
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, post-create, resume and makes the window visible, so the
        // screen is laid out as a user would see it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        // performClick runs the listener synchronously, and the idle that follows lets any
        // asynchronous work it started finish.
        activity.findViewById(id).performClick();
        idle();
    }

    /** The class name of the next screen the activity asked for, or null. */
    static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start gives null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Implicit intents, such as view or chooser intents, have no component, so this returns
        // null for them.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    static Dialog dialog() {
        // Returns the most recent dialog, or null if none has been shown in this test.
        return ShadowDialog.getLatestDialog();
    }

    static TextView dialogText(int id) {
        return (TextView) dialog().findViewById(id);
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is exactly what ConnectivityReceiver.isConnected reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The request sent to a url ending so, answered with the reply as the server would. */
    static void reply(String urlEnd, String body) {
        // Every recorded request whose URL has this ending gets the body, so one call can answer
        // several requests.
        for (Request<?> request : sent) {
            if (request.getUrl().endsWith(urlEnd)) {
                // ExecutorDelivery posts the success to the main looper, where Volley calls the
                // request's listener as a live queue would. The raw cast lets a String body stand
                // in for any response type.
                new ExecutorDelivery(new Handler(Looper.getMainLooper()))
                        .postResponse(request, (Response) Response.success(body, null));
            }
        }
        idle();
    }

    /** The coins of the entries under users/uid/coin. */
    static List<String> coins(String uid) {
        final List<String> coins = new ArrayList<>();
        // A single-value listener reads the current children once. Its callback runs only during
        // the idle below, so the list is filled only when this method returns.
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("coin")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot entry : snapshot.getChildren()) {
                            // Each child is mapped through Model's no-argument constructor. The
                            // coin strings come back as stored, for example "-10000".
                            coins.add(entry.getValue(Model.class).getCoin());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        return coins;
    }

    /** Drags a finger row by row over the card. */
    static void scratch(View card) {
        // All events share one timestamp, so the gesture takes no simulated time.
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The step is a twentieth of each side, at least 1 pixel. A 400 by 200 card is touched
        // every 20 pixels across and every 10 down, 400 points in all. A zero-sized card gets only
        // the down and up events.
        for (int y = 0; y < card.getHeight(); y += Math.max(1, card.getHeight() / 20)) {
            for (int x = 0; x < card.getWidth(); x += Math.max(1, card.getWidth() / 20)) {
                card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }
}
