/*
 * Empty abstract class with no fields, methods or constructors.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class AbstractEntity2 {
}
