/*
 * Empty abstract type with no members, so subclasses inherit nothing from it.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class SimpleEntity{
}
