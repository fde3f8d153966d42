/*
 * Loading progress: current counts toward a fixed total of 100.
 */
package fentario.loops.minigame;

public class GameLoadingEvent {
    public int total = 100;
    public int current;

    public GameLoadingEvent(int progress){
        this.current = progress;
    }
}
