/*
 * Dispatches engine events to application callback objects through reflection, caching each
 * handler-interface Method in a static field. There are two lookup styles. A static initializer
 * resolves the raw-frame, video-process and snapshot methods eagerly, and their helpers do nothing
 * when that lookup failed. The remaining helpers resolve lazily on first call and retry while the
 * lookup keeps failing. Each helper swallows reflection failures and exceptions thrown inside the
 * callback, so a caller gets no sign that a callback did not run. The traffic-control helper
 * reuses one shared info object across calls.
 */
package im.zego.zegoexpress.utils;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerTakeSnapshotCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.entity.ZegoTrafficControlInfo;
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * Helper for Zego Express Callbacks
 */
public class ZegoCallbackHelpers {

    private static final String TAG = "ZegoCallbackHelpers";

    /**
     * Each Method field holds a lookup on a handler interface. Null means the lookup failed or,
     * for the lazily resolved ones, that no call has needed it yet. These explicit null
     * initializers sit above the static block, so they run before it and do not wipe the eager
     * results.
     */
    static Method zegoMediaPlayerVideoHandlerOnVideoFrameMethod = null;
    static Method zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod = null;
    /**
     * Created once at class load and reused by every traffic-control call. Its four fields are
     * overwritten in place, so a handler that keeps the reference later sees values from
     * subsequent calls, not the ones it was first given.
     */
    static ZegoTrafficControlInfo trafficControlInfo = new ZegoTrafficControlInfo();
    static Method CustomVideoCaptureOnStartMethod = null;
    static Method CustomVideoCaptureOnStopMethod = null;
    static Method CustomVideoProcessOnStartMethod = null;
    static Method CustomVideoProcessOnStopMethod = null;
    static Method CustomVideoRenderOnCapturedVideoFrameRawDataMethod = null;
    static Method CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = null;
    static Method CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod = null;
    static Method OnPlayerVideoSizeChangedMethod = null;
    static Method OnPublishVideoSizeChangedMethod = null;
    static Method OnPublishVideoEncoderChangedMethod = null;
    static Method OnPlayerRenderVideoFirstFrameMethod = null;
    static Method OnPlayerSyncRecvRenderVideoFirstFrameMethod = null;
    static Method OnPlayerRenderCameraVideoFirstFrameMethod = null;
    static Method OnPlayerRenderMultiViewFirstFrameMethod = null;
    static Method OnPlayerRecvVideoFirstFrameMethod = null;
    static Method OnPlayerSyncRecvVideoFirstFrameMethod = null;
    static Method OnPlayerLowFpsWarningMethod = null;
    static Method OnRemoteCameraStateUpdateMethod = null;
    static Method CustomVideoCapturOnEncodedDataTrafficControl = null;
    static Method OnPublisherCapturedVideoFirstFrameMethod = null;
    static Method OnPublisherSendVideoFirstFrameMethod = null;
    static Method OnPublisherRenderVideoFirstFrameMethod = null;
    static Method OnCapturedUnprocessedRawDataMethod = null;
    static Method OnCapturedUnprocessedTextureDataMethod = null;
    static Method GetCustomVideoProcessInputSurfaceTexture = null;
    static Method CallMediaPlayerSnapshotMethod = null;



    /**
     * Delivers one media-player frame to whichever onVideoFrame overloads were found at class
     * load. If both exist, the target receives the same frame twice, first without extraData and
     * then with it. If neither exists, the call does nothing.
     */
    public static void callMediaVideoFrameMethod(Object target, ZegoMediaPlayer mediaPlayer, ByteBuffer[] data, int[] param, ZegoVideoFrameParam videoFrameParam, JSONObject extraData) {
        try {
            if(zegoMediaPlayerVideoHandlerOnVideoFrameMethod != null){
                zegoMediaPlayerVideoHandlerOnVideoFrameMethod.invoke(target,mediaPlayer,data,param,videoFrameParam);
            }
            // Runs when the first overload was absent. It does not run if the first invocation
            // threw, because the catch ends the method; a callback exception in the four-argument
            // overload therefore suppresses the five-argument one.
            if(zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod != null){
                zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod.invoke(target,mediaPlayer,data,param,videoFrameParam,extraData);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    private static void initVideoFrameMethod(){
        // Parameter arrays must match the declared signature exactly, so two arrays distinguish
        // overloads that differ only by the trailing JSONObject.
        Class<?>[] paramClasses =
                {ZegoMediaPlayer.class, ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class};

        Class<?>[] paramClasses2 =
                {ZegoMediaPlayer.class, ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class, JSONObject.class};
        // Both lookups share one try block. If the four-argument overload is missing, the
        // exception skips the five-argument lookup and both fields stay null. If only the second
        // is missing, the first is kept.
        try {
            zegoMediaPlayerVideoHandlerOnVideoFrameMethod = IZegoMediaPlayerVideoHandler.class.getDeclaredMethod("onVideoFrame", paramClasses);
            zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod = IZegoMediaPlayerVideoHandler.class.getDeclaredMethod("onVideoFrame", paramClasses2);
        } catch (NoSuchMethodException e) {
        }
    }

    static {
        // Runs once when the class is first initialized, before any static helper can execute, so
        // the eager fields are settled before the first dispatch. Lookups that fail here are never
        // retried.
        initVideoFrameMethod();
        initCaptureVideoFrameRawDataMethod();
        initCustomVideoRenderRemoteFrameDataMethod();
        initCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod();
        initOnCapturedUnprocessedRawDataMethod();
        initOnCapturedUnprocessedTextureDataMethod();
        initOnGetSurfaceTextureMethod();
        initMediaPlayerSnapshotMethod();
    }

    /**
     * Lazy lookup pattern shared by the start/stop and event helpers below: resolve on first call,
     * cache, then invoke on the target. A failed lookup leaves the field null, so the next call
     * tries getDeclaredMethod again instead of remembering the failure.
     */
    public static void callCustomVideoCaptureOnStartMethod(Object target, ZegoPublishChannel channel) {
        try {
            if (CustomVideoCaptureOnStartMethod == null) {
                Class<?>[] paramClasses =
                        {ZegoPublishChannel.class};

                CustomVideoCaptureOnStartMethod = IZegoCustomVideoCaptureHandler.class.getDeclaredMethod("onStart", paramClasses);
            }

            // invoke dispatches to the target's own implementation of the interface method. A
            // target that does not implement the handler raises IllegalArgumentException, and a
            // null target raises NullPointerException. Neither is in the catch list, so both reach
            // the caller.
            CustomVideoCaptureOnStartMethod.invoke(target, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callCustomVideoCaptureOnStopMethod(Object target, ZegoPublishChannel channel) {
        try {
            if (CustomVideoCaptureOnStopMethod == null) {
                Class<?>[] paramClasses =
                        {ZegoPublishChannel.class};

                CustomVideoCaptureOnStopMethod = IZegoCustomVideoCaptureHandler.class.getDeclaredMethod("onStop", paramClasses);
            }

            CustomVideoCaptureOnStopMethod.invoke(target, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Same lazy pattern, resolved on IZegoCustomVideoProcessHandler. Its onStart cache is separate
     * from the capture handler's even though the name and parameters match, so the two Method
     * objects are not interchangeable.
     */
    public static void callCustomVideoProcessOnStartMethod(Object target, ZegoPublishChannel channel) {
        try {
            if (CustomVideoProcessOnStartMethod == null) {
                Class<?>[] paramClasses =
                        {ZegoPublishChannel.class};

                CustomVideoProcessOnStartMethod = IZegoCustomVideoProcessHandler.class.getDeclaredMethod("onStart", paramClasses);
            }

            CustomVideoProcessOnStartMethod.invoke(target, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callCustomVideoProcessOnStopMethod(Object target, ZegoPublishChannel channel) {
        try {
            if (CustomVideoProcessOnStopMethod == null) {
                Class<?>[] paramClasses =
                        {ZegoPublishChannel.class};

                CustomVideoProcessOnStopMethod = IZegoCustomVideoProcessHandler.class.getDeclaredMethod("onStop", paramClasses);
            }

            CustomVideoProcessOnStopMethod.invoke(target, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Packs the four traffic-control numbers into the shared info object before dispatching,
     * because the handler method takes a ZegoTrafficControlInfo and a channel rather than separate
     * integers.
     */
    public static void callCustomVideoCaptureOnEncodedDataTrafficControlMethod(Object target, int width, int height, int fps, int bitrate, ZegoPublishChannel channel) {
        try {
            if (CustomVideoCapturOnEncodedDataTrafficControl == null) {
                Class<?>[] paramClasses =
                        {ZegoTrafficControlInfo.class, ZegoPublishChannel.class};

                CustomVideoCapturOnEncodedDataTrafficControl = IZegoCustomVideoCaptureHandler.class.getDeclaredMethod("onEncodedDataTrafficControl", paramClasses);
            }

            // The fields are written only after the lookup succeeds; if getDeclaredMethod throws,
            // the shared object keeps its previous values. For example, width 1280, height 720,
            // fps 30 and bitrate 1500 leave exactly those four values in the object the handler
            // reads.
            trafficControlInfo.bitrate = bitrate;
            trafficControlInfo.fps = fps;
            trafficControlInfo.height = height;
            trafficControlInfo.width = width;
            CustomVideoCapturOnEncodedDataTrafficControl.invoke(target, trafficControlInfo, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }


    /**
     * Eager lookup for the captured-frame render callback. This and the other init methods catch
     * only NoSuchMethodException and leave the field null when the interface lacks a matching
     * declaration.
     */
    private static void initCaptureVideoFrameRawDataMethod() {
        try {
            Class<?>[] paramClasses =
                    {ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class, ZegoVideoFlipMode.class, ZegoPublishChannel.class};
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod = IZegoCustomVideoRenderHandler.class.getDeclaredMethod("onCapturedVideoFrameRawData", paramClasses);
        } catch (NoSuchMethodException e) {
        }
    }

    private static void initCustomVideoRenderRemoteFrameDataMethod() {
        try {
            Class<?>[] paramClasses =
                    {ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class, String.class};
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = IZegoCustomVideoRenderHandler.class.getDeclaredMethod("onRemoteVideoFrameRawData", paramClasses);
        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * Primitive parameters are looked up as int.class and long.class. Integer.class or Long.class
     * would not match the declared signature, and the field would stay null.
     */
    private static void initCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod() {
        try {
            Class<?>[] paramClasses =
                    {ByteBuffer.class, int.class, ZegoVideoEncodedFrameParam.class, long.class, String.class};
            CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod = IZegoCustomVideoRenderHandler.class.getDeclaredMethod("onRemoteVideoFrameEncodedData", paramClasses);
        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * Eager-style helpers like this one skip the call entirely when the class-load lookup failed,
     * instead of retrying it.
     */
    public static void callCustomVideoRenderOnCapturedVideoFrameRawDataMethod(Object target, ByteBuffer[] data, int[] dataLens, ZegoVideoFrameParam param, ZegoVideoFlipMode flipMode, ZegoPublishChannel channel) {
        try {
            if (CustomVideoRenderOnCapturedVideoFrameRawDataMethod != null) {
                CustomVideoRenderOnCapturedVideoFrameRawDataMethod.invoke(target, data, dataLens, param, flipMode, channel);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callCustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod(Object target, ByteBuffer[] data, int[] dataLens, ZegoVideoFrameParam param, String streamID) {
        try {
            if (CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod != null) {
                CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod.invoke(target, data, dataLens, param, streamID);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod(Object target, ByteBuffer data, int dataLength, ZegoVideoEncodedFrameParam param, long referenceTimeMillisecond, String streamID) {
        try {
            if (CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod != null) {
                // The int length and long timestamp are boxed for invoke and unboxed again to
                // match the primitive parameters of the resolved method.
                CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod.invoke(target, data, dataLength, param, referenceTimeMillisecond, streamID);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * getDeclaredMethod finds only methods declared on IZegoEventHandler itself, not ones
     * inherited from a superinterface. A method found there runs on the target through normal
     * dynamic dispatch.
     */
    public static void callOnPlayerVideoSizeChangedMethod(Object target, String streamID, int width, int height) {
        try {
            if (OnPlayerVideoSizeChangedMethod == null) {
                Class<?>[] paramClasses =
                        {String.class, int.class, int.class};
                OnPlayerVideoSizeChangedMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerVideoSizeChanged", paramClasses);
            }

            OnPlayerVideoSizeChangedMethod.invoke(target, streamID, width, height);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPublisherVideoSizeChangedMethod(Object target, int width, int height, ZegoPublishChannel channel) {
        try {
            if (OnPublishVideoSizeChangedMethod == null) {
                Class<?>[] paramClasses =
                        {int.class, int.class, ZegoPublishChannel.class};
                OnPublishVideoSizeChangedMethod = IZegoEventHandler.class.getDeclaredMethod("onPublisherVideoSizeChanged", paramClasses);
            }

            OnPublishVideoSizeChangedMethod.invoke(target, width,height, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Passes the previous codec ID before the new one, matching the parameter order of the
     * looked-up signature.
     */
    public static void callOnPublisherVideoEncoderChangedMethod(Object target, ZegoVideoCodecID fromCodecID, ZegoVideoCodecID toCodecID, ZegoPublishChannel channel) {
        try {
            if (OnPublishVideoEncoderChangedMethod == null) {
                Class<?>[] paramClasses =
                        {ZegoVideoCodecID.class, ZegoVideoCodecID.class, ZegoPublishChannel.class};
                OnPublishVideoEncoderChangedMethod = IZegoEventHandler.class.getDeclaredMethod("onPublisherVideoEncoderChanged", paramClasses);
            }

            OnPublishVideoEncoderChangedMethod.invoke(target, fromCodecID,toCodecID, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPlayerRenderVideoFirstFrameMethod(Object target, String streamID) {
        try {
            if (OnPlayerRenderVideoFirstFrameMethod == null) {
                Class<?>[] paramClasses =
                        {String.class};
                OnPlayerRenderVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerRenderVideoFirstFrame", paramClasses);
            }

            OnPlayerRenderVideoFirstFrameMethod.invoke(target, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPlayerSyncRecvRenderVideoFirstFrameMethod(Object target, String streamID) {
        try {
            if (OnPlayerSyncRecvRenderVideoFirstFrameMethod == null) {
                Class<?>[] paramClasses =
                        {String.class};
                OnPlayerSyncRecvRenderVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerSyncRecvRenderVideoFirstFrame", paramClasses);
            }

            OnPlayerSyncRecvRenderVideoFirstFrameMethod.invoke(target, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPlayerRenderCameraVideoFirstFrameMethod(Object target, String streamID) {
        try {
            if (OnPlayerRenderCameraVideoFirstFrameMethod == null) {
                Class<?>[] paramClasses =
                        {String.class};
                OnPlayerRenderCameraVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerRenderCameraVideoFirstFrame", paramClasses);
            }

            OnPlayerRenderCameraVideoFirstFrameMethod.invoke(target, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * The two String parameters are positional, with streamID first and viewID second. Swapping
     * the arguments would still match the signature but deliver the values reversed.
     */
    public static void callOnPlayerRenderMultiViewFirstFrameMethod(Object target, String streamID, String viewID) {
        try {
            if (OnPlayerRenderMultiViewFirstFrameMethod == null) {
                Class<?>[] paramClasses =
                        {String.class, String.class};
                OnPlayerRenderMultiViewFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerRenderMultiViewFirstFrame", paramClasses);
            }

            OnPlayerRenderMultiViewFirstFrameMethod.invoke(target, streamID, viewID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPlayerRecvVideoFirstFrameMethod(Object target, String streamID) {
        try {
            if (OnPlayerRecvVideoFirstFrameMethod == null) {
                Class<?>[] paramClasses =
                        {String.class};
                OnPlayerRecvVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerRecvVideoFirstFrame", paramClasses);
            }

            OnPlayerRecvVideoFirstFrameMethod.invoke(target, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Unlike its neighbours, this lookup passes String.class directly as a varargs argument
     * instead of building a Class array. Both forms ask getDeclaredMethod for the same
     * one-parameter signature.
     */
    public static void callOnPlayerSyncRecvVideoFirstFrameMethod(Object target, String streamID) {
        try {
            if (OnPlayerSyncRecvVideoFirstFrameMethod == null) {
                // Looked up on the interface, like the other event handler callbacks
                OnPlayerSyncRecvVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerSyncRecvVideoFirstFrame", String.class);
            }

            // The cached Method comes from the interface, so it applies to every target that
            // implements the handler, whichever class in its hierarchy declares the method.
            OnPlayerSyncRecvVideoFirstFrameMethod.invoke(target, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * The codec ID comes before the stream ID here, the reverse of the streamID-first order used
     * by the remote-camera helper below.
     */
    public static void callOnPlayerLowFpsWarningMethod(Object target, ZegoVideoCodecID codecID, String streamID) {
        try {
            if (OnPlayerLowFpsWarningMethod == null) {
                Class<?>[] paramClasses =
                        {ZegoVideoCodecID.class, String.class};
                OnPlayerLowFpsWarningMethod = IZegoEventHandler.class.getDeclaredMethod("onPlayerLowFpsWarning", paramClasses);
            }

            OnPlayerLowFpsWarningMethod.invoke(target, codecID, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnRemoteCameraStateUpdateMethod(Object target, String streamID, ZegoRemoteDeviceState state) {
        try {
            if (OnRemoteCameraStateUpdateMethod == null) {
                Class<?>[] paramClasses =
                        {String.class, ZegoRemoteDeviceState.class};
                OnRemoteCameraStateUpdateMethod = IZegoEventHandler.class.getDeclaredMethod("onRemoteCameraStateUpdate", paramClasses);
            }

            OnRemoteCameraStateUpdateMethod.invoke(target, streamID, state);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * The three publisher first-frame helpers differ only in the method name they look up. Each
     * keeps its own cache field, so a missing method on one does not stop the others from being
     * dispatched.
     */
    public static void callOnPublisherCapturedVideoFirstFrameMethod(Object target, ZegoPublishChannel channel) {
        try {
            if (OnPublisherCapturedVideoFirstFrameMethod == null) {
                Class<?>[] paramClasses =
                        { ZegoPublishChannel.class };
                OnPublisherCapturedVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPublisherCapturedVideoFirstFrame", paramClasses);
            }

            OnPublisherCapturedVideoFirstFrameMethod.invoke(target, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPublisherSendVideoFirstFrameMethod(Object target, ZegoPublishChannel channel) {
        try {
            if (OnPublisherSendVideoFirstFrameMethod == null) {
                Class<?>[] paramClasses =
                        { ZegoPublishChannel.class };
                OnPublisherSendVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPublisherSendVideoFirstFrame", paramClasses);
            }

            OnPublisherSendVideoFirstFrameMethod.invoke(target, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPublisherRenderVideoFirstFrameMethod(Object target, ZegoPublishChannel channel) {
        try {
            if (OnPublisherRenderVideoFirstFrameMethod == null) {
                Class<?>[] paramClasses =
                        { ZegoPublishChannel.class };
                OnPublisherRenderVideoFirstFrameMethod = IZegoEventHandler.class.getDeclaredMethod("onPublisherRenderVideoFirstFrame", paramClasses);
            }

            OnPublisherRenderVideoFirstFrameMethod.invoke(target, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Forwards one unprocessed raw frame to the process handler. The data is a single ByteBuffer
     * while the lengths stay an int array, matching the signature resolved in
     * initOnCapturedUnprocessedRawDataMethod.
     */
    public static void onCapturedUnprocessedRawData(Object target, ByteBuffer data, int[] dataLenght, ZegoVideoFrameParam param, long referenceTimeMillisecond, ZegoPublishChannel channel){
        try {
            if (OnCapturedUnprocessedRawDataMethod != null) {
                OnCapturedUnprocessedRawDataMethod.invoke(target, data, dataLenght, param, referenceTimeMillisecond, channel);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * The texture ID, both sizes and the timestamp are boxed for invoke. If the lookup at class
     * load failed, the frame is silently dropped.
     */
    public static void onCapturedUnprocessedTextureData(Object target, int textureID, int width, int height, long referenceTimeMillisecond, ZegoPublishChannel channel) {
        try {
            if (OnCapturedUnprocessedTextureDataMethod != null) {
                OnCapturedUnprocessedTextureDataMethod.invoke(target, textureID, width, height, referenceTimeMillisecond, channel);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Asks the process handler for the SurfaceTexture to use as input. It returns null when the
     * method was not found at class load, when the handler returns null, or when anything is
     * thrown.
     */
    public static SurfaceTexture getCustomVideoProcessInputSurfaceTexture(Object target, int width, int height, ZegoPublishChannel channel){
        SurfaceTexture retSurfaceTexture = null;
        try {
            if (GetCustomVideoProcessInputSurfaceTexture != null) {
                // The cast sits inside the try, and the catch takes Throwable. So a
                // ClassCastException, an invoke argument error or an Error from the handler all
                // end as a null return instead of propagating, unlike in the other helpers here.
                retSurfaceTexture = (SurfaceTexture) GetCustomVideoProcessInputSurfaceTexture.invoke(target,width,height,channel);
            }
        } catch (Throwable e) {
        }
        return retSurfaceTexture;
    }


    /**
     * Resolves the raw-data variant with a single ByteBuffer rather than the ByteBuffer array used
     * by the render callbacks, so the two shapes cannot share a parameter list.
     */
    private static void initOnCapturedUnprocessedRawDataMethod() {
        try {
            Class<?>[] paramClasses =
                    {ByteBuffer.class, int[].class, ZegoVideoFrameParam.class, long.class, ZegoPublishChannel.class};
            OnCapturedUnprocessedRawDataMethod = IZegoCustomVideoProcessHandler.class.getDeclaredMethod("onCapturedUnprocessedRawData", paramClasses);
        } catch (NoSuchMethodException e) {
        }
    }

    private static void initOnCapturedUnprocessedTextureDataMethod() {
        try {
            Class<?>[] paramClasses =
                    {int.class, int.class, int.class, long.class, ZegoPublishChannel.class};
            OnCapturedUnprocessedTextureDataMethod = IZegoCustomVideoProcessHandler.class.getDeclaredMethod("onCapturedUnprocessedTextureData", paramClasses);
        } catch (NoSuchMethodException e) {
        }
    }


    /**
     * Looked up eagerly with two int sizes and a channel. Its result feeds
     * getCustomVideoProcessInputSurfaceTexture, which returns null on every call if this lookup
     * fails.
     */
    private static void initOnGetSurfaceTextureMethod() {
        try {
            Class<?>[] paramClasses =
                    {int.class, int.class, ZegoPublishChannel.class};
            GetCustomVideoProcessInputSurfaceTexture = IZegoCustomVideoProcessHandler.class.getDeclaredMethod("getCustomVideoProcessInputSurfaceTexture", paramClasses);
        } catch (NoSuchMethodException e) {
        }
    }


    /**
     * Resolves the snapshot result callback on IZegoMediaPlayerTakeSnapshotCallback, a different
     * interface from the media-player video handler, so targets passed here implement that
     * callback type.
     */
    private static void initMediaPlayerSnapshotMethod(){
        try {
            Class<?>[] paramClasses =
                    {int.class, Bitmap.class};
            CallMediaPlayerSnapshotMethod = IZegoMediaPlayerTakeSnapshotCallback.class.getDeclaredMethod("onPlayerTakeSnapshotResult", paramClasses);
        } catch (NoSuchMethodException e) {
        }
    }


    /**
     * Passes the error code and bitmap unchanged, with a null bitmap forwarded as null. Nothing
     * happens when the callback method was not found at class load.
     */
    public static void callMediaPlayerSnapshotMethod(Object target, int errorCode, Bitmap snapshot){
        try {
            if (CallMediaPlayerSnapshotMethod != null) {
                CallMediaPlayerSnapshotMethod.invoke(target, errorCode, snapshot);
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

}
