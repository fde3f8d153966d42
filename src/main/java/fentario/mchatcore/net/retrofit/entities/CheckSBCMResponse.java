package fentario.mchatcore.net.retrofit.entities;

/**
 * Answer of the SBCM setting check; the app reads nothing from it.
 */
public class CheckSBCMResponse {
}
