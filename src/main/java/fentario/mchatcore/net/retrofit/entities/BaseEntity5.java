/*
 * Empty abstract base type that declares no fields or methods.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class BaseEntity5{
}
