/*
 * Checks the wallet screen for a signed-in user with two coin entries and one payment already in
 * the database. It must show the total of the coin entries, list coin entries on the first tab and
 * payments on the second, and open the payment choice with the balance. Redeem shows a loading
 * dialog first and starts the next screen only after queued work runs.
 */
package com.eldera.spinscrach;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WalletActivityTest extends AppTest {

    /** The rows of a tab's list as "desc coin". */
    private static List<String> rows(WalletActivity wallet, int tab) {
        // Treats the tab number as the pager's child index, and reads only the rows the list has
        // laid out as children.
        RecyclerView list = wallet.viewPager.getChildAt(tab).findViewById(R.id.recycleview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView desc = list.getChildAt(i).findViewById(R.id.desc);
            TextView coin = list.getChildAt(i).findViewById(R.id.coin);
            rows.add(desc.getText() + " " + coin.getText());
        }
        return rows;
    }

    @Test
    public void showsTheTotalListsBothTabsAndRedeemOpensTheChoiceWithTheBalance() {
        String uid = signIn();
        DatabaseReference user = FirebaseDatabase.getInstance().getReference().child("users").child(uid);
        user.child("coin").push().setValue(new Model("Spin Wheel", "01-01-2025", "30"));
        user.child("coin").push().setValue(new Model("Scratch", "02-01-2025", "12"));
        user.child("payment").push().setValue(new Payment_model("Amazon", "10", "me@example.com", "03-01-2025", "10000"));
        WalletActivity wallet = start(WalletActivity.class);
        // The total is the sum of the coin entries, 30 + 12 = 42.
        assertEquals("42", WalletActivity.coinView.getText().toString());
        assertEquals(asList("Spin Wheel 30", "Scratch 12"), rows(wallet, 0));
        // A payment row shows Withdraw with its coin amount, not the card name.
        assertEquals(asList("Withdraw 10000"), rows(wallet, 1));

        wallet.findViewById(R.id.redeem).performClick();
        // Redeem must first show a loading dialog and start nothing until queued work runs.
        assertTrue(dialog() instanceof SpotsDialog && dialog().isShowing());
        assertNull(next(wallet));
        idle();
        assertFalse(dialog().isShowing());
        Intent choice = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ChoosepaymentActivity.class.getName(), choice.getComponent().getClassName());
        // The choice screen must receive the on-screen balance, 42, as its coin extra.
        assertEquals(42, choice.getIntExtra("coin", 0));
    }
}
