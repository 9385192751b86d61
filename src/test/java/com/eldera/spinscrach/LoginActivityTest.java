/*
 * Checks that a missing password puts an error on its field and no sign-in happens. Once both
 * fields are filled, the sign-in succeeds, home opens and login finishes.
 */
package com.eldera.spinscrach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void emptyFieldIsRefusedAndGoodPairOpensHome() {
        LoginActivity login = start(LoginActivity.class);
        login.emailText.setText("player@example.com");
        click(login, R.id.btn_login);
        assertNotNull(login.passwordText.getError());
        // No current user shows that the empty-field check stopped the flow before any sign-in
        // call.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        login.passwordText.setText("secret");
        click(login, R.id.btn_login);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(CubeBrackActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
    }
}
