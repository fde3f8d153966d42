/*
 * A sound track with an id that is told when it is removed.
 */
package fentario.loops.minigame.interfaces;

public interface ISoundTrack {

    int getId();

    void onRemove();

}
