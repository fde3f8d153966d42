/*
 * Empty abstract base type that declares no fields, constructors or methods.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class AbstractEntityBaseV {
}
