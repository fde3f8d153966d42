/*
 * Subclass that adds no members to MainSplashActivity and inherits everything from it.
 */
package fentario.rings.loops;

public class SplashActivity extends MainSplashActivity {
}
