/*
 * Full-screen panel that a vertical drag pulls in to preview the next or previous live room; it
 * then commits to that room or slides back. scroll moves the content with the finger, and
 * smoothScroll or onCompleteScroll finishes the slide on release. showNextPreview or
 * showPrePreview loads the preview image. Both paths call previewVideoImpl after a short delay,
 * and it acts only once the flags it needs are set. A PreviewListener must be set before any
 * slide, since smoothScroll and hidePreview call it without a null check.
 */
package fentario.mchatcore.ui.activity.video.watcher.preview;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.watcher.LiveBackgroudManager;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.PreviewLayoutBinding;

public class PreviewLiveView extends ConstraintLayout {
    private static final String TAG = PreviewLiveView.class.getSimpleName();

    private PreviewLayoutBinding binding;
    private Scroller scroller;
    private int height;
    private boolean scrolled;
    private int deltaMove;
    private PreviewListener previewListener;
    private LiveBean previewLiveBean;

    /**
     * Flags gathered from the drag and load paths; resetTrigger clears them when the panel
     * finishes hiding.
     */
    private boolean previewTrigger;
    private boolean failPreviewTrigger;
    private boolean gestureTrigger;
    private int triggerDistance;
    /**
     * Set by smoothScroll: true when the release commits to the previewed room, false when the
     * panel slides back.
     */
    private boolean distanceTrigger;
    private boolean inValidAutoTrigger;

    public PreviewLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Fades out over 300 ms, then hides and restores alpha to 1 so the next appearance is opaque.
     * It then reports the preview as ended, clears the image and resets the flags.
     */
    private void hidePreview(){
        Util.disappearWithAlpha(300, this, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearAnimation();
                setVisibility(GONE);
                setAlpha(1);
                previewListener.onPreviewState(false);
                FrescoProxy.clearImage(binding.previewImg);
                Log.e(TAG,"[onAnimationEnd:"+gestureTrigger+"\t 1111:"+failPreviewTrigger+"    "+previewTrigger);
                resetTrigger();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Starts parked one screen height off, with a blurred default background sized height by
     * height behind the preview image.
     */
    private void init() {
        binding = PreviewLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
        height = DeviceInfoUtil.getScreenHeight(getContext());
        scroller = new Scroller(getContext(), new AccelerateInterpolator());
        setVisibility(VISIBLE);
        initScrollPosition(true);
        FrescoProxy.displayResizeBlurRes(binding.previewDefault, R.drawable.video_bg,height,height,0);
        triggerDistance = Util.getPxFromDp(130);
    }

    /**
     * Parks the content one full screen height away, above the visible area when up is true and
     * below otherwise, so a drag pulls it in from that side.
     */
    private void initScrollPosition(boolean up) {
        if (up) {
            scrollTo(0, height);
        } else {
            scrollTo(0, -height);
        }
    }


    /**
     * Only a committed slide asks the listener to play the previewed room.
     */
    private void preparePlayVideo() {
        if(distanceTrigger) {
            previewListener.onPreviewAnimEnd(previewLiveBean);
        }
    }


    /**
     * A released gesture plus a failure just hides. A loaded preview plus a released gesture or
     * inValidAutoTrigger plays (if committed) and hides. Any other combination waits for a later
     * call.
     */
    private void previewVideoImpl(){
        Log.e(TAG,"[g2222:"+gestureTrigger+"\t 1111:"+failPreviewTrigger+"    "+previewTrigger);
        if(gestureTrigger && failPreviewTrigger){
            hidePreview();
        }else if((gestureTrigger || inValidAutoTrigger) && previewTrigger){
            preparePlayVideo();
            hidePreview();
        }

    }

    private void resetTrigger() {
        previewTrigger = false;
        failPreviewTrigger = false;
        gestureTrigger = false;
        inValidAutoTrigger = false;
        deltaMove = 0;
    }

    /**
     * Null is ignored. The image is the "default_room" background URL sized for 360, drawn at
     * previewImg's current size. previewVideoImpl then runs on the main thread 288 ms later.
     */
    private void showPreview(LiveBean liveBean) {
        if (liveBean == null) {
            return;
        }
        previewLiveBean = liveBean;
        final String url = LiveBackgroudManager.getsInstance().getBackgroundUrl("default_room");
        FrescoProxy.displayResizeImage(binding.previewImg, FetchPhotoSizeUtil.buildProperSize(url, 360), binding.previewImg.getWidth(), binding.previewImg.getHeight(), 0);
        previewTrigger = true;
        AndroidSchedulers.mainThread().scheduleDirect(this::previewVideoImpl,288L,TimeUnit.MILLISECONDS);
    }

    private void showPreviewCommon(LiveBean liveBean){
        showPreview(liveBean);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        // Standard Scroller pump: while the animation runs, each frame moves to the current
        // position and invalidates to draw the next.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public boolean isScrolled() {
        return scrolled;
    }

    /**
     * Zero deltaMove means no drag since the last reset, so there is nothing to finish; a negative
     * value means the finger moved up.
     */
    public void onCompleteScroll(boolean fail) {
        if (Math.abs(deltaMove) == 0) {
            return;
        }
        smoothScroll(deltaMove < 0, fail);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MoLog.e(TAG,"onMeasure height:"+getMeasuredHeight());
    }

    /**
     * Hides at once only if a released gesture already set gestureTrigger; otherwise the delayed
     * call from smoothScroll will see this flag.
     */
    public void onPreviewFail() {
        failPreviewTrigger = true;
        previewVideoImpl();
    }

    /**
     * The first call of a drag parks the content on the finger's side; each call then moves it by
     * 1.2 times the per-event delta. With height 2000 and the finger 10 px up, detY is -10, so
     * scrollY goes from -2000 to -1988. Once scrollY reaches or passes 0 in the drag's direction,
     * it snaps to 0 instead.
     */
    public void scroll(int detY, int move) {
        if (!scrolled) {
            Log.w(TAG, "[gesture] scroll:" + detY);
            initScrollPosition(detY > 0);
            setVisibility(VISIBLE);
            scrolled = true;
        }
        deltaMove = move;
        int deltaY = (int) (-detY * 1.2f);

        int dlta = getScrollY();
        Log.e(TAG, "[gesture] reach delta down y:" + move + "\t height:" + height + "\t scroll:" + getScrollY());
        if ((move > 0 && dlta <= 0) || (move < 0 && dlta >= 0)) {
            scrollTo(0, 0);
            return;
        }

        scrollBy(0, deltaY);
    }

    public void setPreviewListener(PreviewListener previewListener){
        this.previewListener = previewListener;
    }

    public void showNextPreview(LiveBean liveBean , boolean isInValidAuto) {
        // inValidAutoTrigger lets previewVideoImpl proceed without a released gesture.
        inValidAutoTrigger = isInValidAuto;
        showPreviewCommon(liveBean);
    }

    public void showPrePreview(LiveBean liveBean, boolean isInValidAuto) {
        inValidAutoTrigger = isInValidAuto;
        showPreviewCommon(liveBean);
    }

    //true 代表向上滑动, false 代表向下滑动
    public void smoothScroll(boolean moveUp, boolean hasFail) {
        Log.e(TAG, "[gesture] smoothScroll scroll y:" + getScrollY() + "\t move up:" + moveUp);
        previewListener.onPreviewState(true);
        // Slides over 200 ms to 0, or, if less than triggerDistance was dragged, the same distance
        // again away from 0. With height 2000, triggerDistance 390 and scrollY -1800: 1800 > 1610,
        // so it slides to -3600 and distanceTrigger is false. From -1000 it slides to 0 and
        // commits.
        int dY = -getScrollY();
        distanceTrigger = true;
        if (Math.abs(dY) > (height - triggerDistance)) {
            dY = getScrollY();
            distanceTrigger = false;
        }
        scroller.startScroll(
                0, getScrollY(),
                0, dY, 200);
        invalidate();
        // Clearing scrolled makes the next drag park the content again.
        scrolled = false;
        // The 300 ms delay lets the 200 ms slide finish before previewVideoImpl decides whether to
        // play and hide.
        postDelayed(()->{
            gestureTrigger = true;
            if(hasFail){
                failPreviewTrigger = true;
            }
            previewVideoImpl();
        },300);
    }
}
