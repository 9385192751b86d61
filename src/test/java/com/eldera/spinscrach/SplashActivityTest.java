/*
 * Checks the splash screen's routing and ad configuration. Online, it fetches the ad config and
 * opens login after three seconds. Offline, it offers a retry that relaunches splash. For a
 * signed-in user it either asks for a rating or shows a loading dialog before home. A config reply
 * stores the ids in preferences and applies them, and a failed or malformed reply applies the
 * stored ones.
 */
package com.eldera.spinscrach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.ExecutorDelivery;
import com.android.volley.VolleyError;
import com.google.firebase.database.FirebaseDatabase;

import dmax.dialog.SpotsDialog;

import java.time.Duration;
import java.util.Arrays;

import khangtran.preferenceshelper.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SplashActivityTest extends AppTest {
    /**
     * A config reply carrying all eight ad and account ids with distinct values, so each one's
     * destination can be checked.
     */
    static final String CONFIG = "{\"status\":\"true\",\"data\":{\"m_banner_id\":\"b\",\"m_interstitial_id\":\"i\","
            + "\"m_native\":\"n\",\"m_rewarded_id\":\"r\",\"f_banner\":\"fb\",\"f_interstitial\":\"fi\",\"f_native\":\"fn\",\"accountname\":\"acc\"}}";

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Advances the main looper clock by only ms, unlike idle(), so timed steps can be checked
     * before and after they fire.
     */
    private static void idleMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void failConfig() {
        // Delivers an error for the first queued request on the main looper, so the config request
        // takes its failure path.
        new ExecutorDelivery(new Handler(Looper.getMainLooper())).postError(sent.get(0), new VolleyError("down"));
    }

    /**
     * Joins the eight applied ids in the same order as CONFIG, giving one string to compare.
     */
    private static String ids() {
        return String.join(",", Constant.bannerId, Constant.interstitialId, Constant.nativeId, Constant.rewardedId,
                Constant.fbBannerId, Constant.fbInterstitialId, Constant.fbNativeId, Constant.accountName);
    }

    /**
     * The config request fails, and after 3.5 s a loading dialog must be up with nothing started
     * yet. Running the rest must close it and open home.
     */
    private static void adThenHome() {
        sent.clear();
        SplashActivity splash = launch();
        failConfig();
        idleMs(3500);
        assertTrue(dialog() instanceof SpotsDialog && dialog().isShowing());
        assertNull(next(splash));
        idle();
        assertFalse(dialog().isShowing());
        assertEquals(CubeBrackActivity.class.getName(), next(splash));
    }

    @Test
    public void offlineShowsRetryThatRestartsSplash() {
        offline();
        SplashActivity splash = start(SplashActivity.class);
        // Offline, the screen must queue no request and show the no-network snackbar. Its action
        // must relaunch splash.
        assertTrue(sent.isEmpty());
        assertEquals("No Network connection..!!", ((TextView) splash.findViewById(R.id.snackbar_text)).getText().toString());
        click(splash, R.id.snackbar_action);
        assertEquals(SplashActivity.class.getName(), next(splash));
    }

    @Test
    public void onlineFetchesConfigAndOpensLoginAfterThreeSeconds() {
        SplashActivity splash = launch();
        // The config request goes out first. Login must not open by 2.9 s but must have opened by
        // 3.1 s.
        assertTrue(sent.get(0).getUrl().endsWith("api/adddetail"));
        idleMs(2900);
        assertNull(next(splash));
        idleMs(200);
        assertEquals(LoginActivity.class.getName(), next(splash));

        // A splash destroyed before its 3 s delay must never start the next screen.
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        idleMs(3500);
        assertNull(next(left));
    }

    @Test
    public void rateUsOpensStoreThenPaysHundredAndIsNotAskedAgain() {
        String uid = signIn();
        // With rateus true the rating dialog appears. Its button must start the store page for
        // result with request code 255 and an id=<package> link.
        FirebaseDatabase.getInstance().getReference().child("rateus").setValue(true);
        SplashActivity splash = start(SplashActivity.class);
        dialogText(R.id.tv_rateus).performClick();
        ShadowActivity.IntentForResult store = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(255, store.requestCode);
        assertEquals(Intent.ACTION_VIEW, store.intent.getAction());
        assertTrue(store.intent.getDataString().endsWith("id=" + splash.getPackageName()));
        // Even a cancelled store return must lead to a 100-point reward. 100 is even, so one
        // double-points tap writes 100 once, and home opens.
        shadowOf(splash).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Reward x 100", dialogText(R.id.tv_reward_coin).getText().toString());
        dialogText(R.id.tv_double_point).performClick();
        idle();
        assertEquals(Arrays.asList("100"), coins(uid));
        assertEquals(CubeBrackActivity.class.getName(), next(splash));
        // A second launch must skip the rating dialog and take the loading-dialog path to home.
        adThenHome();
    }

    @Test
    public void rateUsOffShowsInterstitialThenHome() {
        signIn();
        // With rateus false, the splash goes straight to the loading-dialog path.
        FirebaseDatabase.getInstance().getReference().child("rateus").setValue(false);
        adThenHome();
    }

    @Test
    public void configReplyStoresAndAppliesIdsAndFailureAppliesStoredOnes() {
        launch();
        reply("api/adddetail", CONFIG);
        // The account name must be saved to preferences, and all eight ids must be applied from
        // the reply.
        assertEquals("acc", PreferencesHelper.getInstance().getStringValue(Constant.KEY_ACCOUNT_NAME, "0"));
        assertEquals("b,i,n,r,fb,fi,fn,acc", ids());
        for (String bad : new String[] {null, "<html>"}) {
            // Three ids are reset so the test shows that both a network failure (null) and
            // non-JSON ("<html>") restore every id from the stored values.
            Constant.bannerId = Constant.fbInterstitialId = Constant.accountName = "0";
            sent.clear();
            launch();
            if (bad == null) failConfig();
            else reply("api/adddetail", bad);
            idle();
            assertEquals("b,i,n,r,fb,fi,fn,acc", ids());
        }
    }
}
