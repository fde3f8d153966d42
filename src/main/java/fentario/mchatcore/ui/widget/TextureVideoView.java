/*
 * Owns one MediaPlayer that renders into a Surface wrapped around this view's SurfaceTexture.
 * openVideo runs from setVideoURI and from onSurfaceTextureAvailable, and does nothing until both
 * a URI and a surface exist, so either may come first. mStartWhenPrepared holds whether the video
 * should play: start() before preparation only records it, and the prepared callback acts on it.
 * When the surface is destroyed, the player and the Surface are released; a new surface opens the
 * video again from the start.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import fentario.mchatcore.util.MoLog;

/**
 * Plays a video into a TextureView, so the video can sit under other views, be moved and faded
 * like any view. Playback starts once both the video is prepared and the surface exists.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "TextureVideoView";

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private Uri mUri;
    private boolean mLooping;
    /**
     * True only from the prepared callback to the next release; start, pause and isPlaying check
     * it before touching the player.
     */
    private boolean mPrepared;
    /**
     * Whether playback should run once prepared; start sets it, while pause, stopPlayback and a
     * new URI clear it.
     */
    private boolean mStartWhenPrepared;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // A new source does not play by itself; start must be called again.
        mStartWhenPrepared = false;
        openVideo();
    }

    public void start() {
        if (mPrepared && mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        // Set even when playback began at once, so a later reopen, for example after the surface
        // is recreated, starts playing again.
        mStartWhenPrepared = true;
    }

    public void pause() {
        if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mStartWhenPrepared = false;
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        mStartWhenPrepared = false;
        release();
    }

    private void openVideo() {
        if (mUri == null || mSurface == null) {
            return;
        }
        // Any earlier player is reset and released first, so only one exists at a time.
        release();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                // Acts on a start() call made while preparing; the isPlaying check avoids starting
                // twice.
                if (mStartWhenPrepared && !mp.isPlaying()) {
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(mp -> {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            });
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                MoLog.e(TAG, "play error " + what + "/" + extra);
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // call the completion listener.
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            });
            mMediaPlayer.setLooping(mLooping);
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            MoLog.e(TAG, "open video failed: " + e);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            release();
        }
    }

    private void release() {
        mPrepared = false;
        if (mMediaPlayer != null) {
            // mPrepared is already cleared above, so start and isPlaying ignore the player while
            // it is being torn down.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the system release the SurfaceTexture now, since the Surface built
        // on it was released just above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
