/*
 * Drives the login screen's background video. The constructor picks a clip by the screen's
 * height-to-width ratio, loops it, hides the preview once the player is prepared, logs playback
 * errors and starts playing at once. resume, pause and release follow the owning screen's
 * lifecycle, and each does nothing when no video view was given.
 */
package fentario.mchatcore.ui.activity.login;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import fentario.mchatcore.ui.widget.TextureVideoView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;

/**
 * Plays the login screen's looping background video, picked for the screen's shape (16:9 or the
 * taller 20:9). The still preview covers the video until its first frame is ready.
 */
public class LoginMediaProxy {

    private static final String TAG = "LoginMediaProxy";

    private final ImageView preview;
    private final TextureVideoView videoView;

    public LoginMediaProxy(ImageView preview, TextureVideoView videoView) {
        this.preview = preview;
        this.videoView = videoView;
        if (videoView == null) {
            return;
        }
        Context context = videoView.getContext();
        // Math.max guards a zero width. Example: 2400 x 1080 gives about 2.22, above 16/9 + 0.1
        // (about 1.878), so the 20:9 clip plays; 1920 x 1080 gives about 1.78, so the 16:9 clip
        // plays.
        float ratio = (float) DeviceInfoUtil.getScreenHeight(context) / Math.max(1, DeviceInfoUtil.getScreenWidth(context));
        int video = ratio > 16f / 9f + 0.1f ? R.raw.mp4_login_loops_20_9 : R.raw.mp4_login_loops_16_9;
        videoView.setLooping(true);
        videoView.setOnPreparedListener(mp -> {
            if (this.preview != null) {
                this.preview.setVisibility(View.GONE);
            }
        });
        // Errors are only logged; since the prepared listener never ran, the preview stays in
        // place of the video.
        videoView.setOnErrorListener((mp, what, extra) -> {
            MoLog.e(TAG, "login video failed: " + what + "/" + extra);
            return true;
        });
        // Builds an android.resource uri from the package name and the raw resource id chosen
        // above.
        videoView.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + video));
        videoView.start();
    }

    /**
     * Restarts playback only when it is stopped, so calling this twice in a row starts the video
     * once.
     */
    public void resume() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Stops playback for good; resume after this starts the player again through start.
     */
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
