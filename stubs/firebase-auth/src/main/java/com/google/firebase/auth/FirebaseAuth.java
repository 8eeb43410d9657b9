// A stand-in written for this project for Firebase Authentication (com.google.firebase.auth),
// holding only the member the app calls: getInstance(), the single shared instance. The app signs
// in through Google Sign-In and its own server, and calls nothing on this object.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
