/*
 * Declares an empty abstract base type with no fields or methods.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class EntityBase2 {
}
