/*
 * Checks that BackActivity's yes and no buttons each finish it. A fresh instance is used for the
 * second button so its check starts from an unfinished screen.
 */
package com.eldera.spinscrach;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackActivityTest extends AppTest {

    @Test
    public void yesClosesTheAppAndNoGoesBack() {
        signIn();
        BackActivity back = start(BackActivity.class);
        click(back, R.id.btn_yes);
        assertTrue(back.isFinishing());

        back = start(BackActivity.class);
        assertFalse(back.isFinishing());
        click(back, R.id.btn_no);
        assertTrue(back.isFinishing());
    }
}
