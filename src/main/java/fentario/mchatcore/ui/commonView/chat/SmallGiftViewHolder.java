/*
 * Drives one gift banner in the chat. renderGift fills the banner from a GiftComboModel, then
 * either fades it out after a fixed hold or, when the model has a combo id, enters a repeat loop.
 * In that loop, playComboAnimation plays the combo frames and bumps showedCount. A KWeakTask then
 * posts MSG_PLAY_COMBO back to handlerTask, which replays while currentCount is ahead of
 * showedCount, or else calls onComboEnd. onComboEnd waits 2 s, then fades the banner; new counts
 * arriving during the wait (notifyGiftComboModelUpdate) or during the fade (renderGift, or the
 * fade's end callback) revive the loop. isRunning holds one model per holder until the banner
 * hides and OnRenderListener is told.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBMessage;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.gift.GiftManager;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.net.websocket.chat.BackpackMsg;
import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.BroadcastSmallGiftLayoutBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * All state below belongs to whichever GiftComboModel is current, and most methods dereference
 * currentGiftComboModel without a null check. They must therefore run only between renderGift
 * accepting a model and the banner hiding.
 */
public class SmallGiftViewHolder implements ITaskHandler {
  private static final String TAG = "SmallGiftViewHolder";
  View giftRootView;
  BroadcastSmallGiftLayoutBinding binding;
  private int avatarSize;
  private Context context;
  private LayoutInflater inflater;
  /**
   * Message id the holder posts to itself through playComboTask; handlerTask ignores any other id.
   */
  private final int MSG_PLAY_COMBO = 1418164632;
  KWeakTask playComboTask;
  AnimationDrawable comboBgDrawable;
  AnimationDrawable messDrawable;
  /**
   * Set when renderGift accepts a model whose gift object is found, cleared when the banner
   * finishes hiding; while set, renderGift rejects any different model.
   */
  private boolean isRunning;
  /**
   * True from the start of one combo frame run until handlerTask receives MSG_PLAY_COMBO, so
   * repeat calls to playComboAnimation in between are dropped rather than restarting the frames.
   */
  private boolean isRunningCombo;
  private GiftComboModel currentGiftComboModel;
  OnRenderListener onRenderListener;
  private Runnable disAppearRunnable;
  /**
   * Set when onComboEnd schedules the 2 s wait; cleared when that wait is cancelled, when
   * renderGift cancels the fade, or when the fade ends.
   */
  private boolean isDisappearing = false;
  /**
   * Stays null during the 2 s wait before the fade exists, which is how notifyGiftComboModelUpdate
   * tells the wait apart from the fade itself.
   */
  ObjectAnimator disappearObjectAnimator; // 代表正在隐藏

  /**
   * Binds the layout to the given root and starts it invisible; sender avatars are loaded as a 32
   * dp square.
   */
  public SmallGiftViewHolder(View view, Context context) {
    this.giftRootView = view;
    giftRootView.setVisibility(View.INVISIBLE);
    binding = BroadcastSmallGiftLayoutBinding.bind(view);
    avatarSize = Util.getPxFromDp(context, 32);
    this.inflater = LayoutInflater.from(context);
    this.context = context;
  }

  /**
   * Called after the last queued combo step has played. The hold time comes from remote config for
   * the gift amount, floored at 2000 ms. The first 2000 ms are the postDelayed wait and the rest
   * is the start delay of the 200 ms alpha fade, e.g. a configured 3500 ms gives a 2000 ms wait
   * plus 1500 ms before fading.
   */
  private void onComboEnd() {
    int delayTime =
        FireBaseConfigs.getInstance()
            .getTargetZoneConfigBean()
            .getGift_config()
            .getDurationFromGiftnum(currentGiftComboModel.giftMsg.getGiftAmount());
    if (delayTime < 2000) {
      delayTime = 2000;
    }
    MoLog.d(TAG, "finalDelayTime:" + delayTime);
    int finalDelayTime = delayTime;
    disAppearRunnable =
        () -> {
          // Counts that arrived during the wait without notifyGiftComboModelUpdate restarting the
          // loop are caught here and resume the combo instead of fading.
          if (currentGiftComboModel.showedCount < currentGiftComboModel.currentCount) {
            // 这里需要添加判断,当到达临界值然后在延迟 2s 之前到来的礼物
            playComboAnimation();
            playExpAnimation();
          } else {
            disappearObjectAnimator =
                Util.disappearWithAlpha(
                    200,
                    giftRootView,
                    finalDelayTime - 2000,
                    new Animator.AnimatorListener() {
                      @Override
                      public void onAnimationStart(Animator animator) {}

                      @Override
                      public void onAnimationEnd(Animator animator) {
                        // Only the animator still stored in the field may finish the banner.
                        // renderGift clears the field before cancelling, so a cancelled fade's end
                        // callback returns here and leaves the banner shown.
                        if (animator != disappearObjectAnimator) {
                          return;
                        }
                        disappearObjectAnimator = null;
                        isDisappearing = false;
                        // Gifts that arrived while fading, with no renderGift call, restore full
                        // opacity and resume the loop instead of hiding.
                        if (currentGiftComboModel.showedCount < currentGiftComboModel.currentCount) {
                          // 在隐藏的过程中来了新的礼物，需要主动触发隐藏的取消
                          giftRootView.setAlpha(1.0f);
                          giftRootView.setVisibility(View.VISIBLE);
                          playComboAnimation();
                          playExpAnimation();
                          return;
                        }
                        // Teardown order matters: the ComboMessageEnd event carries the model
                        // before the model is cleared, and isRunning is reset before
                        // onRenderFinish, so a renderGift made from that callback is not rejected.
                        giftRootView.setVisibility(View.INVISIBLE);
                        binding.expAnimContainer.removeAllViews();
                        binding.pageGiftMessBg.setVisibility(View.GONE);
                        Animatable animatable =
                            binding.pageGifGiftImage.getController().getAnimatable();
                        if (animatable != null) {
                          animatable.stop();
                        }
                        isRunning = false;
                        EventBus.getDefault()
                            .post(new EBMessage.ComboMessageEnd(currentGiftComboModel));
                        currentGiftComboModel = null;
                        if (onRenderListener != null) {
                          onRenderListener.onRenderFinish();
                        }
                      }

                      @Override
                      public void onAnimationCancel(Animator animator) {}

                      @Override
                      public void onAnimationRepeat(Animator animator) {}
                    });
          }
        };

    // isDisappearing with a null animator marks the 2 s wait window that
    // notifyGiftComboModelUpdate can cancel.
    isDisappearing = true;
    giftRootView.postDelayed(disAppearRunnable, 2000);
  }

  /**
   * Floats an experience badge over the banner for one combo step. It is skipped when there is no
   * model or message, when the message sends zero or fewer gifts, or when the inflater is null. It
   * is called after playComboAnimation, so showedCount already counts the step being shown.
   */
  private void playExpAnimation() {
    if (null == currentGiftComboModel || null == currentGiftComboModel.getGiftMsg()) {
      return;
    }
    if (currentGiftComboModel.getGiftMsg().getSendGiftsNum() <= 0) {
      return;
    }
    if (null == inflater) {
      return;
    }
    View view = inflater.inflate(R.layout.item_exp_anim, null);
    LinearLayout linearLayout = view.findViewById(R.id.layout_nums);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(Util.getPxFromDp(150), Util.getPxFromDp(10));
    layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
    layoutParams.setMarginStart(Util.getPxFromDp(15));
    layoutParams.bottomMargin = Util.getPxFromDp(11);

    binding.expAnimContainer.addView(view, layoutParams);
    // A per-step override in GiftComboLogicManage.expAdditionMap, keyed from the combo id and
    // showedCount, replaces the message's default value and is removed once used.
    int expAdditionNum = currentGiftComboModel.giftMsg.getExpAddition();
    if (GiftComboLogicManage.expAdditionMap.containsKey(
        currentGiftComboModel.getComboId() + currentGiftComboModel.showedCount)) {
      expAdditionNum =
          GiftComboLogicManage.expAdditionMap
              .get(currentGiftComboModel.getComboId() + currentGiftComboModel.showedCount)
              .intValue();
      GiftComboLogicManage.expAdditionMap.remove(
          currentGiftComboModel.getComboId() + currentGiftComboModel.showedCount);
    }
    // With no images for the value, the badge is hidden and no animation runs.
    int[] images = Util.getImagesByExpNum(expAdditionNum);
    if (null == images) {
      view.setVisibility(View.GONE);
      return;
    }
    view.setVisibility(View.VISIBLE);

    // Each image is a 10 dp high glyph, added in order to layout_nums.
    for (int image : images) {
      ImageView imageView = new ImageView(context);
      LinearLayout.LayoutParams imageParams =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, Util.getPxFromDp(10));
      linearLayout.addView(imageView, imageParams);
      imageView.setAdjustViewBounds(true);
      imageView.setImageResource(image);
    }

    view.setTranslationY(0);
    view.setTranslationX(0);

    // Over 1700 ms the badge drifts sideways to 45 dp and then settles at 9 dp, mirrored for
    // right-to-left languages. It also rises 21 dp in total, pulses to 1.5x scale and fades in
    // then out; when the animation ends it is removed from the container.
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator translationX =
        ObjectAnimator.ofFloat(
            view,
            "translationX",
            0,
            Util.getPxFromDp(LanguageManager.isRLanguage() ? -45 : 45),
            Util.getPxFromDp(LanguageManager.isRLanguage() ? -9 : 9));
    ObjectAnimator translationY =
        ObjectAnimator.ofFloat(
            view, "translationY", 0, -Util.getPxFromDp(14), -Util.getPxFromDp(21));
    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.12f, 1f, 0.12f);
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);
    animatorSet.setDuration(1700);
    animatorSet
        .play(scaleX)
        .with(scaleY)
        .with(translationY)
        .with(alpha)
        .with(translationX);
    animatorSet.start();
    animatorSet.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {}

          @Override
          public void onAnimationEnd(Animator animator) {
            view.setTranslationY(0);
            view.setTranslationX(0);
            binding.expAnimContainer.removeView(view);
          }

          @Override
          public void onAnimationCancel(Animator animator) {}

          @Override
          public void onAnimationRepeat(Animator animator) {}
        });
  }

  public GiftComboModel getCurrentGiftComboModel() {
    return currentGiftComboModel;
  }

  /**
   * Runs when the combo frames reach their last frame: parks the drawable on that frame, then
   * either plays the next pending count or starts the end sequence. A count raised mid-run is
   * therefore picked up here without any other call.
   */
  @Override
  public void handlerTask(int messageId, int param1, int param2, Object object) {
    switch (messageId) {
      case MSG_PLAY_COMBO:
        isRunningCombo = false;
        comboBgDrawable.stop();
        comboBgDrawable.selectDrawable(comboBgDrawable.getNumberOfFrames() - 1);
        MoLog.d(TAG, "showedCount:" + currentGiftComboModel.showedCount);
        MoLog.d(TAG, "currentCount:" + currentGiftComboModel.currentCount);
        if (currentGiftComboModel.showedCount < currentGiftComboModel.currentCount) {
          // 这里需要添加判断,当到达临界值然后在延迟 2s 之前到来的礼物
          playComboAnimation();
          playExpAnimation();
        } else {
          // 播放延迟之后的隐藏动画
          onComboEnd();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Called when the model's counts change from outside, but it only acts during the 2 s wait
   * before fading, where it cancels the pending runnable and resumes the loop. While frames run,
   * handlerTask sees the new count itself; during the fade, the fade's end callback or renderGift
   * does.
   */
  public void notifyGiftComboModelUpdate() {
    if (isDisappearing && null == disappearObjectAnimator) {
      if (null == currentGiftComboModel) {
        return;
      }

      // 收到更新消息的时候，如果后端发来的currentCount大于前端显示的次数则更新显示
      if (currentGiftComboModel.getCurrentCount() > currentGiftComboModel.getShowedCount()) {
        if (null != disAppearRunnable) {
          giftRootView.removeCallbacks(disAppearRunnable);
          isDisappearing = false;
          playComboAnimation();
          playExpAnimation();
        }
      }
    }
  }

  /**
   * Plays one combo step and counts it. The follow-up task waits for the sum of all frame
   * durations except the last, floored at 500 ms, so handlerTask fires as the last frame is
   * reached; e.g. 10 frames of 40 ms sum to 360 ms, raised to 500. Any earlier task is removed
   * first, so only one is pending.
   */
  public void playComboAnimation() {
    MoLog.d(TAG, "isRunningCombo" + isRunningCombo);
    if (isRunningCombo) {
      return;
    }
    isRunningCombo = true;
    comboBgDrawable = (AnimationDrawable) binding.comboAnim.getDrawable();
    comboBgDrawable.setOneShot(true);
    long duration = 0;
    for (int i = 0; i < comboBgDrawable.getNumberOfFrames() - 1; i++) {
      duration += comboBgDrawable.getDuration(i);
    }
    comboBgDrawable.selectDrawable(0);
    comboBgDrawable.start();
    if (null != playComboTask) {
      CoreApp.getInst().RemoveFromUI(playComboTask);
    }
    playComboTask = new KWeakTask(this, MSG_PLAY_COMBO);
    playComboTask.PostToUI(null, duration < 500 ? 500 : duration);
    // showedCount itself grows without bound; only the label is capped at 9999.
    currentGiftComboModel.showedCount++;

    int showCount =
        currentGiftComboModel.showedCount > 9999 ? 9999 : currentGiftComboModel.showedCount;

    binding.messComboCount.setText("x " + showCount);
    binding.comboCount.setText("x " + showCount);

    // Bulk gifts animate the counter on the bulk layout and single gifts animate the counter
    // beside the sender, matching which one renderGift made visible.
    if (currentGiftComboModel.giftMsg.getGiftAmount() > 1) {
      Util.playScaleBackAnimation(
          binding.messComboCount,
          1,
          1.1f,
          1.1f,
          200,
          100,
          new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}
          });
    } else {
      Util.playScaleBackAnimation(
          binding.comboCount,
          0.1f,
          1.1f,
          1f,
          200,
          100,
          new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}
          });
    }
  }

  /**
   * Restarts the bulk-gift frame animation from its first frame; the drawable is read once and
   * then reused.
   */
  public void playMessAnimation() {
    if (null == messDrawable) {
      messDrawable = (AnimationDrawable) binding.messAnimation.getDrawable();
    }
    messDrawable.selectDrawable(0);
    messDrawable.start();
  }

  /**
   * Returns true when the model is shown or is already the current one, and false while a
   * different model is still running. For the current model, a running fade is cancelled and the
   * loop resumes; otherwise nothing is done, since the running loop reads the new count itself.
   */
  public boolean renderGift(GiftComboModel giftComboModel, OnRenderListener listener) {
    if (null != currentGiftComboModel && currentGiftComboModel.equals(giftComboModel)) {
      if (disappearObjectAnimator != null) {
        ObjectAnimator animator = disappearObjectAnimator;
        disappearObjectAnimator = null;
        isDisappearing = false;
        animator.cancel();
        giftRootView.setAlpha(1.0f);
        giftRootView.setVisibility(View.VISIBLE);
        playComboAnimation();
        playExpAnimation();
      }
      return true;
    }
    if (isRunning) {
      return false;
    }
    onRenderListener = listener;
    this.currentGiftComboModel = giftComboModel;
    GiftMsg giftMsg = giftComboModel.getGiftMsg();
    // Here "combo" means more than one gift in the message, which selects the bulk layout; the
    // repeat loop is driven separately by the combo id.
    boolean isCombo = giftMsg.getGiftAmount() > 1;

    giftRootView.setAlpha(1.0f);
    giftRootView.setVisibility(View.VISIBLE);
    giftRootView.clearAnimation();
    binding.pageGiftMessBg.clearAnimation();

    if (isCombo) {
      binding.pageGiftBg.setVisibility(View.GONE);
      binding.pageGiftMessBg.setVisibility(View.VISIBLE);
      binding.messComboCount.setVisibility(View.VISIBLE);
      binding.messComboCount.setAlpha(1f);
      binding.comboCount.setVisibility(View.GONE);
      binding.comboCount.setAlpha(0f);
      binding.userInfoWrap.setOrientation(LinearLayout.VERTICAL);
      binding.messAnimation.setVisibility(View.VISIBLE);

    } else {
      if (null != messDrawable) {
        messDrawable.stop();
      }
      binding.pageGiftBg.setVisibility(View.VISIBLE);
      binding.pageGiftMessBg.setVisibility(View.GONE);
      binding.messComboCount.setVisibility(View.GONE);
      binding.messComboCount.setAlpha(0f);
      binding.comboCount.setVisibility(View.VISIBLE);
      binding.comboCount.setAlpha(1f);
      binding.userInfoWrap.setOrientation(LinearLayout.HORIZONTAL);
      binding.messAnimation.setVisibility(View.GONE);
    }

    binding.userInfoWrap.invalidate();
    binding.pageGiftMessBg.invalidate();
    giftRootView.invalidate();

    // Backpack messages name the gift by object id, which overrides the gift id lookup. If no gift
    // object is found, nothing is loaded, isRunning stays false and the method still returns true.
    GiftObject giftObject = GiftManager.getIns().getGiftObject(giftMsg.getGiftId());
    if (giftMsg instanceof BackpackMsg) {
      giftObject = GiftManager.getIns().getGiftObject(((BackpackMsg) giftMsg).getObjectId());
    }
    if (null != giftObject) {
      isRunning = true;
      FrescoProxy.autoPlayAnimation(binding.pageGifGiftImage, giftObject.getValidImageUrl());

      // Senders with the incognito privilege get a fixed mystery avatar and label and no honors.
      if (giftMsg.getUser().isOpenIcognitoPrivilege()) {
        FrescoProxy.displayImageRes(binding.pageGiftUserAvatar, R.drawable.img_mystery_person_m);
        binding.pageGiftSenderName.setText(R.string.kings_privilege_lable);
        binding.userHonorLayout.honorsLayout.setVisibility(View.GONE);
      } else {
        FrescoProxy.displayResizeImage(
            binding.pageGiftUserAvatar, giftMsg.getSenderAvatar(), avatarSize, avatarSize);
        binding.pageGiftSenderName.setText(giftMsg.getSenderName());
        binding.userHonorLayout.honorsLayout.showUserHonorForChat(giftMsg.getUser());
        binding.userHonorLayout.honorsLayout.setVisibility(View.VISIBLE);
      }
      giftRootView.bringToFront();

      // Hold time for banners without a combo id: 2000 ms by default. For bulk gifts it becomes
      // the configured duration plus 1000 ms when that duration exceeds 2000, e.g. 4000 configured
      // gives 5000.
      int delayDuration = 2000;

      GiftMsg tempGiftMsg = currentGiftComboModel.giftMsg;
      if (tempGiftMsg.getGiftAmount() > 1) {
        binding.messCountWrap.setVisibility(View.VISIBLE);
        binding.comboAnim.setImageResource(R.drawable.mess_combo_anim);
        playMessAnimation();
        int newDelay =
            FireBaseConfigs.getInstance()
                .getTargetZoneConfigBean()
                .getGift_config()
                .getDurationFromGiftnum(tempGiftMsg.getGiftAmount());
        if (newDelay > 2000) {
          delayDuration = newDelay + 1000;
        }
        binding.messCount.setText("x " + tempGiftMsg.getGiftAmount());
      } else {
        binding.messCountWrap.setVisibility(View.GONE);
        binding.comboAnim.setImageResource(R.drawable.combo_anim);
      }

      // A combo id starts the repeat loop. Without one the banner fades once and, unlike the
      // loop's end, posts no ComboMessageEnd and leaves currentGiftComboModel set.
      if (!Util.isNullOrEmpty(giftComboModel.getComboId())) {
        playComboAnimation();
        playExpAnimation();
      } else {
        Util.disappearWithAlpha(
            200,
            giftRootView,
            delayDuration,
            new Animator.AnimatorListener() {
              @Override
              public void onAnimationStart(Animator animator) {}

              @Override
              public void onAnimationEnd(Animator animator) {
                giftRootView.setVisibility(View.INVISIBLE);
                binding.expAnimContainer.removeAllViews();
                binding.messAnimation.setVisibility(View.GONE);
                Animatable animatable =
                    binding.pageGifGiftImage.getController().getAnimatable();
                if (animatable != null) {
                  animatable.stop();
                }
                isRunning = false;
                if (onRenderListener != null) {
                  onRenderListener.onRenderFinish();
                }
              }

              @Override
              public void onAnimationCancel(Animator animator) {}

              @Override
              public void onAnimationRepeat(Animator animator) {}
            });
      }
    }
    return true;
  }

  /**
   * Told each time a rendered banner has fully hidden.
   */
  public interface OnRenderListener {
    void onRenderFinish();
  }
}
