// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): reads from memory do not
// fail, so no error is ever made; the type is here for ValueEventListener.onCancelled.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
