package fentario.loops.minigame.interfaces;

/**
 * =============================================================================================
 * The interface to interact with the host app
 * =============================================================================================
 */
public interface IGameController extends IGameView.IGameViewHandler {
}
