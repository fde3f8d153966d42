/*
 * Plays audio files through a single MediaPlayer that one process-wide instance keeps and reuses
 * between plays. playSound resets the player or creates one, sets the listener callbacks, prepares
 * synchronously and starts. Any failure is reported through onError. stop halts playback and keeps
 * the player, while release frees it so the next playSound builds a new one.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

import fentario.mchatcore.ui.activity.privatemessage.voice.listener.OnMediaListener;

public class MediaManager
{
    private static MediaManager mInstance;
    private MediaPlayer         mPlayer;

    /**
     * Created on first call. The class lock makes concurrent first callers share one instance.
     */
    public static MediaManager getInstance()
    {
        if (mInstance == null)
        {
            synchronized (MediaManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new MediaManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * play audio
     *
     * @param filePath
     * @param onMediaListener
     * @param context
     */
    public void playSound(String filePath, final OnMediaListener onMediaListener, Context context)
    {
        if (mPlayer == null)
        {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                mPlayer.reset();
                return false;
            });
        } else
        {
            // reset returns the reused player to its idle state so a new data source can be set.
            mPlayer.reset();
        }
        try
        {
            mPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(mp -> onMediaListener.onComplete());
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                onMediaListener.onError();
                return false;
            });
            mPlayer.setDataSource(filePath);

            // prepare blocks the calling thread until the file is ready to play.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            onMediaListener.onError();
        } catch (SecurityException e)
        {
            e.printStackTrace();
            onMediaListener.onError();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
            onMediaListener.onError();
        } catch (IOException e)
        {
            e.printStackTrace();
            onMediaListener.onError();
        }
    }

    public void release()
    {
        if (mPlayer != null)
        {

            mPlayer.release();
            // Nulled so the next playSound creates a fresh player rather than using a released
            // one.
            mPlayer = null;
        }
    }

    public void stop()
    {
        if(mPlayer!=null&&mPlayer.isPlaying()){
            mPlayer.stop();
        }
    }
}
