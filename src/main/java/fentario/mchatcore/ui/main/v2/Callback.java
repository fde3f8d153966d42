/*
 * Declares a single query letting a host report whether a location-permission request is underway.
 */
package fentario.mchatcore.ui.main.v2;

public interface Callback {
    boolean isRequestingLocationPermission();
}
