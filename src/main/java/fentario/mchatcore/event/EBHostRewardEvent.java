/*
 * An empty type with no fields or methods; receivers react only to its arrival, since it carries
 * no data.
 */
package fentario.mchatcore.event;

public class EBHostRewardEvent {
}
