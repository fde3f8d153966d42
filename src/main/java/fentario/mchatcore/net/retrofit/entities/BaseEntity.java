/*
 * Abstract and empty, so any subclass gains only a shared supertype and no fields or methods.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class BaseEntity {
}
