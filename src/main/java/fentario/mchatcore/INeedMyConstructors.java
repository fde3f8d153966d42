package fentario.mchatcore;

/**
 * Marks a class whose constructors are looked up by reflection and so must be kept.
 */
public interface INeedMyConstructors {
}
