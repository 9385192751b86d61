/*
 * Checks the redeem screen end to end. Each test signs in, opens the screen through pay with a
 * coin balance, fills in the recipient field and presses redeem. It then reads the user's payment
 * node and coin entries back from the realtime database. A valid redeem must store one payment,
 * record the cost as a negative coin entry and close the screen; a blank recipient or too small a
 * balance must write nothing.
 */
package com.eldera.spinscrach;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppTest {

    /**
     * The intent sets the balance from coin and fixes doller at 10 and payment at 2. The second
     * test pins the cost at 10000, since a balance of 9999 is refused while 10000 goes through.
     */
    private static Payment pay(int coin, String sendTo) {
        Payment payment = start(Payment.class, new Intent(RuntimeEnvironment.getApplication(), Payment.class)
                .putExtra("coin", coin).putExtra("doller", 10).putExtra("payment", 2));
        payment.sendToText.setText(sendTo);
        click(payment, R.id.btn_redeem);
        return payment;
    }

    /**
     * The listener fills a one-slot array because the anonymous class can only capture effectively
     * final locals. idle() must run before the return, or the callback has not fired yet. The
     * result stays null if the node is absent or the read is cancelled.
     */
    private static Map<?, ?> payments(String uid) {
        final Map<?, ?>[] value = new Map<?, ?>[1];
        FirebaseDatabase.getInstance().getReference().child("users/" + uid + "/payment")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = (Map<?, ?>) snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        return value[0];
    }

    @Test
    public void redeemRecordsThePaymentDeductsItsCostAndCloses() {
        String uid = signIn();
        Payment payment = pay(10000, "me@example.com");
        // The map holds one child per payment, so the first value is the only stored entry.
        Map<?, ?> entry = (Map<?, ?>) payments(uid).values().iterator().next();
        assertEquals(1, payments(uid).size());
        // With payment 2 and doller 10 from pay, the stored entry must read card Xbox, doller 10,
        // the typed recipient and the coin cost.
        assertEquals("Xbox 10 me@example.com 10000",
                entry.get("card") + " " + entry.get("doller") + " " + entry.get("sendTo") + " " + entry.get("coin"));
        // The deduction is one coin entry of minus the cost (10000), not of the whole balance.
        assertEquals(asList("-10000"), coins(uid));
        assertTrue(payment.isFinishing());
    }

    @Test
    public void anEmptyFieldOrTooFewCoinsIsRefused() {
        String uid = signIn();
        // A single space must count as empty and leave an error on the field.
        Payment payment = pay(10000, " ");
        assertNotNull(payment.sendToText.getError());
        payment = pay(9999, "me@example.com");
        assertEquals("You need 10000 coins", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
        // Neither refused attempt may create the payment node, so the read returns null, and no
        // coin entry is written either.
        assertNull(payments(uid));
        assertTrue(coins(uid).isEmpty());
    }
}
