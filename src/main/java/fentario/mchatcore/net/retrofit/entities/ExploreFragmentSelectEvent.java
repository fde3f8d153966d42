/*
 * Declares no members, so an instance carries nothing but its type.
 */
package fentario.mchatcore.net.retrofit.entities;

public class ExploreFragmentSelectEvent {
}
