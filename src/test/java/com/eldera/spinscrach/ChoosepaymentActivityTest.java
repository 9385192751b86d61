/*
 * Opens the payment chooser once per tile with a balance of 4321 coins. It checks that each tile
 * starts Payment with the right kind, dollar amount and balance, and then finishes the chooser.
 */
package com.eldera.spinscrach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChoosepaymentActivityTest extends AppTest {

    @Test
    public void eachTileOpensPaymentWithItsKindDollarsAndTheBalance() {
        signIn();
        int[] tiles = {R.id.rl_amazon_1, R.id.rl_amazon_2, R.id.rl_amazon_3, R.id.rl_xbox_1, R.id.rl_xbox_2,
                R.id.rl_xbox_3, R.id.rl_paytm_1, R.id.rl_paytm_2, R.id.rl_paytm_3};
        for (int k = 0; k < tiles.length; k++) {
            // A new chooser is needed for each tile because every click finishes the chooser it is
            // in.
            ChoosepaymentActivity choice = start(ChoosepaymentActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ChoosepaymentActivity.class).putExtra("coin", 4321));
            click(choice, tiles[k]);
            Intent payment = shadowOf(choice).getNextStartedActivity();
            assertEquals(Payment.class.getName(), payment.getComponent().getClassName());
            // The tiles come in threes per card kind, so k / 3 + 1 gives 1 for Amazon, 2 for Xbox
            // and 3 for Paytm, matching Payment's mapping. k % 3 picks 10, 50 or 100 dollars; for
            // example, k = 4 is Xbox at $50.
            assertEquals(k / 3 + 1, payment.getIntExtra("payment", 0));
            assertEquals(new int[] {10, 50, 100}[k % 3], payment.getIntExtra("doller", 0));
            assertEquals(4321, payment.getIntExtra("coin", 0));
            assertTrue(choice.isFinishing());
        }
    }
}
