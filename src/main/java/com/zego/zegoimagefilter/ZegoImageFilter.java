/*
 * Runs a native image filter on one private HandlerThread: frames come in through a SurfaceTexture
 * and are rendered to an output Surface. init starts the thread, creates the native instance and
 * the input texture on it, and blocks until both exist. uninit tears them down on the same thread,
 * then stops it. Each setter posts its native call to that thread, and onFrameAvailable latches
 * and renders every incoming frame.
 */
package com.zego.zegoimagefilter;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

public class ZegoImageFilter implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Opaque handle from native_init, passed to every native call; 0 means no live instance.
     */
    private long pthis = 0;
    private int mTexName = 0;
    private HandlerThread mThread = null;
    private Handler mHandler = null;
    private SurfaceTexture mSt = null;
    private Surface mOutputSurface = null;


    /**
     * Must precede uninit, which uses mHandler without a null check; setters called earlier just
     * return -1. Always returns 0.
     */
    public final int init() {
        mThread = new HandlerThread("ZegoImageFilter" + hashCode());
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

        // The latch makes init synchronous, so getInputSurfaceTexture returns the new texture as
        // soon as init returns.
        final CountDownLatch barrier = new CountDownLatch(1);
        mHandler.post( new Runnable() {
            @Override
            public void run() {
                pthis = native_init();
                mSt = new SurfaceTexture(mTexName);
                mSt.setOnFrameAvailableListener(ZegoImageFilter.this);
                barrier.countDown();
            }
        });
        try {
            barrier.await();
        } catch (InterruptedException e) {
            // An interrupt is only printed, and init still returns 0 without waiting further.
            e.printStackTrace();
        }

        return  0;
    }

    /**
     * Native release, texture release and clearing pthis run on the handler thread after any
     * setter calls already queued there, while the caller blocks on the latch. Must follow init.
     */
    public final int uninit() {
        final CountDownLatch barrier = new CountDownLatch(1);
        mHandler.post( new Runnable() {
            @Override
            public void run() {
                native_uninit(pthis);
                pthis = 0;
                mSt.setOnFrameAvailableListener(null);
                mSt.release();
                mSt = null;
                barrier.countDown();
            }
        });
        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Cleared after the latch so setters called from now on return -1 instead of posting to a
        // stopping thread.
        mHandler = null;
        // quitSafely, available from API 18, lets messages already due run before the looper
        // stops; older releases use quit, which drops pending messages.
        if (Build.VERSION.SDK_INT >= 18) {
            mThread.quitSafely();
        } else {
            mThread.quit();
        }
        mThread = null;

        return 0;
    }


    public final SurfaceTexture getInputSurfaceTexture() {
        return mSt;
    }

    public final int setOutputSurface(final Surface tempSurface) {
        if (mHandler == null) {
            return -1;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                native_setOutputSurface(pthis,tempSurface);
            }
        });
        return 0;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Frames arriving before native_init has set the handle, or after uninit clears it, are
        // ignored.
        if (pthis == 0) {
            return;
        }

        // updateTexImage needs a current GL context, so the frame is latched and rendered only
        // when binding reports 0; on any other value this frame is skipped.
        if( native_makeCurrent(pthis) == 0 ) {
            texture.updateTexImage();
            native_render(pthis,texture.getTimestamp());
        }
    }

    /**
     * Like the setters below, it queues the value on the handler thread in order with other calls
     * and returns 0 without waiting for the native result, or -1 before init or after uninit.
     */
    public final int enableBeautifying(final int flag) {
        if (mHandler == null) {
            return -1;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                native_enableBeautifying(pthis, flag);
            }
        });
        return 0;
    }

    public final int setWhitenFactor(final float factor) {
        if (mHandler == null) {
            return -1;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                native_setWhitenFactor(pthis, factor);
            }
        });
        return 0;
    }


    public final int setPolishStep(final float step) {
        if (mHandler == null) {
            return -1;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                native_setPolishStep(pthis, step);
            }
        });
        return 0;
    }

    public final int setPolishFactor(final float factor) {
        if (mHandler == null) {
            return -1;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                native_setPolishFactor(pthis, factor);
            }
        });
        return 0;
    }

    public final int setCustomizedFilter(final int filterIndex) {
        if (mHandler == null) {
            return -1;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                native_setCustomizedFilter(pthis, filterIndex); }
        });

        return 0;
    }

    // Native C/C++
    private native long native_init();
    private native int native_uninit(long pthis);
    private native int native_setOutputSurface(long pthis, Surface surface);
    private native int native_makeCurrent(long pthis);
    private native int native_render(long pthis, long timestamp);
    private native int native_enableBeautifying(long pthis, int flag);
    private native int native_setWhitenFactor(long pthis, float factor);
    private native int native_setPolishStep(long pthis, float step);
    private native int native_setPolishFactor(long pthis, float factor);
    private native int native_setCustomizedFilter(long pthis, int filterIndex);

    static {
        System.loadLibrary("zegoimagefilter_jni");
    }
}
