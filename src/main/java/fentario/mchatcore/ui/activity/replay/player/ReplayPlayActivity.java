/*
 * Thin view for replay playback. It loads the ReplayBean from the intent, creates
 * ReplayPlayPresenterImpl and registers it for lifecycle callbacks. The presenter drives
 * everything through the View methods below: video source and listeners, seek bar, times, cover,
 * host info and follow state. onViewClick forwards button taps to the presenter, except close,
 * which finishes the screen.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Navigator;
import fentario.rings.R;

/**
 * Plays the replay of a past live (the ReplayBean of the intent) with its chat, host and follow
 * button, play and pause, and a seek bar.
 */
public class ReplayPlayActivity extends BaseActivity implements ReplayPlayContract.View {
    SimpleDraweeView hostAvatar;
    TextView hostName;
    TextView followButton;
    VideoView videoView;
    SeekBar seekBar;
    TextView currentTime;
    TextView totalTime;
    ImageButton stopButton;
    ImageButton playButton;
    SimpleDraweeView cover;
    RecyclerView recyclerView;
    private ReplayPlayContract.Presenter presenter;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_replay_play);
        ButterKnife.bind(this);
        ReplayBean replayBean = (ReplayBean) getIntent().getSerializableExtra(Navigator.EXT_REPLAY_BEAN);
        // The presenter gets this activity as both context and view, with its lifecycle stream and
        // the replay.
        presenter = new ReplayPlayPresenterImpl(this, this, lifecycle(), replayBean);
        // Registering passes the activity's lifecycle callbacks on to the presenter.
        registerLifeCycleListener(presenter);
        // The chat list is handed over before start runs.
        presenter.setRecyclerView(recyclerView);
        presenter.start();
    }

    /**
     * Routes each tapped view by id; ids not listed are ignored.
     */
    void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.follow) {
            presenter.onFollowClick();
        } else if (id == R.id.stop) {
            presenter.onTapPause();
        } else if (id == R.id.play) {
            presenter.onTapPlay();
        } else if (id == R.id.share_btn) {
            presenter.onTapShare();
        } else if (id == R.id.close) {
            finish();
        }
    }

    @Override
    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener);
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(listener);
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    @Override
    public void startPlay() {
        videoView.start();
    }

    /**
     * Playing shows the pause button, and setToPauseMode shows play; exactly one of the two is
     * visible.
     */
    @Override
    public void setToPlayingMode() {
        playButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setToPauseMode() {
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
    }

    @Override
    public void setTargetPlayerViewLayout(int width, int height) {
        // Changes only the video view's width and height in its existing layout params.
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = width;
        params.height = height;
        videoView.setLayoutParams(params);
    }

    @Override
    public void setSeekBarMax(int max) {
        seekBar.setMax(max);
    }

    @Override
    public void setSeekBarProgress(int progress) {
        seekBar.setProgress(progress);
    }

    @Override
    public void setTotalTime(String time) {
        totalTime.setText(time);
    }

    @Override
    public void setCurrentTime(String time) {
        currentTime.setText(time);
    }

    @Override
    public void setCover(String url) {
        FrescoProxy.displayImage(cover, url);
    }

    @Override
    public void setCoverVisibleStatus(boolean visible) {
        // Gone rather than invisible, so the cover takes no space when hidden.
        cover.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHostAvatar(String url) {
        FrescoProxy.displayImage(hostAvatar, url);
    }

    @Override
    public void setHostName(String name) {
        hostName.setText(name);
    }

    @Override
    public void setFollowStatus(boolean following) {
        // The follow button shows only while the host is not followed.
        followButton.setVisibility(following ? View.GONE : View.VISIBLE);
    }
}
