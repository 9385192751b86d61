/*
 * Checks the scratch screen for a signed-in user. It reads the prize printed on the card,
 * scratches the card, and expects one reward dialog showing that prize. Collecting it must store
 * exactly that prize and show it as the total.
 */
package com.eldera.spinscrach;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScrachActivityTest extends AppTest {

    @Test
    public void scratchingTheCardPaysItsPrize() {
        String uid = signIn();
        ScrachActivity scrach = start(ScrachActivity.class);
        String card = ((TextView) scrach.findViewById(R.id.tv_scrach_point)).getText().toString();
        // Strips every non-digit from the card label, so the prize must be an integer from 10 to
        // 50.
        int prize = Integer.parseInt(card.replaceAll("\\D", ""));
        assertTrue(card, prize >= 10 && prize <= 50);

        scratch(scrach.findViewById(R.id.scratchCard));
        // Scratching must open exactly one dialog, the reward dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("YOU EARN", dialogText(R.id.tv_dialog_title).getText().toString());
        assertEquals("Reward x " + prize, dialogText(R.id.tv_reward_coin).getText().toString());
        // An even prize is collected through the video (the even-and-eligible rule).
        dialogText(prize % 2 == 0 ? R.id.tv_double_point : R.id.tv_collect).performClick();
        idle();
        // Whichever button is used, one coin entry equal to the prize must be written.
        assertEquals(singletonList("" + prize), coins(uid));
        assertEquals("" + prize, ((TextView) scrach.findViewById(R.id.point)).getText().toString());
    }
}
