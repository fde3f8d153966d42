/*
 * Empty abstract type with no fields or methods, so it defines no shared state.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class PlaceholderEntity {
}
