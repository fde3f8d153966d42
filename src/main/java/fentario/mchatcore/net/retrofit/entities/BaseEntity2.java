/*
 * Empty abstract base type with no fields or methods of its own.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class BaseEntity2 {

}
