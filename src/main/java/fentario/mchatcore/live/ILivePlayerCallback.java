/*
 * Listener for stream playback events: quality in kbps, play state, and video size.
 */
package fentario.mchatcore.live;

public interface ILivePlayerCallback {

    void onPlayQualityUpdate(String streamID, int level, double videoKBPS, double audioKBPS);

    void onPlayStateUpdate(int state, String streamID);

    void onVideoSizeChangedTo(String streamID,int width, int height);
}
