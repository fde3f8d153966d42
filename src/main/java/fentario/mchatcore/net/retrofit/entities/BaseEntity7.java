/*
 * Declares an empty abstract class with no members, for subclasses.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class BaseEntity7 {
}
