/*
 * Records a voice message from the microphone as AAC in an MPEG-4 file, under one shared cache
 * directory. getInstance builds a single AudioManager per process. prepareAudio creates a fresh,
 * randomly named file, starts MediaRecorder and notifies the AudioStageListener once recording
 * runs. While recording, getVoiceLevel can be polled to drive a meter. Each recording ends with
 * either release, which keeps the file for getCurrentFilePath, or cancel, which deletes it; both
 * go through releaseRecorder, which stops and frees the recorder.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

import fentario.mchatcore.util.MoLog;

/**
 * Records one voice message at a time with MediaRecorder into the voice cache directory.
 * prepareAudio starts a new file, release keeps it, cancel deletes it.
 */
public class AudioManager {

    private static final String TAG = "AudioManager";
    /**
     * Created lazily under the class lock in getInstance; the directory comes from the first
     * Context passed in.
     */
    private static AudioManager mInstance;

    private final String mDir;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    /**
     * True only between a successful start and the next releaseRecorder, so getVoiceLevel never
     * queries a recorder that is not running.
     */
    private boolean isPrepared;
    private AudioStageListener mListener;

    /**
     * Told when the recorder has started, so the caller can begin its level updates.
     */
    public interface AudioStageListener {
        void wellPrepared();
    }

    private AudioManager(String dir) {
        mDir = dir;
    }

    public static synchronized AudioManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AudioManager(VoiceManager.getDiskCachePath(context));
        }
        return mInstance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        mListener = listener;
    }

    public void prepareAudio() {
        isPrepared = false;
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A UUID name gives every recording its own file, so a kept file is never overwritten by
        // the next recording.
        File file = new File(dir, UUID.randomUUID() + ".m4a");
        mCurrentFilePath = file.getAbsolutePath();
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isPrepared = true;
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (Exception e) {
            MoLog.e(TAG, "prepareAudio failed: " + e);
            // On any failure the half-built recorder is freed, isPrepared stays false and the
            // listener is not called; mCurrentFilePath still points at the new name.
            releaseRecorder();
        }
    }

    /**
     * Returns a level from 1 to maxLevel from the loudest sample since the last call.
     */
    public int getVoiceLevel(int maxLevel) {
        if (isPrepared && mMediaRecorder != null) {
            try {
                // getMaxAmplitude tops out at 32767, so with maxLevel 7 a peak of 32767 gives
                // 7*32767/32768 = 6, plus 1 = 7, and silence gives 1.
                return maxLevel * mMediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                MoLog.e(TAG, "getVoiceLevel failed: " + e);
            }
        }
        return 1;
    }

    /**
     * Stops recording and keeps the file at getCurrentFilePath.
     */
    public void release() {
        releaseRecorder();
    }

    /**
     * Stops recording and deletes the file.
     */
    public void cancel() {
        releaseRecorder();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    private void releaseRecorder() {
        isPrepared = false;
        if (mMediaRecorder == null) {
            return;
        }
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
            MoLog.e(TAG, "stop failed: " + e);
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
    }
}
