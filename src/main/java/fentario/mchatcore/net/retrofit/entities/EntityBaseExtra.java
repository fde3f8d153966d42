package fentario.mchatcore.net.retrofit.entities;

/**
 * Has no members; subclasses inherit nothing from it.
 */
public abstract class EntityBaseExtra {
}
