// Stands in for Firebase Realtime Database's DatabaseError (the library is not available here; see FirebaseDatabase).
package com.google.firebase.database;

public class DatabaseError {
    private final int mCode;
    private final String mMessage;

    /**
     * Public here; the real one is built through fromCode.
     */
    public DatabaseError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
