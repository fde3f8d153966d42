package fentario.mchatcore.net.retrofit.entities;

/**
 * Answer of converting diamonds to cash; the app reads nothing from it.
 */
public class CovertToCashResultBean {
}
