/*
 * Empty abstract type with no fields or methods, so it adds no data or behaviour to subclasses.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class BaseEntity4{
}
