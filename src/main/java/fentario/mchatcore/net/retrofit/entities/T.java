/*
 * Declares an empty abstract class with no fields or methods, so it cannot be instantiated
 * directly.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class T {
}
