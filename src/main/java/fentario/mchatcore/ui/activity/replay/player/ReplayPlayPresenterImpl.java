/*
 * Plays a recorded broadcast replay in the view and keeps its chat replay in step with the video.
 * start() fills in the host details and the cover, hands the URL to the view and starts loading.
 * onPrepared() keeps the MediaPlayer, creates the ReplaySyncManager for the chat list and starts a
 * one-second ticker that moves the seek bar and the time label. Seek bar changes made by the
 * ticker advance the chat one step each, while a drag re-seeks the video and reloads the chat
 * around the new spot. currentPosition (ms) carries the playback spot across pause, stop, resume
 * and restart, and hasPlay blocks every play and pause action until preparation has finished.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.replay.ReplayManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.dialog.share.ShareTypeEnum;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class ReplayPlayPresenterImpl implements ReplayPlayContract.Presenter, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
    /**
     * Activity lifecycle events; the ticker and the follow request are disposed when DESTROY
     * arrives.
     */
    Observable<ActivityEvent> lifecycle;

    private final String TAG = "ReplayPlayPresenterImpl";
    private Activity activity;
    private MediaPlayer mediaPlayer;
    private ReplayPlayContract.View view;
    private LoadingDialog loadingDialog;
    /**
     * Chooses H:M:S or M:S for the time labels; set in onPrepared from the video length.
     */
    private boolean durationOverHour = false;
    /**
     * Set true only in onPrepared, so tap, pause and resume do nothing until the video is ready.
     */
    private boolean hasPlay = false;

    private ReplayBean replayBean;
    private ReplaySyncManager replaySyncManager;
    /**
     * Last known playback position in ms, updated by the ticker, by pausing and by seek bar drags;
     * resume and restart seek from it.
     */
    private int currentPosition = 0;
    /**
     * Video duration in ms from onPrepared; it stays 0 until then.
     */
    private int totalDuration = 0;
    /**
     * Lets onError show a note only once per play tap; onError clears it and onTapPlay sets it
     * again.
     */
    private boolean showError = true;

    /**
     * Must be set through setRecyclerView before onPrepared, because it is handed once to the
     * ReplaySyncManager created there.
     */
    RecyclerView recyclerView;

    /**
     * The one-second ticker; startTimeUpdate disposes any previous one first, so at most one runs
     * at a time.
     */
    private Disposable timeUpdateTask;

    public ReplayPlayPresenterImpl(ReplayPlayContract.View view, Activity activity, Observable<ActivityEvent> lifecycle, ReplayBean detail) {
        this.view = view;
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.replayBean = detail;
    }

    @Override
    public void start() {
        if (replayBean != null && replayBean.getUser() != null && view != null) {
            String bg;
            if (replayBean.getUser() == null) {
                bg = null;
            } else bg = replayBean.getUser().getProfile_url();
            view.setHostAvatar(bg);


            String name;
            if (replayBean.getUser() == null) {
                name = null;
            } else name = replayBean.getUser().getNameToDisplay();
            if (name == null) {
                name = "";
            }
            view.setHostName(name);

            // The follow button state is true only when the host is another user this account does
            // not follow yet; your own replays and hosts you already follow both get false.
            if (replayBean.getUser().getId() == Configs.GetUserId()) {
                view.setFollowStatus(false);
            } else if (PublicBroadcastManager.getInst().isFollowingThisUserId(replayBean.getUser().getId())) {
                view.setFollowStatus(false);
            } else {
                view.setFollowStatus(true);
            }

        }
        // Without a URL nothing else happens: no loading dialog, no cover, no player listeners, no
        // broadcast and no openReplay call.
        if (Util.isNullOrEmpty(replayBean.getUrl())) {
            return;
        }
        // The dialog stays up until onPrepared or onError dismisses it.
        loadingDialog = LoadingDialog.show(activity);
        // If the replay has no cover image, the host's profile image is used instead; if neither
        // exists the cover is hidden.
        String url = replayBean.getCover_url();
        if (Util.isNullOrEmpty(url) && replayBean.getUser() != null) {
            url = replayBean.getUser().getProfile_url();
        }
        if (!Util.isNullOrEmpty(url)) {
            view.setCover(url);
            view.setCoverVisibleStatus(true);
        } else {
            view.setCoverVisibleStatus(false);
        }

        // The listeners are registered before the URI is set and playback starts, so the prepare
        // and error callbacks reach this presenter.
        view.setOnErrorListener(this);
        view.setOnPreparedListener(this);
        view.setVideoURI(Uri.parse(replayBean.getUrl()));
        view.startPlay();

        // Sends an implicit broadcast that carries only the action string.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.ReplayPlay");
        activity.sendBroadcast(intent);

        // Reports the opening of the replay to the server; the response is not used here.
        openReplay();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // Saves the position so it can be resumed later; if the read fails, the last saved value
        // is kept.
        if (mediaPlayer != null) {
            try {
                currentPosition = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onStop() {
        doPause();
        if (view != null) {
            view.setToPauseMode();
        }

        if (view != null) {
            view.setCoverVisibleStatus(true);
        }
        if (timeUpdateTask != null) {
            timeUpdateTask.dispose();
        }
        // A saved position moves 1000 ms further on, so a stop at 42,300 ms resumes at 43,300 ms;
        // a position of 0 stays at 0.
        if (currentPosition > 0) {
            currentPosition += 1000;
        }

    }

    private void doPause() {
        // Before preparation there is nothing to pause.
        if (!hasPlay) {
            return;
        }
        // The ticker is stopped first, so the seek bar and the label stay fixed while paused.
        if (timeUpdateTask != null) {
            timeUpdateTask.dispose();
        }
        if (mediaPlayer != null) {
            try {
                currentPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroy() {
        if (replaySyncManager != null) {
            replaySyncManager.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onTapPlay() {
        showError = true;
        if (mediaPlayer == null || !hasPlay) {
            return;
        }
        // When playback is within 1 s of the end, it starts over. For example, with a
        // totalDuration of 120,000 and a position of 119,200, the ticker has already stopped at
        // the end, and a tap restarts from 0.
        if (currentPosition >= totalDuration - 1000) {
            doRestart();
            return;
        }
        doResume();
    }

    @Override
    public void onTapPause() {
        if (mediaPlayer == null || !hasPlay) {
            return;
        }

        doPause();
        if (view != null) {
            view.setToPauseMode();
        }
    }

    /**
     * When mediaPlayer is non-null, onPrepared has already created replaySyncManager, so calling
     * it here needs no null check.
     */
    private void doRestart() {
        currentPosition = 0;
        try {
            if (mediaPlayer != null) {

                mediaPlayer.seekTo(0);
                // The chat is reloaded from the start of the recording.
                replaySyncManager.seekByUser(currentPosition);
                mediaPlayer.start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTimeUpdate();
        if (view != null) {
            view.setToPlayingMode();
        }
    }


    /**
     * Seeks to the saved position and then starts; onSeekComplete also calls start once the seek
     * finishes.
     */
    private void doResume() {

        if (!hasPlay) {
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.seekTo(currentPosition);
            mediaPlayer.start();
            if (view != null)
                view.setToPlayingMode();
            startTimeUpdate();
        } catch (Exception e) {
            MoLog.e(TAG, e.toString());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MoLog.e("onProgressChanged", progress + "");
        // The ticker moves the bar each second as the video plays: the chat follows it.
        if (!fromUser) {
            // Each tick moves the chat on by one fixed step; drags are handled only on release, in
            // onStopTrackingTouch.
            onSeekbarChangedByTimer(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MoLog.d(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
        // The playing state is read before anything changes. The video seeks now only if it is
        // playing; when paused, the new currentPosition is used by doResume on the next play.
        boolean isPlaying = mediaPlayer.isPlaying();
        currentPosition = seekBar.getProgress();
        try {
            if (mediaPlayer != null && isPlaying) {
                mediaPlayer.seekTo(currentPosition);
            }
            // Whether the video is playing or paused, the chat is reloaded around the dragged
            // position.
            replaySyncManager.seekByUser(currentPosition);
            String currentTime;
            // The label is updated at once instead of waiting for the next tick.
            if (durationOverHour) {
                currentTime = TimeUtil.getFormatTimeWithHMS(currentPosition);
            } else {
                currentTime = TimeUtil.getFormatTimeWithMS(currentPosition);
            }

            view.setCurrentTime(currentTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        MoLog.d(TAG, "onInfo:" + what);
        // The cover image is hidden once video frames render or buffering ends.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:

                view.setCoverVisibleStatus(false);
                break;
        }
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Playback starts after every seek, including the ones made by a drag, by resume and by
        // restart.
        mediaPlayer.start();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // A prepare that arrives while the activity is closing is ignored, and the dialog stays as
        // it is.
        if (view == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        MoLog.d(TAG, "onPrepared");
        MoLog.d(TAG, "getDuration:" + mediaPlayer.getDuration());
        totalDuration = mediaPlayer.getDuration();
        hasPlay = true;
        String totalTime;
        // The length is in whole seconds, truncated. For example, 125,900 ms gives 125, so the
        // sync manager gets 125,000 ms.
        final int videoLength = mediaPlayer.getDuration() / 1000;
        // The sync manager is created only on the first prepare; later prepares reuse it along
        // with its loaded chat.
        if (replaySyncManager == null) {
            replaySyncManager = new ReplaySyncManager(activity, replayBean.getSession_id(), videoLength * 1000, replayBean.getRecord_time(), recyclerView);
            replaySyncManager.start();
        }

        // The long format applies only above 3600 s: 3601 s shows H:M:S, and exactly 3600 s shows
        // M:S.
        if (videoLength > 3600) {
            durationOverHour = true;
            totalTime = TimeUtil.getFormatTimeWithHMS(mediaPlayer.getDuration());
        } else {
            durationOverHour = false;
            totalTime = TimeUtil.getFormatTimeWithMS(mediaPlayer.getDuration());
        }
        // The label is reset only when starting from 0; a saved position keeps its label.
        if (currentPosition == 0) {
            if (videoLength > 3600) {
                view.setCurrentTime("00:00:00");
            } else {
                view.setCurrentTime("00:00");
            }
        }
        view.setTotalTime(totalTime);
        startTimeUpdate();
        // The ticker first fires a second after startTimeUpdate, by which time this field has been
        // set.
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.setOnInfoListener(this);
        view.setOnSeekBarChangeListener(this);
        // The seek bar max is in ms, so progress, currentPosition and chat positions all use the
        // same unit.
        view.setSeekBarMax(mediaPlayer.getDuration());

        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        //如果video的宽或者高为0，则表示没有视频画面，不调整布局
        if (videoWidth != 0 && videoHeight != 0) {
            //屏幕的宽高
            float sw = Configs.GetScreenWidth();
            float sh = Configs.GetScreenHeight();
            float screenRatio = sw / sh;//手机分辨率的宽高比
            float videoRatio = (float) videoWidth / (float) videoHeight;//要播放的视频的宽高比
            float scale = 0f;//视频缩放的比例
            // For example, on a 1080×1920 screen (ratio 0.5625) a 1280×720 video (ratio 1.78) gets
            // scale 1920/720 ≈ 2.67, which gives 3413×1920: the height fits the screen and the
            // width goes past it.
            if (videoRatio > screenRatio) {
                //如果视频的宽高比例大于屏幕的宽高比，则按高度缩放，使高度填满屏幕
                scale = sh / (float) videoHeight;
            } else {
                //否则按宽度缩放，使宽度填满屏幕
                scale = sw / (float) videoWidth;
            }
            //给出最终的宽度和高度
            int finalWidth = (int) (videoWidth * scale);
            int finalHeight = (int) (videoHeight * scale);
            // 这里返回已经测量的长宽——finalWidth和finalHeight，即最终布局的长宽
            MoLog.d(TAG, "targetWidth:" + finalWidth + " targetHeight:" + finalHeight);
            view.setTargetPlayerViewLayout(finalWidth, finalHeight);
        }

    }

    private void openReplay() {
        // Nothing is reported unless the replay has a host.
        if (replayBean == null || replayBean.getUser() == null) {
            return;
        }
        ReplayManager.getInstance().openReplay(replayBean.getId(), replayBean.getUser().getId()).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
            }
        });
    }


    @Override
    public void onFollowClick() {
        // The request is bound to the DESTROY event; on success the follow button is switched off,
        // and on failure a weak-network note is shown.
        ProfileDataManager.getInstance().follow(activity, replayBean.getUser().getId()).compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
                if (view == null || activity.isFinishing()) {
                    return;
                }
                view.setFollowStatus(false);
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                CoreApp.showNote(Util.getText(R.string.network_is_weak));
            }
        });
    }

    @Override
    public void onTapShare() {

        // The share dialog offers these four targets in this order.
        List<ShareTypeEnum> list = new ArrayList<>();

        list.add(ShareTypeEnum.FACEBOOK);
        list.add(ShareTypeEnum.TWITTER);
        list.add(ShareTypeEnum.WHATSAPP);
        list.add(ShareTypeEnum.INSTAGRAM);
        SocialShareDialog.share(activity, replayBean, list, SocialShareDialog.EShareFrom.EUnKnow).show();

    }


    private void startTimeUpdate() {
        if (timeUpdateTask != null) {
            timeUpdateTask.dispose();
        }
        // Ticks come once a second and are handled on the main thread; the subscription ends when
        // the activity is destroyed.
        timeUpdateTask = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycle.bindUntilEvent(this.lifecycle, ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (mediaPlayer != null) {
                    if (view == null || activity == null || activity.isFinishing()) {
                        return;
                    }
                    int currentPos;
                    try {
                        currentPos = mediaPlayer.getCurrentPosition();
                        // A reading of 0 is skipped, so the saved position is not reset while the
                        // player reports 0.
                        if (currentPos > 0) {
                            currentPosition = currentPos;
                        }
                        if (currentPos == 0) {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                    // The end counts as reached 800 ms early. For example, with a duration of
                    // 120,000, the ticker stops at 119,200 or later and switches the view to pause
                    // mode without a last progress update.
                    if (currentPos >= (mediaPlayer.getDuration() - 800)) {
                        int maxProcess = mediaPlayer.getDuration();
                        view.setToPauseMode();
                        timeUpdateTask.dispose();
                        return;
                    }

                    String currentTime;
                    if (durationOverHour) {
                        currentTime = TimeUtil.getFormatTimeWithHMS(currentPos);
                    } else {
                        currentTime = TimeUtil.getFormatTimeWithMS(currentPos);
                    }
                    // Moving the bar here is what drives the chat, through onProgressChanged with
                    // fromUser false.
                    view.setSeekBarProgress(currentPos);
                    view.setCurrentTime(currentTime);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                MoLog.d(TAG, throwable.toString());
            }
        });
    }

    /**
     * Must be called before onPrepared to take effect.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (!showError) {
            return true;
        }
        showError = false;
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.no_internet_hint));
        } else {
            CoreApp.showNote(Util.getText(R.string.can_not_play_replay));
        }

        doPause();
        if (view != null) {
            view.setToPauseMode();
        }
        return true;
    }

    @Override
    public void onSeekbarChangedByTimer(int timeStamp) {
        replaySyncManager.seekByTimer(timeStamp);
    }
}
