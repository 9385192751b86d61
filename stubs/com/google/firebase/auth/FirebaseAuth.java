/* Stands in for Firebase Auth (plain, not rebuilt): no user until signed in; any non-empty
 * email and password is taken, and the uid comes from the email, so one email keeps one wallet. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // Gives a failed task here, whereas Firebase throws on empty or null input.
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return new Task<>(false);
        }
        byte[] name = email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(name).toString().replace("-", ""));
        return new Task<>(true);
    }

    public void signOut() {
        currentUser = null;
    }
}
