// Stands in for Firebase Realtime Database's @IgnoreExtraProperties (the library is not available here).
// The stand-in's bean mapping always ignores properties the class lacks.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
