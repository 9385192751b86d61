/*
 * Drives the home screen's reward dialog through showRewardDialog and taps its buttons. It checks
 * the coin entries written to the database and the point total on screen. Together the tests pin
 * the rules: an odd amount or a false last argument keeps Collect visible; double points adds
 * twice the amount after a second dialog, unless the amount is even and the flag is true, in which
 * case it adds the amount once; an empty amount adds nothing; and offline collect writes nothing
 * and offers a retry.
 */
package com.eldera.spinscrach;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import org.junit.Test;

public class RewardDialogTest extends AppTest {

    /**
     * The idle() lets the click's database writes and any follow-up dialog run before the test
     * asserts.
     */
    private static void tap(int id) {
        dialogText(id).performClick();
        idle();
    }

    private static String total(BaseActivity screen) {
        return ((TextView) screen.findViewById(R.id.point)).getText().toString();
    }

    @Test
    public void collectAddsThePointsWhenOddOrNotEligible() {
        String uid = signIn();
        CubeBrackActivity home = start(CubeBrackActivity.class);
        // 7 is odd, so Collect stays available even though the last argument is true, and it must
        // add exactly 7.
        home.showRewardDialog("YOU EARN", "7", "COLLECT", "Test", true);
        Dialog shown = dialog();
        assertEquals("Reward x 7", dialogText(R.id.tv_reward_coin).getText().toString());
        tap(R.id.tv_collect);
        assertEquals(asList("7"), coins(uid));
        assertEquals("7", total(home));
        assertFalse(shown.isShowing());

        // With the flag false, even 8 keeps Collect visible, and the total becomes 7 + 8 = 15.
        home.showRewardDialog("YOU EARN", "8", "COLLECT", "Test", false);
        assertEquals(View.VISIBLE, dialogText(R.id.tv_collect).getVisibility());
        tap(R.id.tv_collect);
        assertEquals(asList("7", "8"), coins(uid));
        assertEquals("15", total(home));
    }

    @Test
    public void doublePointsAfterTheRewardedVideoAddsTwice() {
        String uid = signIn();
        CubeBrackActivity home = start(CubeBrackActivity.class);
        home.showRewardDialog("YOU EARN", "7", "COLLECT", "Test", false);
        Dialog first = dialog();
        // The first double-points tap must close this dialog and open a new one labelled 2x. Only
        // the second tap writes, as one entry of 2 x 7 = 14.
        tap(R.id.tv_double_point);
        assertFalse(first.isShowing());
        assertNotSame(first, dialog());
        assertEquals("Reward 2x 7", dialogText(R.id.tv_reward_coin).getText().toString());
        tap(R.id.tv_double_point);
        assertEquals(asList("14"), coins(uid));
        assertEquals("14", total(home));
    }

    @Test
    public void evenAndEligibleHidesCollectAndAddsOnceAfterTheVideo() {
        String uid = signIn();
        CubeBrackActivity home = start(CubeBrackActivity.class);
        // Even and flagged true hides Collect, and double points then adds 8 once rather than 16.
        home.showRewardDialog("YOU EARN", "8", "COLLECT", "Test", true);
        Dialog shown = dialog();
        assertEquals(View.GONE, dialogText(R.id.tv_collect).getVisibility());
        tap(R.id.tv_double_point);
        assertEquals(asList("8"), coins(uid));
        assertEquals("8", total(home));
        assertFalse(shown.isShowing());
        // A later skipped-video report must not add a second entry.
        home.onAdFinished(home.rewardedPlacementId, UnityAds.FinishState.SKIPPED);
        assertEquals(asList("8"), coins(uid));
    }

    @Test
    public void anEmptyRewardAfterAnEvenOneShowsCollectAndAddsNothing() {
        String uid = signIn();
        CubeBrackActivity home = start(CubeBrackActivity.class);
        home.showRewardDialog("YOU EARN", "8", "COLLECT", "Test", true);
        // An even, flagged dialog just before must not hide Collect on the empty-reward dialog
        // that follows.
        dialog().dismiss();
        home.showRewardDialog("BAD LUCK", "", "COLLECT", "Test", true);
        assertEquals("Better Luck Next Time", dialogText(R.id.tv_reward_coin).getText().toString());
        assertEquals(View.VISIBLE, dialogText(R.id.tv_collect).getVisibility());
        tap(R.id.tv_collect);
        assertTrue(coins(uid).isEmpty());
    }

    @Test
    public void offlineCollectOffersRetryAndAddsNothing() {
        String uid = signIn();
        CubeBrackActivity home = start(CubeBrackActivity.class);
        offline();
        // Offline, a collect tap writes no entry and instead leaves a no-network message and a
        // RETRY action in the window.
        home.showRewardDialog("YOU EARN", "7", "COLLECT", "Test", true);
        tap(R.id.tv_collect);
        assertTrue(coins(uid).isEmpty());
        for (String text : asList("No Network connection..!!", "RETRY")) {
            ArrayList<View> found = new ArrayList<>();
            home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            assertFalse(text, found.isEmpty());
        }
    }
}
