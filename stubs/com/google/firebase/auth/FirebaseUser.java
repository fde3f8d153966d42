// Stands in for Firebase Authentication's FirebaseUser (the library is not available here; see FirebaseAuth).
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    public abstract String getEmail();

    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();
}
