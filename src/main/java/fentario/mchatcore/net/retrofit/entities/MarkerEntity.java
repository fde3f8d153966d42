/*
 * Empty abstract type with no members, so it holds no data and no behaviour.
 */
package fentario.mchatcore.net.retrofit.entities;

public abstract class MarkerEntity {
}
