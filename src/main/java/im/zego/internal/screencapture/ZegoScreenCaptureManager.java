/*
 * Drives Android screen and app-audio capture through one process-wide singleton.
 * startScreenCapture stores the config and opens a helper activity that asks the user for
 * MediaProjection consent. On approval the manager binds a foreground service, and once that
 * service connects it obtains the MediaProjection and builds the video and audio capture objects
 * from the stored config. Outcomes and errors go to native code through
 * OnScreenCaptureExceptionOccurredNative, tagged with the static handle mThis, so setThis must run
 * before capture starts. The native audio source is created lazily the first time an audio factory
 * or mixing setting attaches it to a channel.
 */
package im.zego.internal.screencapture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Window;

public class ZegoScreenCaptureManager {
    /**
     * Every static entry point reads and writes this one instance, so config, capture objects and
     * the projection are shared across the whole process.
     */
    private static final ZegoScreenCaptureManager instance = new ZegoScreenCaptureManager();

    private MediaProjection mediaProjection;

    private boolean captureVideo;
    private boolean captureAudio;
    private int sampleRate;
    private int channels;
    private int applicationVolume;
    private int captureOrientation;
    /**
     * Volatile so that a crop rectangle replaced by a static entry point on one thread is seen by
     * other threads without locking.
     */
    private volatile Rect cropRect;

    private ZegoScreenCapture screenCapture;
    private ZegoAudioCapture audioCapture;
    /**
     * Native handle passed as the first argument of every native callback and handed to each
     * capture object; it stays 0 until setThis is called.
     */
    private static long mThis = 0;

    /**
     * The consent result is kept here because the projection is only requested later, when the
     * service connects.
     */
    private Intent mediaProjectionIntent;
    private int mediaProjectionResultCode;

    private Context context;

    private MediaProjectionManager projectionManager;
    private ServiceConnection connection;

    /**
     * Set to 1 by setAudioCaptureFactory, and to 2 or 0 by enableScreenCaptureAudioMixing; passed
     * unchanged to attachAudioSource.
     */
    private int audioSourceUsage = 0;
    /**
     * -1 means no native audio source exists yet; attachAudioSourceToPublishChannel creates index
     * 0 on first use.
     */
    private int audioSourceIndex = -1;

    public static native void OnScreenCaptureExceptionOccurredNative(long zegoLiveRoom, int errorCode);

    public static native void initAudioCapture(int index);

    public static native void uninitAudioSource(int index);

    public static native void attachAudioSource(int sourceIndex, int chanIndex, int usage);

    /**
     * Frees the native source only if one was created, then resets index and usage so a later
     * attach creates index 0 again.
     */
    public static void destroyScreenCapture() {
        instance.stopCapture();
        ZegoScreenCapture.destroyCapture();
        if (instance.audioSourceIndex != -1) {
            uninitAudioSource(instance.audioSourceIndex);
        }
        instance.audioSourceIndex = -1;
        instance.audioSourceUsage = 0;
    }

    /**
     * A null context is ignored entirely, so usage stays unchanged.
     */
    public static void setAudioCaptureFactory(Context context, int chanIndex) {
        if (context == null) return;
        instance.audioSourceUsage = 1;
        instance.context = context;
        attachAudioSourceToPublishChannel(chanIndex);
    }

    /**
     * A start while a projection is held is refused and leaves the running capture untouched.
     * Otherwise the config is copied and startCapture only opens the consent activity; the capture
     * objects are built later, in setMediaProjection.
     */
    public static void startScreenCapture(Context context, ZegoScreenCaptureInnerConfig config) {
        if (instance.mediaProjection != null) {
            OnScreenCaptureExceptionOccurredNative(mThis, 6);
            return;
        }
        instance.context = context.getApplicationContext();
        instance.captureVideo = config.captureVideo;
        instance.captureAudio = config.captureAudio;
        instance.applicationVolume = config.applicationVolume;
        instance.sampleRate = config.sampleRate;
        instance.channels = config.channel;
        instance.cropRect = config.cropRect;
        instance.captureOrientation = config.captureOrientation;

        Log.i("ScreenCapture", String.format("captureVideo:%b, captureAudio:%b, applicationVolume:%d, sampleRate:%d, channel:%d, left:%d, top:%d, right:%d, bottom:%d, captureOrientation:%d",
                config.captureVideo, config.captureAudio, config.applicationVolume, config.sampleRate, config.channel,
                config.cropRect.left, config.cropRect.top, config.cropRect.right, config.cropRect.bottom,
                config.captureOrientation));

        instance.startCapture();
    }

    /**
     * Overwrites the stored config without checking whether capture is running, then pushes it to
     * whichever capture objects exist.
     */
    public static void updateScreenCaptureConfig(ZegoScreenCaptureInnerConfig config) {
        instance.captureVideo = config.captureVideo;
        instance.captureAudio = config.captureAudio;
        instance.applicationVolume = config.applicationVolume;
        instance.sampleRate = config.sampleRate;
        instance.channels = config.channel;
        instance.cropRect = config.cropRect;
        instance.captureOrientation = config.captureOrientation;

        instance.updateMediaConfig();
    }

    /**
     * Unlike startScreenCapture, the given context is stored as is; a live screen capture is
     * re-sent the current video settings.
     */
    public static void setVideoCaptureFactory(Context context, int chanIndex) {
        if (context != null) {
            instance.context = context;
            ZegoScreenCapture.setVideoCaptureFactory(context, chanIndex);
            if (instance.screenCapture != null) {
                instance.screenCapture.updateVideoConfig(instance.captureVideo, instance.cropRect, instance.captureOrientation);
            }
        }
    }

    /**
     * Mixing always attaches to channel 0, with usage 2 when enabled and 0 when disabled.
     */
    public static void enableScreenCaptureAudioMixing(boolean enable) {
        if (enable) {
            instance.audioSourceUsage = 2;
        } else {
            instance.audioSourceUsage = 0;
        }
        attachAudioSourceToPublishChannel(0);
    }

    /**
     * Flags are cleared after teardown, so an audio attach before the next start sends
     * captureAudio false.
     */
    public static void stopScreenCapture() {
        instance.stopCapture();
        instance.captureAudio = false;
        instance.captureVideo = false;
    }

    /**
     * Example: the first call with chanIndex 2 sees index -1, sets it to 0, calls
     * initAudioCapture(0), then attachAudioSource(0, 2, usage); later calls skip the init.
     */
    private static void attachAudioSourceToPublishChannel(int chanIndex) {
        ZegoScreenCaptureManager base = ZegoScreenCaptureManager.instance;
        if (base.audioSourceIndex == -1) {
            base.audioSourceIndex = 0;
            initAudioCapture(base.audioSourceIndex);
        }

        attachAudioSource(base.audioSourceIndex, chanIndex, base.audioSourceUsage);
        if (base.audioCapture != null) {
            base.audioCapture.updateAudioConfig(base.captureAudio, base.sampleRate, base.channels, base.applicationVolume, base.audioSourceIndex);
        }
    }

    /**
     * Runs from onServiceConnected using the result code and intent saved in
     * bindForegroundService.
     */
    private void getMediaProjection() {
        MediaProjection tmpMediaProjection = projectionManager.getMediaProjection(mediaProjectionResultCode, mediaProjectionIntent);
        tmpMediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                // stopCapture clears connection before it stops the projection, so its own stop
                // does not loop back here; only an outside stop reports and tears down.
                if (connection != null) {
                    OnScreenCaptureExceptionOccurredNative(mThis, 10);
                    instance.stopCapture();
                }

            }
        }, null);

        setMediaProjection(tmpMediaProjection);
    }

    /**
     * Capture objects are built only when null, which after stopCapture means a fresh pair per
     * projection; both are then given the current config.
     */
    private void setMediaProjection(MediaProjection projection) {
        mediaProjection = projection;
        if (screenCapture == null) {
            screenCapture = new ZegoScreenCapture(context, mediaProjection);
            screenCapture.setThis(mThis);
        }

        if (audioCapture == null) {
            audioCapture = new ZegoAudioCapture(context, channels, sampleRate, mediaProjection, applicationVolume, audioSourceIndex);
            audioCapture.setThis(mThis);
        }

        audioCapture.updateAudioConfig(captureAudio, sampleRate, channels, applicationVolume, audioSourceIndex);
        screenCapture.updateVideoConfig(captureVideo, cropRect, captureOrientation);
    }

    /**
     * With no capture objects, nothing can be updated and an error is reported.
     */
    private void updateMediaConfig() {
        if (audioCapture == null && screenCapture == null) {
            OnScreenCaptureExceptionOccurredNative(mThis, 5);
            return;
        }

        if (screenCapture != null) {
            // On Android 14 and later, if video is wanted but not running, the whole consent flow
            // is restarted instead of updating; audio settings are not applied in that branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !screenCapture.IsCapturing() && captureVideo) {
                stopCapture();
                startCapture();
                return;
            }
            screenCapture.updateVideoConfig(captureVideo, cropRect, captureOrientation);
        }

        if (audioCapture != null) {
            audioCapture.updateAudioConfig(captureAudio, sampleRate, channels, applicationVolume, audioSourceIndex);
        }
    }

    /**
     * Only fetches the projection manager and shows the consent activity; both failure paths
     * report the same code.
     */
    private void startCapture() {
        if (context == null) {
            Log.e("ScreenCapture", "context is null");
            OnScreenCaptureExceptionOccurredNative(mThis, 9);
            return;
        }

        if (projectionManager == null) {
            projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }

        if (projectionManager == null) {
            Log.e("ScreenCapture", "projectionManager is null");
            OnScreenCaptureExceptionOccurredNative(mThis, 9);
            return;
        }

        Intent intent = new Intent(context, ZegoScreenCaptureAssistantActivity.class);
        // Needed because context may be the application context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Order matters: the connection is dropped first so the projection's onStop callback, fired by
     * mediaProjection.stop() below, does not report an error. An unbind failure is ignored so the
     * rest of teardown still runs.
     */
    private synchronized void stopCapture() {
        if (connection != null) {
            try {
                context.unbindService(connection);
            } catch (Exception e) {
            }
            connection = null;
        }

        if (screenCapture != null) {
            screenCapture.stopCapture();
            screenCapture = null;
        }

        if (audioCapture != null) {
            audioCapture.stopCapture();
            audioCapture = null;
        }

        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /**
     * Exists only to host startActivityForResult for the system consent screen and pass the answer
     * back to the singleton.
     */
    public static class ZegoScreenCaptureAssistantActivity extends Activity {
        private final int REQUEST_CODE;

        public ZegoScreenCaptureAssistantActivity() {
            REQUEST_CODE = 1001;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);


            // Relies on startCapture having set the singleton's projection manager before
            // launching this activity.
            if (instance.projectionManager == null) {
                Log.e("ScreenCapture", "ZegoScreenCaptureAssistantActivity projectionManager is null");
                OnScreenCaptureExceptionOccurredNative(mThis, 9);
                finish();
                return;
            }

            Intent intent = instance.projectionManager.createScreenCaptureIntent();
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // On approval, binding starts and success is reported at once, before the projection
            // is actually obtained; a cancel or a different request code reports a failure. The
            // activity finishes in both cases.
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                instance.bindForegroundService(resultCode, data);
                OnScreenCaptureExceptionOccurredNative(mThis, 0);
            } else {
                OnScreenCaptureExceptionOccurredNative(mThis, 4);
            }

            finish();
        }
    }

    /**
     * The result is saved before binding because onServiceConnected reads it asynchronously.
     */
    private void bindForegroundService(int resultCode, Intent data) {
        saveMediaProjectionIntent(resultCode, data);

        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ZegoScreenCaptureService.ZegoScreenCaptureLocalBinder binder = (ZegoScreenCaptureService.ZegoScreenCaptureLocalBinder) service;
                ZegoScreenCaptureService screenCaptureService = binder.getService();
                // If the service flagged a security exception, no projection is requested.
                if (screenCaptureService.occurSecurityException()) {
                    OnScreenCaptureExceptionOccurredNative(mThis, 4);
                    return;
                }
                instance.getMediaProjection();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Losing the service stops the projection directly; the connection field and the
                // capture objects are left as they are.
                if (mediaProjection != null) {
                    mediaProjection.stop();
                    mediaProjection = null;
                }
                OnScreenCaptureExceptionOccurredNative(mThis, 7);
            }
        };

        Intent intent = new Intent(context, ZegoScreenCaptureService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void saveMediaProjectionIntent(int resultCode, Intent data) {
        mediaProjectionIntent = data;
        mediaProjectionResultCode = resultCode;
    }

    /**
     * An instance method that writes the static handle, so calling it on any instance sets the
     * value every callback uses.
     */
    public void setThis(long mThis) {
        ZegoScreenCaptureManager.mThis = mThis;
    }
}
