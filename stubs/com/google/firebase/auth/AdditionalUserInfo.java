// Stands in for Firebase Authentication's AdditionalUserInfo (the library is not available here; see FirebaseAuth).
package com.google.firebase.auth;

import java.util.Map;

public interface AdditionalUserInfo {
    Map<String, Object> getProfile();
}
