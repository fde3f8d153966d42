/*
 * Callbacks from items of the expanded seat grid: a tap on a seat, or on the trailing rescale
 * tile.
 */
package fentario.mchatcore.ui.activity.video.audio.listener;

import android.view.View;

import fentario.mchatcore.ui.activity.video.audio.AudioStreamInfo;

public interface OperateMicListener {
    void onMicClick(View view, AudioStreamInfo audioStreamInfo);
    void onRescaleClick(View view);
}
