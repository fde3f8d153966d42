/*
 * Abstract class with no members, usable only through a subclass.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class EntityMarkerBaseTwo {
}
