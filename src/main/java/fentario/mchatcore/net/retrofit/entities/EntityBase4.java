/*
 * Declares an empty abstract type that holds no state and cannot be instantiated.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class EntityBase4 {
}
