/*
 * Gives access to a screen's LiveViewContainer without depending on a specific binding class.
 */
package fentario.mchatcore.ui.activity.video.player;

public interface IZegoLayoutBinding {

    public LiveViewContainer getLiveViewContainer();

}
