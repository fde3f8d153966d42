// Stands in for Firebase Realtime Database's @PropertyName: the name a field or accessor has in
// the database (the library is not available here; FirebaseDatabase honours it when mapping beans).
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface PropertyName {
    String value();
}
