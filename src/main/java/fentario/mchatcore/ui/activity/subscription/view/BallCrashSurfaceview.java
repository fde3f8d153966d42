/*
 * Animates avatar balls that fall under gravity, slow down with drag, bounce off the view's edges
 * and then fade out, all drawn on a transparent TextureView. Balls enter the shared list animBalls
 * from three paths: showBalls queues a timed batch on a background HandlerThread,
 * showBallContinued runs a send loop on its own thread while a long press lasts, and
 * showSingelBall adds one ball directly. A draw thread started when the surface becomes available
 * steps and paints every ball about every 16 ms, and it stops when the surface is destroyed.
 * showBalls does nothing until initOrUnInit(true) has created the handler, and initOrUnInit(false)
 * stops batches and empties the list.
 */
package fentario.mchatcore.ui.activity.subscription.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.subscription.AnimBall;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.util.BitmapToRounUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

@RequiresApi(api = 17)
public class BallCrashSurfaceview extends TextureView  implements TextureView.SurfaceTextureListener{

    /**
     * A copy-on-write list lets the draw thread iterate a snapshot while other threads add or
     * remove balls without a ConcurrentModificationException. showSingelBall trims the list after
     * it grows past 30 entries.
     */
    final List<AnimBall> animBalls = new CopyOnWriteArrayList<>();
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Lock for setting up and tearing down the handler and for trimming the oldest ball. The draw
     * thread's removeAll does not take it.
     */
    private Object object = new Object();
    private int screenWidth;
    private int screenHeight;
    /**
     * Free sends still left. The send loop spends these before any coins and decrements it once
     * per free ball.
     */
    private int freecount;
    /**
     * Set on teardown so that a batch already running in ShowBallRunable stops before its count is
     * reached.
     */
    private boolean stopReceiveBalls = false;
    private boolean longclick;
    private int continuedCount;
    /**
     * Bumped by every showBallContinued call. A send loop whose captured id no longer matches
     * exits, so only the newest press keeps sending.
     */
    private volatile int pressId;
    private Thread sendThread;
    private Paint mPaint = new Paint();

    /**
     * Per-frame speed changes in pixels, derived from vertical dpi so motion looks similar across
     * densities. For example, a ydpi of 400 gives a gravity of 1.0 px per frame and a maximum drag
     * of 0.2.
     */
    private float gravityAcceleration;
    private float aiResistancerAccelerationMax;
    private float aiResistancerAccelerationX;
    private float aiResistancerAccelerationY;

    Vibrator vb;
    private boolean mIsDrawing;
    private MyThread myThread;
    TextPaint strokePaint;

    public BallCrashSurfaceview(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BallCrashSurfaceview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vb = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        gravityAcceleration = getPhysicsScreenSizeDpi(context) * 0.0025f;
        aiResistancerAccelerationMax = getPhysicsScreenSizeDpi(context) * 0.0005f;
        setOpaque(false);
        initScreen(context);
        initView();
    }

    /**
     * Returns the display's vertical dpi from the resource metrics. The constructor scales both
     * physics constants by this value.
     */
    public static float getPhysicsScreenSizeDpi(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.ydpi;
    }

    private void initScreen(Context context) {
        screenWidth = DeviceInfoUtil.getScreenWidth(context);
        screenHeight = DeviceInfoUtil.getScreenHeight(context);
    }

    public int getFreecount() {
        return freecount;
    }

    public void setFreecount(int freecount) {
        this.freecount = freecount;
    }


    /**
     * true starts a fresh background looper for showBalls. false drops queued batches, stops the
     * one running, quits the looper and empties the ball list, so the draw thread shows nothing on
     * its next frame.
     */
    public void initOrUnInit(boolean isInit) {
        synchronized (object) {
            if (isInit) {
                stopReceiveBalls = false;
                handlerThread = new HandlerThread("");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            } else {
                if (handler != null) {
                    // Pending batches are removed before the looper quits. The flag on the next
                    // line ends a batch that is already inside its loop.
                    handler.removeCallbacksAndMessages(null);
                }
                stopReceiveBalls = true;
                if (handlerThread != null) {
                    handlerThread.quit();
                }
                animBalls.clear();
            }
        }
    }

    public void longClickCancel() {
        longclick = false;
    }

    public void longClickStart(Bitmap bitmap) {
        longclick = true;
        showBallContinued(bitmap);

    }

    /**
     * Starts a new send thread that first joins the previous one, so two send loops never run at
     * the same time. The older loop exits because pressId has moved on. The loop sends a ball
     * every 300 ms while the press lasts, then posts the total it sent.
     */
    public void showBallContinued(Bitmap bitmap) {
        final int id = ++pressId;
        final Thread previous = sendThread;
        sendThread = new Thread(() -> {
            if (previous != null) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            int coins = UserManager.getInstance().currentCoins();
            int paidCount = 0;
            // continuedCount is read by the draw thread, which paints it while the press lasts
            // once it is above 1.
            continuedCount = 0;
            while (longclick && id == pressId) {
                // Sending stops when no free sends are left and the coins read at the start cannot
                // pay for one more gift. The coin count is not read again during the loop, so each
                // paid send is charged against that starting amount.
                if (freecount == 0 && coins < (paidCount + 1) * SubscribeManager.getsInstance().getSpecialGiftPrice()) {
                    EventBus.getDefault().post(new ClubEvent.SpecialGiftCoinsNotEnoughEvent());
                    break;
                }
                try {
                    showSingelBall(bitmap);
                    // Free sends are used before coins. With freecount 2, a price of 10 and 25
                    // coins, the loop sends two free balls and then two paid ones (20 coins). The
                    // next check needs 30, which is more than 25, so it posts the not-enough event
                    // and stops after four sends.
                    if (freecount > 0) {
                        freecount--;
                        EventBus.getDefault().post(new ClubEvent.SendFreeSpecialEvent());
                    } else {
                        paidCount++;
                    }
                    continuedCount++;
                    vb.vibrate(10);
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Posted however the loop ended: the press was released, a newer press took over, or
            // coins ran out.
            EventBus.getDefault().post(new ClubEvent.ContinuedSendSpecialEvent(continuedCount));
            continuedCount = 0;
        });
        sendThread.start();
    }

    /**
     * Has no effect until initOrUnInit(true) has created the handler. Batches run one after
     * another on that thread.
     */
    public void showBalls(int showCount, Bitmap bitmap) {
        if (handler != null) {
            handler.post(new ShowBallRunable(showCount, bitmap));
        }
    }

    class ShowBallRunable implements Runnable {
        private int showCount;
        private Bitmap bitmap;

        public ShowBallRunable(int showCount, Bitmap bitmap) {
            this.showCount = showCount;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            int count = 0;
            // Balls are spaced 200 ms apart, so a batch of 5 takes about a second unless teardown
            // sets stopReceiveBalls first.
            while (count < showCount && !stopReceiveBalls) {
                count++;
                try {
                    showSingelBall(bitmap);
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales the bitmap to a 46 dp circle and adds a ball sized to the current screen bounds. Each
     * call trims at most one ball: once the list holds more than 30, the oldest ball's bitmaps are
     * recycled and it is dropped. Any failure is logged and that ball stays in the list.
     */
    public void showSingelBall(Bitmap bitmap) {
        Bitmap b = BitmapToRounUtil.resizeAndCircleBitmap(bitmap, Util.getPxFromDp(46), Util.getPxFromDp(46));
        AnimBall animBall = new AnimBall(getContext(), b, screenWidth, screenHeight);
        animBalls.add(animBall);
        synchronized (object) {
            if (animBalls.size() > 30) {
                try {
                    AnimBall oldest = animBalls.get(0);
                    oldest.getBitmap().recycle();
                    oldest.getBgbitmap().recycle();
                    animBalls.remove(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wall checks in the draw loop use these, so the balls bounce inside the view rather
        // than the full screen once it is laid out.
        screenWidth = w;
        screenHeight = h;
    }

    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setSurfaceTextureListener(this);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The draw loop runs only while this flag is true.
        mIsDrawing = true;
        myThread = new MyThread();
        myThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Clears the flag and waits for the draw thread to finish its frame, so no canvas is
        // locked after the surface goes away. Returning true lets the TextureView release the
        // SurfaceTexture.
        mIsDrawing = false;
        try {
            myThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Each pass clears the canvas, steps and draws every ball, removes faded ones, draws the send
     * counter if needed, posts the frame and sleeps out the rest of the 16 ms.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (mIsDrawing) {
                Canvas canvas = null;
                try {
                    long start = System.currentTimeMillis();

                    canvas = lockCanvas();
                    // No canvas is available yet, so it waits a frame and retries without drawing.
                    if (canvas == null) {
                        sleep(16);
                        continue;
                    }
                    canvas.save();
                    // The view is not opaque, so each frame clears to fully transparent before
                    // redrawing.
                    canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    List<AnimBall> removes = new ArrayList<AnimBall>();
                    for (AnimBall animBall : animBalls) {
                        // A stopped ball loses 10 alpha per frame at its last position and angle.
                        // At 0 or below its bitmaps are recycled, and it is removed only after the
                        // loop ends.
                        if (!animBall.isMoving()) {
                            animBall.setAplhaStep(animBall.getAplhaStep() - 10);
                            if (animBall.getAplhaStep() <= 0) {
                                animBall.getBitmap().recycle();
                                animBall.getBgbitmap().recycle();
                                removes.add(animBall);
                            } else {
                                Matrix matrix = new Matrix();
                                matrix.setRotate(animBall.getCurrrntRotate(), animBall.getImgWidth() / 2, animBall.getImgHeight() / 2);
                                matrix.postTranslate(animBall.getCurrentX(), animBall.getCurrentY());
                                mPaint.setAlpha(animBall.getAplhaStep());
                                canvas.drawBitmap(animBall.getBitmap(), matrix, mPaint);
                            }
                            continue;
                        }
                        mPaint.setAlpha(255);
                        // Each frame counts as 16 ms. After 3000 ms, about 188 frames, a ball
                        // stops and starts fading even if it is still in flight.
                        animBall.setShowedMillsecond(animBall.getShowedMillsecond() + 16);
                        if (animBall.getShowedMillsecond() >= 3000) {
                            animBall.setMoving(false);
                            continue;
                        }

                        // resistance scales with the share of the start speed still left
                        aiResistancerAccelerationX = Math.abs(animBall.getCurrentSpeedX() * aiResistancerAccelerationMax / animBall.getStartSpeedX());
                        aiResistancerAccelerationY = Math.abs(animBall.getCurrentSpeedY() * aiResistancerAccelerationMax / animBall.getStartSpeedY());
                        // The horizontal drag has a floor of one twentieth of the maximum, for
                        // example 0.01 when the maximum is 0.2, so sideways drift always dies out.
                        // The vertical drag has no floor.
                        if (aiResistancerAccelerationX < aiResistancerAccelerationMax / 20) {
                            aiResistancerAccelerationX = aiResistancerAccelerationMax / 20f;
                        }
                        // Horizontal speed at or below a tenth of the maximum drag snaps to zero.
                        if (Math.abs(animBall.getCurrentSpeedX()) <= aiResistancerAccelerationMax / 10f) {
                            animBall.setCurrentSpeedX(0);
                        } else {
                            if (animBall.getCurrentSpeedX() > 0) {
                                animBall.setCurrentSpeedX(animBall.getCurrentSpeedX() - aiResistancerAccelerationX);
                            } else {
                                animBall.setCurrentSpeedX(animBall.getCurrentSpeedX() + aiResistancerAccelerationX);
                            }
                        }

                        // Vertical motion stops only when the ball is slow and its bottom is
                        // within 40 px of the lower edge. Otherwise drag opposes the motion and
                        // gravity is added every frame.
                        if (Math.abs(animBall.getCurrentSpeedY()) <= aiResistancerAccelerationMax / 10f && Math.abs(animBall.getCurrentY() + animBall.getImgHeight() - screenHeight) <= 40) {
                            animBall.setCurrentSpeedY(0);
                        } else {
                            animBall.setCurrentSpeedY((animBall.getCurrentSpeedY() > 0 ? (animBall.getCurrentSpeedY() - aiResistancerAccelerationY) : animBall.getCurrentSpeedY() + aiResistancerAccelerationY) + gravityAcceleration);
                        }

                        // Only one wall is handled per frame, checked in the order left, right,
                        // top, bottom. A bounce keeps 3/4 of the speed, reverses it and pins the
                        // ball to that wall, so a speed of -8 at the left wall becomes 6.
                        if (animBall.getCurrentX() + animBall.getCurrentSpeedX() <= 0) {
                            animBall.setCurrentSpeedX(3f * animBall.getCurrentSpeedX() / 4f);
                            animBall.setCurrentSpeedX(-animBall.getCurrentSpeedX());
                            animBall.setCurrentX(0);
                            animBall.setCurrentY(animBall.getCurrentY() + animBall.getCurrentSpeedY());
                        } else if (animBall.getCurrentX() + animBall.getCurrentSpeedX() + animBall.getImgWidth() >= screenWidth) {
                            animBall.setCurrentSpeedX(3f * animBall.getCurrentSpeedX() / 4f);
                            animBall.setCurrentSpeedX(-animBall.getCurrentSpeedX());
                            animBall.setCurrentX(screenWidth - animBall.getImgWidth());
                            animBall.setCurrentY(animBall.getCurrentY() + animBall.getCurrentSpeedY());
                        } else if (animBall.getCurrentY() + animBall.getCurrentSpeedY() <= 0) {
                            animBall.setCurrentSpeedY(3f * animBall.getCurrentSpeedY() / 4f);
                            animBall.setCurrentSpeedY(-animBall.getCurrentSpeedY());
                            animBall.setCurrentX(animBall.getCurrentX() + animBall.getCurrentSpeedX());
                            animBall.setCurrentY(0);
                        } else if (animBall.getCurrentY() + animBall.getCurrentSpeedY() + animBall.getImgHeight() >= screenHeight) {
                            animBall.setCurrentSpeedY(3f * animBall.getCurrentSpeedY() / 4f);
                            // A bottom bounce that leaves no more than the maximum drag in speed
                            // ends the motion, and the ball goes straight to fading.
                            if (Math.abs(animBall.getCurrentSpeedY()) <= aiResistancerAccelerationMax) {
                                animBall.setCurrentSpeedY(0);
                                animBall.setMoving(false);
                                continue;
                            } else {
                                animBall.setCurrentSpeedY(-animBall.getCurrentSpeedY());
                                animBall.setCurrentX(animBall.getCurrentX() + animBall.getCurrentSpeedX());
                                animBall.setCurrentY(screenHeight - animBall.getImgHeight());
                            }
                        } else {
                            animBall.setCurrentX(animBall.getCurrentX() + animBall.getCurrentSpeedX());
                            animBall.setCurrentY(animBall.getCurrentY() + animBall.getCurrentSpeedY());
                        }
                        animBall.setCurrrntRotate(animBall.getCurrrntRotate() + animBall.getRotateSpeed());
                        // The avatar is drawn first, shifted 2 dp in and rotated about the center
                        // of its 46 dp size. The background bitmap is then drawn over it at the
                        // ball's position with the same angle.
                        Matrix m = new Matrix();
                        m.setRotate(animBall.getCurrrntRotate(), Util.getPxFromDp(46) / 2, Util.getPxFromDp(46) / 2);
                        m.postTranslate(animBall.getCurrentX() + Util.getPxFromDp(2), animBall.getCurrentY() + Util.getPxFromDp(2));
                        canvas.drawBitmap(animBall.getBitmap(), m, mPaint);

                        m = new Matrix();
                        m.setRotate(animBall.getCurrrntRotate(), animBall.getImgWidth() / 2, animBall.getImgHeight() / 2);
                        m.postTranslate(animBall.getCurrentX(), animBall.getCurrentY());
                        canvas.drawBitmap(animBall.getBgbitmap(), m, mPaint);
                        MoLog.e("postTranslate", Math.abs(animBall.getCurrentX()) + " " + aiResistancerAccelerationMax / 10f + "\n" + Math.abs(animBall.getCurrentSpeedY()) + "   " + gravityAcceleration + "\n" + Math.abs(animBall.getCurrentY() + animBall.getImgHeight() - screenHeight));
                        // A ball counts as settled when it is slow in both directions and resting
                        // near the bottom edge. It begins fading on the next frame.
                        if (Math.abs(animBall.getCurrentSpeedX()) <= aiResistancerAccelerationMax * 6f && Math.abs(animBall.getCurrentSpeedY()) <= gravityAcceleration && Math.abs(animBall.getCurrentY() + animBall.getImgHeight() - screenHeight) <= 40) {
                            animBall.setMoving(false);
                        }
                    }
                    // Removal is deferred until after iteration so the frame's loop is not
                    // disturbed.
                    if (!removes.isEmpty()) {
                        animBalls.removeAll(removes);
                    }

                    // The counter appears only during a long press and after at least two sends.
                    // It is centered horizontally with its baseline 200 dp from the top.
                    if (longclick) {
                        if (continuedCount > 1) {
                            String countText = continuedCount + "";
                            mPaint.setTextSize(Util.getPxFromDp(100));
                            mPaint.setTypeface(mPaint.getTypeface());
                            mPaint.setAlpha(255);
                            mPaint.setColor(getResources().getColor(R.color.m1));
                            if (strokePaint == null) {
                                strokePaint = new TextPaint();
                            }
                            strokePaint.setTextSize(Util.getPxFromDp(100));
                            strokePaint.setTypeface(mPaint.getTypeface());
                            strokePaint.setFlags(mPaint.getFlags());
                            strokePaint.setAlpha(mPaint.getAlpha());
                            strokePaint.setStyle(Paint.Style.STROKE);
                            strokePaint.setColor(Color.WHITE);
                            strokePaint.setStrokeWidth(Util.getPxFromDp(2));
                            // The white outline is drawn first and the colored fill over it, which
                            // gives the digits a 2 dp border.
                            canvas.drawText(countText, (screenWidth - strokePaint.measureText(countText)) / 2, Util.getPxFromDp(200), strokePaint);
                            canvas.drawText(countText, (screenWidth - mPaint.measureText(countText)) / 2, Util.getPxFromDp(200), mPaint);
                        }
                    }
                    canvas.restore();
                    unlockCanvasAndPost(canvas);
                    long end = System.currentTimeMillis();
                    try {
                        // Sleeps out the rest of a 16 ms frame: a 5 ms frame sleeps 11 ms, and a
                        // frame longer than 16 ms still sleeps 1 ms.
                        sleep((end - start) > 16 ? 1 : 16 - (end - start));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (canvas != null) {
                        try {
                            unlockCanvasAndPost(canvas);
                        } catch (Exception e1) {

                        }
                    }
                }

            }
        }
    }

}
