/*
 * Checks the spin screen. Each spin shows the reward of the slice it stops on and uses one of
 * three spins. Tapping again at zero offers five more. A tap while signed out must go to login
 * without breaking the wheel.
 */
package com.eldera.spinscrach;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

public class SpinActivityTest extends AppTest {

    private static String text(SpinActivity spin) {
        return spin.remainSpinText.getText().toString();
    }

    @Test
    public void eachSpinPaysItsSliceAndUsesOneOfThreeThenAddSpinGivesFive() {
        signIn();
        SpinActivity spin = start(SpinActivity.class);
        assertEquals("3", text(spin));
        for (int left = 2; left >= 0; left--) {
            click(spin, R.id.rotate);
            assertEquals("CONGRATULATIONS", dialogText(R.id.tv_dialog_title).getText().toString());
            // selectedIndex is 1-based, hence the - 1 when looking up the slice's label.
            assertEquals("Reward x " + SpinActivity.wheelItems.get(spin.selectedIndex - 1).topText,
                    dialogText(R.id.tv_reward_coin).getText().toString());
            assertEquals("" + left, text(spin));
            dialog().dismiss();
        }
        // At zero spins a tap must spend nothing. Its dialog's OK button must raise the count to 5
        // once the click's work has run.
        click(spin, R.id.rotate);
        assertEquals("0", text(spin));
        dialog().findViewById(R.id.alert_btn_ok).performClick();
        idle();
        assertEquals("5", text(spin));
    }

    @Test
    public void doublePointsOnAnOddSliceAddsTwiceItsPoints() {
        String uid = signIn();
        SpinActivity spin = start(SpinActivity.class);
        // Target slice 7 pays 9 points, an odd amount, so double points takes two dialogs and one
        // entry of 2 x 9 = 18.
        spin.luckyWheelView.startLuckyWheelWithTargetIndex(7);
        idle();
        assertEquals("Reward x 9", dialogText(R.id.tv_reward_coin).getText().toString());
        for (int dialog = 0; dialog < 2; dialog++) {
            dialogText(R.id.tv_double_point).performClick();
            idle();
        }
        assertEquals(asList("18"), coins(uid));
    }

    @Test
    public void aSpinTapWhenSignedOutOpensLoginAndLeavesTheWheelUsable() {
        signIn();
        SpinActivity spin = start(SpinActivity.class);
        FirebaseAuth.getInstance().signOut();
        // The tap must open login, and after a new sign-in the same wheel must spin and show a
        // reward.
        click(spin, R.id.rotate);
        assertEquals(LoginActivity.class.getName(), next(spin));
        signIn();
        click(spin, R.id.rotate);
        assertEquals("CONGRATULATIONS", dialogText(R.id.tv_dialog_title).getText().toString());
    }
}
