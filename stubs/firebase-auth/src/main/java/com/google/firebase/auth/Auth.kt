// A stand-in written for this project for Firebase Authentication's Kotlin extension
// (com.google.firebase.auth.auth), holding only the member the app calls: Firebase.auth.
package com.google.firebase.auth

import com.google.firebase.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
