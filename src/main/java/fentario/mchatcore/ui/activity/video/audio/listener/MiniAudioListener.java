/*
 * Empty listener type with no methods, held by the mini audio view.
 */
package fentario.mchatcore.ui.activity.video.audio.listener;

public interface MiniAudioListener {

}
