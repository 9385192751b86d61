/*
 * Exercises the lucky-number wheel: picking a number through the grid dialog, spinning, and
 * reading the outcome dialog. spin reads the slice the activity records for its last spin and then
 * picks a matching or a different number, so each outcome is known despite the random spin.
 */
package com.eldera.spinscrach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.GridView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;

import org.junit.Test;

public class LuckySpinActivityTest extends AppTest {

    private static void choose(LuckySpinActivity lucky, String number) {
        lucky.findViewById(R.id.txtno).performClick();
        // The grid position is the number's index in luckyNumbers, so clicking that position
        // selects exactly that value.
        int i = Arrays.asList(LuckySpinActivity.luckyNumbers).indexOf(number);
        ((GridView) dialog().findViewById(R.id.calendar_grid)).performItemClick(null, i, i);
    }

    /** Spins, then while the wheel turns picks its slice (hit) or another number; returns the slice. */
    private static String spin(LuckySpinActivity lucky, boolean hit) {
        choose(lucky, "1");
        lucky.findViewById(R.id.rotate).performClick();
        // lastSpinIndex is 0 before any spin, so it is taken to count slices from 1; subtracting 1
        // indexes the zero-based luckyItems.
        String slice = LuckySpinActivity.luckyItems.get(lucky.lastSpinIndex - 1).topText;
        // For a miss, "2" is picked when the slice is "1" and "1" otherwise, so the pick always
        // differs from the slice.
        choose(lucky, hit ? slice : slice.equals("1") ? "2" : "1");
        idle();
        return slice;
    }

    private static String title() {
        return dialogText(R.id.tv_dialog_title).getText() + ": " + dialogText(R.id.tv_reward_coin).getText();
    }

    @Test
    public void noNumberShowsTheNoticeAHitPaysItAMissIsBadLuck() {
        signIn();
        LuckySpinActivity lucky = start(LuckySpinActivity.class);
        assertEquals("--", lucky.selectedNumberText.getText().toString());
        // With "--" shown no number is chosen, so the rotate tap only shows a notice with a done
        // button, and lastSpinIndex stays 0.
        click(lucky, R.id.rotate);
        dialog().findViewById(R.id.btn_done).performClick();
        assertEquals(0, lucky.lastSpinIndex);

        String slice = spin(lucky, true);
        assertEquals("CONGRATULATIONS: Reward x " + slice, title());
        spin(lucky, false);
        assertEquals("BAD LUCK: Better Luck Next Time", title());
    }

    @Test
    public void aSpinTapWhenSignedOutOpensLoginAndLeavesTheWheelUsable() {
        signIn();
        LuckySpinActivity lucky = start(LuckySpinActivity.class);
        // Signing out after the screen has opened shows that sign-in is checked on each rotate
        // tap. Signing back in then makes the same wheel usable again.
        FirebaseAuth.getInstance().signOut();
        click(lucky, R.id.rotate);
        assertEquals(LoginActivity.class.getName(), next(lucky));
        signIn();
        click(lucky, R.id.rotate);
        assertNotNull(dialog().findViewById(R.id.btn_done));
    }
}
