/* Stands in for Firebase Realtime Database's entry point. Its server can't be had, so this
 * replacement is the server: one tree in memory for the process (see DatabaseReference). */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /** Nothing to persist: the tree lives as long as the process. */
    public void setPersistenceEnabled(boolean enabled) {
    }
}
