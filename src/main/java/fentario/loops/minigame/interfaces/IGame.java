/*
 * Read-only description of a game: its identity, version, display flags and the URLs used to
 * download or open it.
 */
package fentario.loops.minigame.interfaces;

public interface IGame {
    int getGameId();
    String getPackageName();
    String getName();
    String getIcon();
    int getVersion();
    boolean isFullScreenGame();
    String getDownloadUrl();
    String getDirectUrl();
    boolean isLandscapeGame();
    boolean needTakeEndAction();
}
