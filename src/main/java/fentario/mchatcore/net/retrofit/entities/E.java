package fentario.mchatcore.net.retrofit.entities;

/**
 * Empty abstract type: it declares no fields or methods.
 */
public abstract class E {
}
