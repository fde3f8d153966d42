/*
 * Pairs the replay player's view with its presenter. The presenter hands the view its media and
 * seek bar listeners, and sets the play or pause state, the times, the cover and the host details.
 * The view sends taps back to the presenter, and the presenter also receives the screen's
 * lifecycle through ScreenLifecycle.Listener.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import fentario.mchatcore.ScreenLifecycle;

public interface ReplayPlayContract {
    /**
     * The replay player screen: the video with its play and pause controls, seek bar and times,
     * the cover while loading, and the host with a follow button.
     */
    interface View {
        void setVideoURI(Uri uri);

        void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

        void setOnErrorListener(MediaPlayer.OnErrorListener listener);

        void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener);

        void startPlay();

        void setToPlayingMode();

        void setToPauseMode();

        void setTargetPlayerViewLayout(int width, int height);

        void setSeekBarMax(int max);

        void setSeekBarProgress(int progress);

        void setTotalTime(String totalTime);

        void setCurrentTime(String currentTime);

        /**
         * setCover takes an image URL, and setCoverVisibleStatus shows or hides it on its own, so
         * the cover can be hidden without loading it again.
         */
        void setCover(String url);

        void setCoverVisibleStatus(boolean visible);

        void setHostAvatar(String url);

        void setHostName(String name);

        void setFollowStatus(boolean following);
    }

    /**
     * Plays a replay, keeps its chat messages in step with the video, and follows or shares the
     * host.
     */
    interface Presenter extends ScreenLifecycle.Listener {
        void start();

        void onTapPlay();

        void onTapPause();

        void onFollowClick();

        void onTapShare();

        /**
         * Driven by a timer with the current position, not by the user dragging the bar.
         */
        void onSeekbarChangedByTimer(int timeStamp);

        void setRecyclerView(RecyclerView recyclerView);
    }
}
