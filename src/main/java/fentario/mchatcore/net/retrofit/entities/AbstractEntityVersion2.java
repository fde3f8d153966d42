/*
 * Another empty abstract class, declaring no fields, methods or constructors.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class AbstractEntityVersion2 {
}
