/*
 * Declares an empty abstract class with no members.
 */
package fentario.mchatcore.ui.activity.replay.player;

public abstract class ReplayPlayerBase  {
}
