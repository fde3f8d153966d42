/*
 * Callbacks for the start of a game load and its progress.
 */
package fentario.loops.minigame;

import fentario.loops.minigame.interfaces.IGame;

public interface GameStateListener {

    void onStartLoadGame(IGame game);
    void onProgress(int progress, int max);
    void onLoadGame(int step, int progress);
}
