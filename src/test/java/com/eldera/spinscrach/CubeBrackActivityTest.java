/*
 * Tests the home screen: cube taps and the reward at 50 taps, the once-a-day check-in scratch
 * card, the earn-more panel and back handling, the sound toggle, every outgoing link, and the
 * video chest. Amounts are random, so rewards are read from the latest dialog's title and its
 * "Reward x N" text and checked against a range.
 */
package com.eldera.spinscrach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldera.spinscrach.SFT.AdsGridServiceUtils.SftGridAds;

import khangtran.preferenceshelper.PreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CubeBrackActivityTest extends AppTest {

    private static CubeBrackActivity home() {
        signIn();
        return start(CubeBrackActivity.class);
    }

    private static void assertReward(String title, int min, int max) {
        assertEquals(title, dialogText(R.id.tv_dialog_title).getText().toString().trim());
        // Removing the "Reward x " prefix leaves the number, so "Reward x 37" parses to 37. Any
        // other text makes parseInt throw, which fails the test.
        int points = Integer.parseInt(dialogText(R.id.tv_reward_coin).getText().toString().replace("Reward x ", ""));
        assertTrue(title + " " + points, points >= min && points <= max);
    }

    private static void assertSound(CubeBrackActivity home, boolean on) {
        // The stored flag reads as false when unset, and the icon's source drawable must agree
        // with it, so the saved setting and the view are checked together.
        assertEquals(on, PreferencesHelper.getInstance().getBooleanValue("pref_sound", false));
        assertEquals(on ? R.drawable.ic_sound_on : R.drawable.ic_sound_off,
                shadowOf(home.soundIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cubeTapsFillTheBarAndTheFiftiethRewards10To50() {
        CubeBrackActivity home = home();
        for (int i = 0; i < 49; i++) {
            click(home, R.id.iv_cube_touch);
        }
        assertEquals(49, home.progressBar.getProgress());
        assertNull(dialog());
        click(home, R.id.iv_cube_touch);
        assertEquals(0, home.progressBar.getProgress());
        assertReward("CONGRATULATIONS", 10, 50);

        // Even with the saved count at a full 50, a newly opened home screen shows an empty bar.
        PreferencesHelper.getInstance().setValue("pref_cube_breack_proccess", 50);
        assertEquals(0, start(CubeBrackActivity.class).progressBar.getProgress());
    }

    @Test
    public void checkInScratchPays50To100OnceADayAndLeavesOtherSavedStateAlone() {
        // Splash runs first, then the start count is set to 7; the end of the test checks that
        // check-in and a second splash run leave that value alone.
        start(SplashActivity.class);
        PreferencesHelper.getInstance().setValue(Constant.KEY_START_COUNT, 7);
        CubeBrackActivity home = home();
        click(home, R.id.rl_checkin);
        Dialog card = dialog();
        // Every non-digit is stripped from the card text, so text such as "You Earn : 73 Points!"
        // gives "73". The reward dialog must then show that same amount.
        String promised = ((TextView) card.findViewById(R.id.tv_scrach_point)).getText().toString().replaceAll("\\D", "");
        scratch(card.findViewById(R.id.scratchCard));
        assertFalse(card.isShowing());
        assertReward("YOU EARN", 50, 100);
        assertEquals("Reward x " + promised, dialogText(R.id.tv_reward_coin).getText().toString());
        assertTrue(home.getSharedPreferences(home.getPackageName(), 0).getBoolean(SftGridAds.INSTALL_PREF_KEY, false));

        Dialog reward = dialog();
        click(home, R.id.rl_checkin);
        // The earlier dialog is still the latest one, which shows that the repeat tap created no
        // new dialog.
        assertSame(reward, dialog());
        assertEquals("you have already checked in today!!", ShadowToast.getTextOfLatestToast());

        // a check-in stored on another day does not block today's
        home.prefs.edit().clear().putString("01-01-2000", "01-01-2000").commit();
        click(home, R.id.rl_checkin);
        assertNotSame(reward, dialog());
        assertNotNull(dialog().findViewById(R.id.scratchCard));
        start(SplashActivity.class);
        // The default of 3 would show here if the count of 7 had been removed by the clear or by
        // splash.
        assertEquals(7, PreferencesHelper.getInstance().getIntValue(Constant.KEY_START_COUNT, 3));
    }

    @Test
    public void earnMorePanelOpensAndClosesAndBackWithItClosedExits() {
        CubeBrackActivity home = home();
        View panel = home.findViewById(R.id.rl_main);
        assertEquals(View.GONE, panel.getVisibility());
        click(home, R.id.ll_earn_more_coin);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(home, R.id.rl_touch);
        assertEquals(View.GONE, panel.getVisibility());

        click(home, R.id.ll_earn_more_coin);
        // With the panel open, the first back press only hides it and starts nothing. The second
        // press, with the panel closed, leaves for BackActivity.
        home.onBackPressed();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(next(home));
        home.onBackPressed();
        idle();
        assertEquals(BackActivity.class.getName(), next(home));
    }

    @Test
    public void soundButtonFlipsTheStoredSettingAndReopeningKeepsIt() {
        CubeBrackActivity home = home();
        // Preferences are empty at the start of each test, so sound reads as off.
        assertSound(home, false);
        click(home, R.id.iv_sound_on_off);
        assertSound(home, true);
        // A second home screen reads the stored value and shows the on icon too. The later toggle
        // still acts on the first screen.
        assertSound(start(CubeBrackActivity.class), true);
        click(home, R.id.iv_sound_on_off);
        assertSound(home, false);
    }

    @Test
    public void linksOpenTheirTargets() {
        CubeBrackActivity home = home();
        click(home, R.id.iv_share_app);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=" + home.getPackageName()));

        String store = Intent.ACTION_VIEW + " market://details?id=" + home.getPackageName();
        // Entries alternate between a view id and its expected target. A target is either a class
        // whose name must match the started component, or an "action data" string for an implicit
        // intent.
        Object[] links = {R.id.iv_like_app, store, R.id.rl_rateus, store,
                R.id.rl_moreapp, Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=" + Constant.accountName,
                R.id.rl_privacy, PrivacyActivity.class, R.id.rl_Invite, Refer_friend.class,
                R.id.iv_wallet, WalletActivity.class, R.id.iv_more_game, MoreGameActivity.class,
                R.id.iv_myprofile, LoginActivity.class};
        for (int i = 0; i < links.length; i += 2) {
            click(home, (Integer) links[i]);
            // Each intent is consumed as it is read, so every pair checks only the start caused by
            // its own click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            Object target = links[i + 1] instanceof Class ? ((Class<?>) links[i + 1]).getName() : links[i + 1];
            assertEquals(target, intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.getAction() + " " + intent.getDataString());
        }
    }

    @Test
    public void videoChestOffers1To10AfterTheVideo() {
        // A single click plus idle must be enough to produce the chest's reward dialog.
        click(home(), R.id.rl_video_chest);
        assertReward("VIDEO CHEST", 1, 10);
    }
}
