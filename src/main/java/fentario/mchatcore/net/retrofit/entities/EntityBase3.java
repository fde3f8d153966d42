/*
 * Empty abstract class that declares no fields, constructors or methods of its own.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class EntityBase3 {
}
