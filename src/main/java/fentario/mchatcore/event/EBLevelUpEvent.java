/*
 * An empty type with no fields or methods; receivers act only on its arrival, since it carries no
 * data.
 */
package fentario.mchatcore.event;

public class EBLevelUpEvent {
}
