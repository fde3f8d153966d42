/*
 * Empty abstract base type; declares no fields, methods or behavior.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class BaseEntity3 {
}
