/*
 * Keeps one shared HLS preview player and one preview view that can be moved between list items to
 * show a live stream. refreshHomePageLives rebuilds a single concatenated playlist from
 * recommended lives and then sessions, dropping repeats, and loadMoreHomePageLives appends further
 * sessions to its end. allStreamIds records each stream id in playlist order, so startPlayer can
 * attach the preview view to a container and seek to the matching window. The player prepares
 * without auto-play, and the lifecycle methods pause, resume or release it. First-frame events are
 * forwarded to a PlayEventListener with the bean last given to setPreviewLiveBean.
 */
package fentario.mchatcore.ui.fragments.livetab;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.widget.RippleLoadView;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.rings.R;

/**
 * Registers itself as the player's listener so errors can clear the playlist and first frames can
 * be reported.
 */
public class ExoPlayerManager implements Player.Listener {
    private PlayerView exoPlayerView;
    private ExoPlayer exoPlayer;
    private View previewLayout;
    private RippleLoadView waterLoadingView;
    private SimpleDraweeView hostAvatar;
    private PlayEventListener playEventListener;
    /**
     * Only set through setPreviewLiveBean, not by startPlayer, so callers must set it for
     * first-frame callbacks to carry the right bean.
     */
    private LiveBean previewLiveBean;
    /**
     * Scratch list filled by handleRecommendLives with the ids that produced a source, in the same
     * order as the sources it returns.
     */
    private final List<String> recommendStreamIds = new ArrayList<>();
    /**
     * Index i holds the stream id of window i in concatenatedSource: recommended ids first, then
     * session ids in the order they were appended.
     */
    private final List<String> allStreamIds = new ArrayList<>();
    private ImageView previewVolume;

    /**
     * Created lazily in refreshHomePageLives and reused afterwards; it is cleared rather than
     * replaced on each refresh.
     */
    private ConcatenatingMediaSource concatenatedSource;

    public ExoPlayerManager() {
        initMediaPlayer();
    }

    /**
     * Tags the media item with its stream id and forces the HLS MIME type, so the factory does not
     * rely on the URL's extension.
     */
    private HlsMediaSource covertToMediaSource(String streamId, HlsMediaSource.Factory factory) {
        final String streamPathById = getStreamPathById(streamId);
        return factory.createMediaSource(new MediaItem.Builder().setUri(Uri.parse(streamPathById)).setMimeType(MimeTypes.APPLICATION_M3U8).setTag(streamId).build());
    }

    /**
     * The path differs only by environment, as chosen by Configs.IsProductionEnv.
     */
    private String getStreamPathById(String streamId) {
        if (Configs.IsProductionEnv()) {
            return "https://stream-cdn.example/live/" + streamId + "/playlist.m3u8";
        } else {
            return "https://stream-cdn.example/live_test/" + streamId + "/playlist.m3u8";
        }
    }

    /**
     * Clears recommendStreamIds before the empty check, so an empty or null list leaves no stale
     * ids for the caller to copy. Entries without a stream id are skipped, so ids and sources stay
     * the same length and in the same order.
     */
    private List<MediaSource> handleRecommendLives(List<LiveBean> lives, HlsMediaSource.Factory factory) {
        recommendStreamIds.clear();
        if (lives == null || lives.isEmpty()) {
            return null;
        }
        log("handleRecommendLives");
        int size = lives.size();
        List<MediaSource> liveSources = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            final String streamId = lives.get(index).getStreamId();
            if (streamId == null || streamId.isEmpty()) {
                continue;
            }
            HlsMediaSource mediaSource = covertToMediaSource(streamId, factory);
            recommendStreamIds.add(streamId);
            liveSources.add(mediaSource);
        }
        return liveSources;
    }

    /**
     * Dedupes against allStreamIds and adds each kept id to it as it goes, so repeats within this
     * list and ids already in the playlist are both skipped. Example: allStreamIds [a,b] and
     * sessions [b,c,c] give one source for c, with allStreamIds becoming [a,b,c].
     */
    private List<MediaSource> handleSessions(List<LiveBean> sessions, HlsMediaSource.Factory factory) {
        if (sessions == null || sessions.isEmpty()) {
            return null;
        }
        log("handleSessions");
        int size = sessions.size();
        List<MediaSource> cascadeSources = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            final String streamId = sessions.get(index).getStreamId();
            if (streamId == null || streamId.isEmpty()) {
                continue;
            }
            if (allStreamIds.contains(streamId)) {
                continue;
            }
            allStreamIds.add(streamId);
            HlsMediaSource mediaSource = covertToMediaSource(streamId, factory);
            cascadeSources.add(mediaSource);
        }
        return cascadeSources;
    }

    private void initMediaPlayer() {
        // Inflated with the application context and no parent; onAttachToWindow adds it to a
        // container later.
        previewLayout = LayoutInflater.from(CoreApp.getInst()).inflate(R.layout.layout_live_preview_view, null);
        waterLoadingView = previewLayout.findViewById(R.id.water_loading_view);
        hostAvatar = previewLayout.findViewById(R.id.hostAvatar);
        exoPlayerView = previewLayout.findViewById(R.id.playerView);
        previewVolume = previewLayout.findViewById(R.id.preview_volume);
        // Toggles volume between exactly 0 and 1 and swaps the icon to match.
        previewVolume.setOnClickListener(view -> {
            if (isMute()){
                setMute(false);
                previewVolume.setImageResource(R.drawable.ic_live_preview_volume_normal);
            }else {
                setMute(true);
                previewVolume.setImageResource(R.drawable.ic_live_preview_volume_mute);
            }
        });
        exoPlayerView.setUseController(false);
        exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        // Setting the minimum buffer equal to the default maximum keeps the player loading until
        // the buffer is full, not stopping at the smaller default minimum.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                                      DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                                      DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                                      DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                .build();
        exoPlayer = new ExoPlayer.Builder(CoreApp.getInst())
                .setLoadControl(loadControl)
                .setUsePlatformDiagnostics(false)
                .build();
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        // Prepared playlists do not start by themselves; startPlayer or play decides when playback
        // begins.
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.addListener(this);
        exoPlayerView.setPlayer(exoPlayer);
    }

    private boolean isMute() {
        // Compares with exactly 0, which matches the only values setMute writes.
        return exoPlayer != null && exoPlayer.getVolume() == 0;
    }

    private void setMute(boolean isMute) {
        if (exoPlayer != null){
            exoPlayer.setVolume(isMute ? 0 : 1);
        }
    }

    private void log(String msg) {
    }

    private void stop() {
        if (exoPlayer == null) {
            return;
        }
        log("stop");
        exoPlayer.stop();
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        log("onAudioSessionIdChanged - audioSessionId：" + audioSessionId);
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        log("onPlayWhenReadyChanged - playWhenReady：" + playWhenReady + "  reason：" + reason);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        log("onPlaybackStateChanged - playbackState：" + playbackState);
    }

    /**
     * Stops and empties the whole playlist, not just the failed stream; only refreshHomePageLives
     * sets a new source afterwards.
     */
    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        log("onPlayerError - code：" + error.getErrorCodeName() + " message：" + error.getMessage());
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.stop();
        exoPlayer.clearMediaItems();
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        log("onVideoSizeChanged - videoSize：" + videoSize.width + " ：" + videoSize.height);
    }

    @Override
    public void onRenderedFirstFrame() {
        log("onRenderedFirstFrame");
        if (playEventListener != null) {
            playEventListener.onRenderedFirstFrame(previewLiveBean);
        }
    }

    /**
     * Only session ids not already in allStreamIds are appended to the end, so existing window
     * indices keep matching allStreamIds. Requires refreshHomePageLives to have created
     * concatenatedSource first.
     */
    public void loadMoreHomePageLives(HomePageLivesBeen livesBeen) {
        log("loadMoreHomePageLives");
        // Cross-protocol redirects let the HTTP source follow http-to-https redirects and the
        // reverse.
        DefaultHttpDataSource.Factory httpDataSource = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        // Chunkless preparation lets HLS streams be prepared from playlist information without
        // first downloading media chunks.
        HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(httpDataSource).setAllowChunklessPreparation(true);
        List<MediaSource> sessions = handleSessions(livesBeen.getSessions(), mediaSourceFactory);
        if (sessions != null && !sessions.isEmpty()) {
            concatenatedSource.addMediaSources(sessions);
        }
    }

    /**
     * Detaches first because the single preview view can belong to only one parent, and Android's
     * addView refuses a view that already has one. Index 0 places the preview behind the
     * container's other children.
     */
    void onAttachToWindow(ViewGroup parentViewGroup, LiveBean liveBean) {
        onDetachToWindow();
        log("onAttachToWindow");
        if (previewLayout == null) {
            initMediaPlayer();
        }
        resetPreviewView(liveBean);
        if (parentViewGroup != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            parentViewGroup.addView(previewLayout, 0, params);
        }
    }

    /**
     * Stops the ripple animation even when the view is not currently attached.
     */
    void onDetachToWindow() {
        if (previewLayout != null) {
            waterLoadingView.stopAnimation();
            ViewParent parent = previewLayout.getParent();
            if (parent != null) {
                log("onDetachToWindow");
                ((ViewGroup) parent).removeView(previewLayout);
            }
        }
    }

    public void onPause() {
        log("onPause");
        pause();
    }

    public void onDestroy() {
        log("onDestroy");
        release();
    }

    public void onResume() {
        log("onResume");
        play();
    }

    void pause() {
        if (exoPlayer == null) {
            return;
        }
        log("pause");
        exoPlayer.pause();
    }

    public void play() {
        if (exoPlayer != null) {
            log("play");
            // Calls play only when not already playing, so repeated resumes do nothing extra.
            if (!exoPlayer.isPlaying()) {
                exoPlayer.play();
            }
        }
    }

    /**
     * Clears the playlist and allStreamIds together so indices restart from zero. Recommended ids
     * are copied into allStreamIds before handleSessions runs, so sessions that repeat a
     * recommended stream are skipped.
     */
    public void refreshHomePageLives(HomePageLivesBeen livesBeen) {
        log("refreshHomePageLives");
        if (concatenatedSource == null) {
            concatenatedSource = new ConcatenatingMediaSource();
        }
        concatenatedSource.clear();
        allStreamIds.clear();
        exoPlayer.clearMediaItems();
        if (livesBeen == null) {
            return;
        }
        DefaultHttpDataSource.Factory httpDataSource = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(httpDataSource).setAllowChunklessPreparation(true);
        List<MediaSource> uniqueSources = new ArrayList<>();
        List<MediaSource> recommends = handleRecommendLives(livesBeen.getRecommended_lives(), mediaSourceFactory);
        if (recommends != null && !recommends.isEmpty()) {
            allStreamIds.addAll(recommendStreamIds);
            uniqueSources.addAll(recommends);
        }
        final List<MediaSource> sessions = handleSessions(livesBeen.getSessions(), mediaSourceFactory);
        if (sessions != null && !sessions.isEmpty()) {
            uniqueSources.addAll(sessions);
        }
        if (!uniqueSources.isEmpty()) {
            // Playback stays off after prepare; startPlayer sets the play state when a host is
            // chosen.
            exoPlayer.setPlayWhenReady(false);
            concatenatedSource.addMediaSources(uniqueSources);
            exoPlayer.setMediaSource(concatenatedSource);
            exoPlayer.prepare();
        } else {
            exoPlayer.clearMediaItems();
        }
    }

    /**
     * The null check makes a second call a no-op; the listener is removed before release so no
     * callbacks reach a cleared playEventListener.
     */
    void release() {
        if (exoPlayer == null) {
            return;
        }
        log("release");
        onDetachToWindow();
        stop();
        exoPlayer.removeListener(this);
        playEventListener = null;
        exoPlayer.release();
        exoPlayer = null;
    }

    /**
     * Audio lives show the host avatar and a ripple over a tinted background; video lives hide
     * both and clear the avatar image. The volume icon is re-synced because the same view is
     * reused across hosts while mute state lives in the player.
     */
    void resetPreviewView(LiveBean liveBean) {
        if (liveBean.isAudioType()) {
            previewLayout.setBackgroundColor(Color.parseColor("#99000000"));
            hostAvatar.setVisibility(View.VISIBLE);
            waterLoadingView.setVisibility(View.VISIBLE);
            if (liveBean.getUser() != null) {
                FrescoProxy.displayResizeImage(hostAvatar,
                                               FetchPhotoSizeUtil.buildProperSize(liveBean.getUser().getProfile_url(), 100),
                                               36f, 36f, 1);
            }
            waterLoadingView.startAnimation();
        } else {
            previewLayout.setBackgroundColor(Color.parseColor("#00000000"));
            hostAvatar.setVisibility(View.GONE);
            FrescoProxy.clearImage(hostAvatar);
            waterLoadingView.setVisibility(View.GONE);
            waterLoadingView.stopAnimation();
        }
        if (isMute()){
            previewVolume.setImageResource(R.drawable.ic_live_preview_volume_mute);
        }else {
            previewVolume.setImageResource(R.drawable.ic_live_preview_volume_normal);
        }
    }

    public void setPlayEventListener(PlayEventListener playEventListener) {
        this.playEventListener = playEventListener;
    }

    public void setPreviewLiveBean(LiveBean previewLiveBean) {
        this.previewLiveBean = previewLiveBean;
    }

    /**
     * Attaches the preview view, then seeks to the window whose index matches the stream id's
     * position in allStreamIds. Seeking with C.TIME_UNSET starts that window at its default
     * position. An id not in the playlist leaves playback unchanged.
     */
    public void startPlayer(LiveBean liveBean, ViewGroup parentViewGroup, boolean needPlay) {
        if(liveBean.isOfficialHouse()) {
            log("startPlayer - host:" + liveBean.getLiveHouseInfo().getNameToDisplay() + "streamId:" + liveBean.getStreamId());
        } else {
            log("startPlayer - host:" + liveBean.getUser().getNameToDisplay() + "streamId:" + liveBean.getStreamId());
        }
        onAttachToWindow(parentViewGroup, liveBean);
        synchronized (allStreamIds) {
            // The stream's position in allStreamIds matches its window index in the concatenated source
            int playIndex = allStreamIds.indexOf(liveBean.getStreamId());
            if (playIndex >= 0) {
                if (exoPlayer.getPlayWhenReady() != needPlay) {
                    exoPlayer.setPlayWhenReady(needPlay);
                }
                exoPlayer.seekTo(playIndex, C.TIME_UNSET);
            } else {
                log("play error- streamId：" + liveBean.getStreamId() + " not found");
            }
        }
    }

    /**
     * Keeps the playlist loaded, so a later startPlayer only needs to seek.
     */
    public void stopPreview() {
        log("stopPlay");
        onDetachToWindow();
        pause();
    }
    /**
     * Called for each first rendered frame the player reports, with the bean from
     * setPreviewLiveBean.
     */
    public interface PlayEventListener {
        void onRenderedFirstFrame(LiveBean liveBean);
    }
}
