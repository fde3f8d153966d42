/*
 * Lets an object expose the BroadcastSource it holds.
 */
package fentario.mchatcore.model.publicbroadcast;

public interface HasBroadcastSource {
    BroadcastSource getBroadcastSource();
}
