/*
 * LiveBean subtype that adds no members; it only gives callers a separate type to tell apart.
 */
package fentario.mchatcore.net.retrofit.entities;

public class PlaceholderBean extends LiveBean {
}
