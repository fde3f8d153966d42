/*
 * Declares no members; both multichannel teletext classes implement it as a marker.
 */
package fentario.mchatcore.game.multichannel;

public interface IGameFields {
}
