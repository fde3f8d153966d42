/*
 * Shows a voucher lucky-wheel panel that switches between a play state (wheel, animated ring,
 * pulsing spin button, tap hint) and a result state (voucher value, fixed expiry, pulsing collect
 * button). The constructor inflates the layout, binds every child view and sets the starting
 * visibility; inflation then triggers `initView`, which styles the header, configures the wheel,
 * starts the looping animations and binds the click handlers. A spin tap stops the pulse and hint
 * and rotates the wheel to a random slot. When the wheel stops, `onLuckyWheelStopped` passes the
 * index to `onResultRevealed`. Subclasses supply images and titles through the protected getters
 * and show the outcome with `showResultAfterSpin` or `showResultDirectly`; `resetResult` returns
 * to the play state. Whether the result group is visible is the shared state that decides if a
 * spin may start.
 */
package fentario.mchatcore.logic.home.lottery.shopvoucher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.facebook.common.internal.ImmutableList;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.ui.wheelspinner.WheelSpinnerListener;
import fentario.mchatcore.ui.wheelspinner.WheelSpinnerView;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;

public class ShopVoucherLotteryView extends RelativeLayout {

  /**
   * Both pulse sets are built lazily on first use and then reused, so `cancel` and `start` always
   * act on the same looping instance.
   */
  private AnimatorSet animBtnSpin;
  private AnimatorSet animBtnCollect;
  /**
   * One label per wheel slot; the array length sets the slot count, and `onResultRevealed` indexes
   * into it with the wheel's stop index.
   */
  private String[] labels = new String[]{"100", "20", "50", "20"};

  final View vRootView;

  // Lucky wheel
  final WheelSpinnerView vShopVoucherLotterySpinner;
  final AppCompatImageView vShopVoucherLotteryRings;
  final SimpleDraweeView vShopVoucherLotteryHeaderImage;
  final AppCompatTextView vShopVoucherLotteryTitle1;
  final AppCompatTextView vShopVoucherLotteryTitle2;
  final SimpleDraweeView vShopVoucherLotteryCheersBg;
  final AppCompatImageView vBtnSpin;
  final AppCompatImageView vShopVoucherLotteryVoucherDisplayBG;

  final View vSpinContainer;
  final View vBtnSpinLarger;
  final SimpleDraweeView vBtnSpinLargerHint;
  final View vBtnClose;
  final View vBtnCloseResult;

  final Group vShopVoucherLotteryPlayViews;
  final Group vShopVoucherLotteryResultViews;
  final SimpleDraweeView vShopVoucherLotteryVoucherDisplayEffect;
  final AppCompatTextView vShopVoucherLotteryVoucherDisplayLabel;
  final View vShopVoucherLotteryVoucherCountdown;
  final AppCompatTextView vShopVoucherLotteryVoucherExpiryHH;
  final AppCompatTextView vShopVoucherLotteryVoucherExpiryMM;
  final AppCompatTextView vShopVoucherLotteryVoucherExpirySS;
  final View vBtnCollect;
  final View vShopVoucherLotteryResultContent;

  public ShopVoucherLotteryView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Play views start visible while the cheering layer and result group start gone, so a fresh
   * panel always opens in the play state.
   */
  public ShopVoucherLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    vRootView = View.inflate(context, R.layout.layout_shop_voucher_lottery, this);

    vShopVoucherLotterySpinner = vRootView.findViewById(R.id.vShopVoucherLotterySpinner);
    vShopVoucherLotteryRings = vRootView.findViewById(R.id.vShopVoucherLotteryRings);
    vShopVoucherLotteryHeaderImage = vRootView.findViewById(R.id.vShopVoucherLotteryHeaderImage);
    vShopVoucherLotteryTitle1 = vRootView.findViewById(R.id.vShopVoucherLotteryTitle1);
    vShopVoucherLotteryTitle2 = vRootView.findViewById(R.id.vShopVoucherLotteryTitle2);
    vShopVoucherLotteryCheersBg = vRootView.findViewById(R.id.vShopVoucherLotteryCheersBg);
    vBtnSpin = vRootView.findViewById(R.id.vBtnSpin);
    vShopVoucherLotteryVoucherDisplayBG = vRootView.findViewById(R.id.vShopVoucherLotteryVoucherDisplayBG);

    vSpinContainer = vRootView.findViewById(R.id.vShopVoucherLotteryContainer);
    vBtnSpinLarger = vRootView.findViewById(R.id.vBtnSpinLarger);
    vBtnSpinLargerHint = vRootView.findViewById(R.id.vBtnSpinLargerHint);
    vBtnClose = vRootView.findViewById(R.id.vBtnClose);
    vBtnCloseResult = vRootView.findViewById(R.id.vBtnCloseResult);

    vShopVoucherLotteryPlayViews = vRootView.findViewById(R.id.vShopVoucherLotteryPlayViews);
    vShopVoucherLotteryResultViews = vRootView.findViewById(R.id.vShopVoucherLotteryResultViews);
    vShopVoucherLotteryVoucherDisplayEffect = vRootView.findViewById(R.id.vShopVoucherLotteryVoucherDisplayEffect);

    // result
    vShopVoucherLotteryVoucherDisplayLabel = vRootView.findViewById(R.id.vShopVoucherLotteryVoucherDisplayLabel);
    vShopVoucherLotteryVoucherCountdown = vRootView.findViewById(R.id.vShopVoucherLotteryVoucherCountdown);
    vShopVoucherLotteryVoucherExpiryHH = vRootView.findViewById(R.id.vShopVoucherLotteryVoucherExpiryHH);
    vShopVoucherLotteryVoucherExpiryMM = vRootView.findViewById(R.id.vShopVoucherLotteryVoucherExpiryMM);
    vShopVoucherLotteryVoucherExpirySS = vRootView.findViewById(R.id.vShopVoucherLotteryVoucherExpirySS);
    vBtnCollect = vRootView.findViewById(R.id.vBtnCollect);
    vShopVoucherLotteryResultContent = vRootView.findViewById(R.id.vShopVoucherLotteryResultContent);

    vShopVoucherLotteryPlayViews.setVisibility(VISIBLE);
    vShopVoucherLotteryCheersBg.setVisibility(GONE);
    vShopVoucherLotteryResultViews.setVisibility(GONE);

    // Runs during construction, so a subclass override executes before that subclass's own field
    // initializers and cannot rely on them.
    onInit(getContext());
  }

  /**
   * Subclass hook called once at the end of the constructor, after every view field has been
   * bound.
   */
  protected void onInit(Context context) {
    // NOTE: a custom init action from child class
  }

  /**
   * Assumes the ring image's drawable is an `AnimationDrawable`; any other drawable makes the cast
   * throw. `setVisible(true, true)` resets it to the first frame, and starting it through `post`
   * defers the start until the view's message queue runs.
   */
  private void animateWheelRing(){
    AnimationDrawable drawable = (AnimationDrawable) vShopVoucherLotteryRings.getDrawable();
    drawable.setCallback(vShopVoucherLotteryRings);
    drawable.setVisible(true, true);
    vShopVoucherLotteryRings.post(() -> drawable.start());
  }

  /**
   * Builds a looping pulse: `anim1` scales from 1 up to 1 + targetScale, then `anim2` scales back.
   * For 350 ms and 0.2 the view goes 1.0 → 1.2 → 1.0, one cycle every 700 ms. Returns null for a
   * null view.
   */
  private AnimatorSet createAnimForBtn(final View v, long duration, float targetScale) {
    if(v == null) return null;
    ValueAnimator anim1 = ValueAnimator.ofFloat(1,1 + targetScale);
    anim1.setDuration(duration);
    anim1.addUpdateListener(animation -> {
      Float value = (Float) animation.getAnimatedValue();
      v.setScaleY(value);
      v.setScaleX(value);
    });
    ValueAnimator anim2 = ValueAnimator.ofFloat(1 + targetScale, 1);
    anim2.setDuration(duration);
    anim2.addUpdateListener(animation -> {
      Float value = (Float) animation.getAnimatedValue();
      v.setScaleY(value);
      v.setScaleX(value);
    });

    AnimatorSet s = new AnimatorSet();
    s.setInterpolator(new LinearInterpolator());
    s.addListener(new AnimatorListenerAdapter() {
      private boolean mCanceled;

      @Override
      public void onAnimationStart(Animator animation) {
        // Clears the flag on every start, so a set that was cancelled earlier loops again when
        // restarted.
        mCanceled = false;
      }
      @Override
      public void onAnimationCancel(Animator animation) {
        // Cancelling leaves the view at normal size instead of frozen mid-pulse.
        v.setScaleY(1);
        v.setScaleX(1);
        mCanceled = true;
      }
      @Override
      public void onAnimationEnd(Animator animation) {
        // Android calls `onAnimationEnd` after `onAnimationCancel` as well; the flag keeps a
        // cancelled pulse from restarting itself, while a natural end restarts the set to form the
        // loop.
        if(!mCanceled) animation.start();
      }
    });
    s.play(anim2).after(anim1);

    return s;
  }

  /**
   * Applies the current labels and the wheel's look and timing, routes the wheel's stop event to
   * `onLuckyWheelStopped`, then shows the wheel.
   */
  private void initLuckyWheel() {
    if(vShopVoucherLotterySpinner == null) return;
    updateWheelLabels(vShopVoucherLotterySpinner, labels);
    vShopVoucherLotterySpinner.setWheelSpinnerBg(R.drawable.bg_daily_lottery_spinner);
    vShopVoucherLotterySpinner.setWheelMinSpinNum(3);
    vShopVoucherLotterySpinner.setWheelFullSpinTimeMs(500);
    vShopVoucherLotterySpinner.setWheelSpinnerDecorator(new ShopVoucherLotteryViewDecorator());
    vShopVoucherLotterySpinner.setRotateListener(new WheelSpinnerListener() {
      @Override
      public void onWheelRotating(ValueAnimator valueAnimator) {
      }
      @Override
      public void onWheelStopped(int index, String result) {
        onLuckyWheelStopped(vShopVoucherLotterySpinner, index);
      }
    });
    showUI();
  }

  /**
   * Order matters: the wheel and button must be configured before their animations start and
   * before clicks are bound. The result panel background is applied only for a positive resource
   * id, so the default -1 leaves the layout's own background.
   */
  private void initView(){
    styleLuckyWheelHeaderImage(vShopVoucherLotteryHeaderImage);
    styleLuckyWheelTitle1(vShopVoucherLotteryTitle1);
    styleLuckyWheelTitle2(vShopVoucherLotteryTitle2);
    initLuckyWheel();
    animateWheelRing();
    animateHintAndTips(true);
    animateBtnSpin(true);

    vBtnSpin.setImageResource(getSpinnerNodeImageRes());
    if(getResultPanelBgImageRes() > 0) vShopVoucherLotteryResultContent.setBackgroundResource(getResultPanelBgImageRes());
    vShopVoucherLotteryVoucherDisplayBG.setImageResource(getVoucherBGImageRes());

    UIUtil.bindClickOn(ImmutableList.of(vBtnClose, vBtnCloseResult), v -> onBtnClosedClicked());
    // The container, the small button and the larger button all start the same spin.
    UIUtil.bindClickOn(ImmutableList.of(vSpinContainer, vBtnSpin, vBtnSpinLarger), v -> onBtnSpinClicked());
    UIUtil.bindClickOn(vBtnCollect, v -> onBtnCollectClicked());
  }

  protected void onBtnClosedClicked() {
    CoreApp.showNote("vBtnClose");
  }

  /**
   * Stops the spin pulse, which resets its scale, and hides the tap hint before asking for a spin.
   */
  protected void onBtnSpinClicked() {
    CoreApp.showNote("vBtnSpin");
    animateBtnSpin(false);
    animateHintAndTips(false);
    spinForResult();
  }

  /**
   * Default collect action only returns the panel to the play state; subclasses can override it.
   */
  protected void onBtnCollectClicked() {
    CoreApp.showNote("vBtnCollect");
    resetResult();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initView();
  }

  /**
   * Clears the header and keeps it gone unless the subclass supplies a positive resource id. The
   * image is then loaded resized to a square whose sides equal the screen width.
   */
  protected void styleLuckyWheelHeaderImage(SimpleDraweeView imageView) {
    FrescoProxy.clearImage(imageView);
    imageView.setVisibility(GONE);
    //NOTE: style in child
    int resId = getHeaderImageRes();
    if(resId <= 0) return;
    float screenWidth = DeviceInfoUtil.getScreenWidth(getContext());
    FrescoProxy.displayResizeImage(imageView, resId, screenWidth, screenWidth);
    imageView.setVisibility(VISIBLE);
  }

  /**
   * Hides the title while it is restyled, removes any earlier shader and applies a vertical
   * three-colour gradient. The gradient spans one line height, and REPEAT tiles it down each
   * further line. The title becomes visible only when it is non-empty.
   */
  protected void styleLuckyWheelTitle1(AppCompatTextView textView) {
    if(textView == null) return;
    textView.setVisibility(INVISIBLE);
    CharSequence title = getHeaderTitle1();
    textView.setText(title);
    textView.getPaint().setShader(null);
    textView.setTextColor(Color.BLACK);

    LinearGradient linearGradient=new LinearGradient(0,0,0,textView.getLineHeight(),
      new int[]{
        Color.parseColor("#FFCF9732"),
        Color.parseColor("#FFFFE2B1"),
        Color.parseColor("#FFA87A2A")
      },
      null, Shader.TileMode.REPEAT);

    textView.getPaint().setShader(linearGradient);
    textView.setVisibility(!Util.isNullOrEmpty(title) ? VISIBLE : INVISIBLE);
  }

  protected void styleLuckyWheelTitle2(AppCompatTextView textView) {
    if(textView == null) return;
    textView.setVisibility(INVISIBLE);
    CharSequence title = getHeaderTitle2();
    textView.setText(title);
    textView.setVisibility(!Util.isNullOrEmpty(title) ? VISIBLE : INVISIBLE);
  }

  /**
   * The array is stored even when it is null or empty, but in that case `updateWheelLabels` leaves
   * the wheel unchanged.
   */
  public void setLabels(String[] labels) {
    this.labels = labels;
    updateWheelLabels(vShopVoucherLotterySpinner, labels);
  }

  public void setSpinnerBitmap(Bitmap bitmap) {
    if(vShopVoucherLotterySpinner != null && bitmap != null)
      vShopVoucherLotterySpinner.setWheelSpinnerBg(bitmap);
  }

  /**
   * Sets the slot count before the labels, so the wheel has exactly one slot per label. Null or
   * empty arrays are ignored.
   */
  protected void updateWheelLabels(WheelSpinnerView wheel, String[] labels){
    if(wheel == null || labels == null || labels.length <= 0)return;
    wheel.setWheelItemCount(labels.length);
    wheel.setWheelItemLabels(labels);
    wheel.setWheelItemLabelsColor(Color.BLACK);
  }

  protected void showUI() {
    if(vShopVoucherLotterySpinner == null)return;
    vShopVoucherLotterySpinner.show();
  }
  /**
   * Refuses to spin while the result group is visible, so taps on the play controls during a shown
   * result do nothing.
   */
  protected void spinForResult() {
    if(vShopVoucherLotteryResultViews == null)return;
    if(vShopVoucherLotteryResultViews.getVisibility() == VISIBLE)return;
    spinAction(vShopVoucherLotterySpinner);
  }

  protected void onLuckyWheelStopped(WheelSpinnerView wheelView, int index) {
    onResultRevealed(index);
  }

  protected void onResultRevealed(int index){
    //NOTE: for override
    CoreApp.showNote("Result Revealed " + labels[index]);
  }

  /**
   * Picks a random slot in [0, count) and passes index + 1 to `startRotate`; with 4 slots the
   * argument is 1 to 4. An empty wheel is left alone.
   */
  protected void spinAction(WheelSpinnerView wheelView) {
    if(wheelView == null) return;
    int count = wheelView.getWheelItemCount();
    if(count == 0) return;
    int index  = new Random().nextInt(count);
    wheelView.startRotate(index + 1);
  }

  /**
   * Final so every subclass stops the wheel the same way, through the bound spinner view.
   */
  protected final void stopSpinAt(int index) {
    if(vShopVoucherLotterySpinner == null)return;
    vShopVoucherLotterySpinner.stopRotateAt(index);
  }

  // --- result
  protected void resetResult(){
    if(animBtnCollect != null) animBtnCollect.cancel();
    animateBtnSpin(true);
    vShopVoucherLotteryPlayViews.setVisibility(VISIBLE);
    vShopVoucherLotteryResultViews.setVisibility(GONE);
  }

  /**
   * Skips the cheering sequence and switches groups immediately. The countdown is made INVISIBLE
   * rather than GONE, so it keeps its layout space.
   */
  protected void showResultDirectly(int rewardValue) {
    vShopVoucherLotteryPlayViews.setVisibility(View.INVISIBLE);
    vShopVoucherLotteryVoucherCountdown.setVisibility(View.INVISIBLE);
    vShopVoucherLotteryResultViews.setVisibility(VISIBLE);
    showResult(rewardValue);
  }

  /**
   * Plays the cheering animation once it has loaded, then schedules the follow-up animator after
   * one loop plus 50 ms; a 2000 ms loop gives 2050 ms. The scheduled task runs on an RxJava
   * computation thread, and `showResult` runs when the animator's set ends. If the loaded image is
   * not an `AnimatedDrawable2`, nothing is scheduled and `showResult` is not reached by this path.
   */
  protected void showResultAfterSpin(int rewardValue){
    FrescoProxy.clearImage(vShopVoucherLotteryCheersBg);
    vShopVoucherLotteryCheersBg.setVisibility(View.VISIBLE);
    FrescoProxy.autoPlayImageRes(vShopVoucherLotteryCheersBg, R.drawable.bg_shop_voucher_lottery_cheering, new BaseControllerListener<ImageInfo>() {
      @Override
      public void onFinalImageSet(final String id, @Nullable final ImageInfo imageInfo, @Nullable final Animatable anim) {
        if(anim instanceof AnimatedDrawable2){
          AnimatedDrawable2 drawable2 = (AnimatedDrawable2) anim;
          long delay = drawable2.getLoopDurationMs() + 50;
          drawable2.start();
          Schedulers.computation().scheduleDirect(() -> ShopVoucherLotteryViewAnimator
          .create(ShopVoucherLotteryView.this)
          .animateAfterSpin(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              showResult(rewardValue);
            }
          }), delay, TimeUnit.MILLISECONDS);
        }
        super.onFinalImageSet(id, imageInfo, anim);
      }
    });
  }
  /**
   * Shared by both result paths: hides the cheering layer, starts the collect pulse, fills in the
   * value and expiry, and plays the flashing card effect. It does not change group visibility
   * itself.
   */
  private void showResult(int rewardValue) {
    vShopVoucherLotteryCheersBg.setVisibility(View.GONE);
    animateBtnCollect();
    setVoucherValue(vShopVoucherLotteryVoucherDisplayLabel, rewardValue);
    setVoucherExpiry(vShopVoucherLotteryVoucherExpiryHH, vShopVoucherLotteryVoucherExpiryMM, vShopVoucherLotteryVoucherExpirySS);
    FrescoProxy.autoPlayImageRes(vShopVoucherLotteryVoucherDisplayEffect, R.drawable.bg_shop_voucher_lottery_flashing_card);
  }

  protected void setVoucherValue(TextView valueView, int value) {
    if(valueView == null) return;
    valueView.setText(String.valueOf(value));
  }

  /**
   * Always writes a fixed 24:00:00; all three views must be present, or nothing is written.
   */
  protected void setVoucherExpiry(TextView hhView, TextView mmView, TextView ssView) {
    if(hhView == null || mmView == null || ssView == null) return;
    hhView.setText("24");
    mmView.setText("00");
    ssView.setText("00");
  }

  /**
   * `createAnimForBtn` returns null only when the collect view is null, and that result is cached
   * on first call.
   */
  protected void animateBtnCollect() {
    if(animBtnCollect == null) animBtnCollect = createAnimForBtn(vBtnCollect, 500, 0.1f);
    animBtnCollect.start();
  }

  /**
   * true starts the looping pulse and false cancels it, which also resets the button's scale to 1.
   * The null check covers a missing spin button.
   */
  protected void animateBtnSpin(boolean animate) {
    if(animBtnSpin == null){
      animBtnSpin = createAnimForBtn(vBtnSpin, 350, 0.2f);
    }
    if(animBtnSpin == null)return;
    if(animate) {
      animBtnSpin.start();
    }else {
      animBtnSpin.cancel();
    }
  }

  /**
   * Clears the hint before either branch, so showing it restarts its animation from the beginning,
   * and hiding it leaves no image loaded.
   */
  protected void animateHintAndTips(boolean animate) {
    FrescoProxy.clearImage(vBtnSpinLargerHint);
    if(animate){
      vBtnSpinLargerHint.setVisibility(VISIBLE);
      FrescoProxy.autoPlayImageRes(vBtnSpinLargerHint, R.drawable.bg_shop_voucher_lottery_hint_to_click);
    }else{
      vBtnSpinLargerHint.setVisibility(GONE);
    }
  }

  // Overridable style entries
  protected int getSpinnerNodeImageRes() {
    return -1;
  }

  protected int getHeaderImageRes() {
    return -1;
  }

  protected CharSequence getHeaderTitle1() {
    return "";
  }

  protected CharSequence getHeaderTitle2() { return "";  }

  protected int getResultPanelBgImageRes() {
    return -1;
  }

  protected int getVoucherBGImageRes() {
    return -1;
  }
}
