/*
 * Seeds two coin entries for the signed-in user and checks that the more-games screen shows their
 * sum. It also checks that each of its three buttons starts the matching game screen.
 */
package com.eldera.spinscrach;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;

public class MoreGameActivityTest extends AppTest {

    @Test
    public void showsTheTotalAndOpensEachGame() {
        String uid = signIn();
        DatabaseReference coin = FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("coin");
        coin.push().setValue(new Model("Spin Wheel", "01-01-2024", "20"));
        coin.push().setValue(new Model("Scratch Card", "02-01-2024", "15"));
        MoreGameActivity more = start(MoreGameActivity.class);
        // 20 + 15 = 35, so the screen parses both seeded coin strings and adds them up.
        assertEquals("35", ((TextView) more.findViewById(R.id.point)).getText().toString());

        click(more, R.id.btn_spin);
        assertEquals(SpinActivity.class.getName(), next(more));
        click(more, R.id.btn_scrach_cash);
        assertEquals(ScrachActivity.class.getName(), next(more));
        click(more, R.id.btn_lucy_spin);
        assertEquals(LuckySpinActivity.class.getName(), next(more));
    }
}
