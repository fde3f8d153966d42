/*
 * Plays animated full-screen gift images one at a time, either in a non-focusable, non-touchable
 * PopupWindow or in an inline view already in the layout. A queue holds gifts that arrive while
 * another is playing. showGift posts to the main thread and either starts showGiftImpl at once or
 * queues the gift. showGiftImpl loads the image with Fresco and, once an AnimatedDrawable2 is set,
 * starts the sender banner and a 100ms tick counter that ends the gift after one loop. Both the
 * end of playback and a load failure call tryNext, which plays the next queued gift or closes the
 * display when the queue is empty.
 */
package fentario.mchatcore.ui.widget;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.model.viewer.GiftMessageViewModule;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.wrapper.StringUtil;
import fentario.rings.R;
import fentario.rings.databinding.FullScreenGiftLayoutBinding;

public class FullScreenGiftProxy {
    /**
     * Drawable of the gift now playing. It is assigned only while null, so it also tells later
     * onFinalImageSet calls that the banner has already started. It is cleared when the countdown
     * ends or the display closes.
     */
    private AnimatedDrawable2 currentGiftAnimation = null;
    private long currentGiftAnimationDuration = 0; // accumulated play time, counted in 100ms ticks
    /**
     * Gifts waiting their turn, played first-in first-out by tryNext. Every add and poll happens
     * inside a main-thread task.
     */
    private final LinkedList<GiftMessageViewModule> giftQueue;
    /**
     * Created lazily by the first showGift in popup mode and never used in inline mode.
     */
    private PopupWindow mPopupWindow;
    /**
     * In inline mode this binds to the passed root in the constructor. In popup mode it is
     * inflated together with the popup, so it stays null until the first gift is shown.
     */
    private FullScreenGiftLayoutBinding binding;
    private View mParentRootView;
    private boolean isPopWindowMode;
    /**
     * Handles of the pending main-thread and interval tasks, kept so clear can dispose them.
     */
    private Disposable showGiftTask;
    private Disposable tryNextTask;
    private Disposable countdownTask;
    /**
     * Inline-mode busy flag. It is set when a gift starts and cleared only by tryNext on an empty
     * queue or by clear.
     */
    private boolean isInlineGiftShowing = false;
    private int mGiftHeight;
    private int mGiftWidth;

    public FullScreenGiftProxy(View contentRoot, boolean isPopWindowMode) {
        this.isPopWindowMode = isPopWindowMode;
        this.mParentRootView = contentRoot;
        int screenWidth = Configs.GetScreenWidth();
        int screenHeight = Configs.GetScreenHeight();
        // The shorter screen side is always the width and the longer side the height, so the area
        // is portrait-shaped in either orientation: a 1920×1080 landscape screen gives 1080 wide
        // by 1920 high.
        this.mGiftWidth = Math.min(screenWidth, screenHeight);
        this.mGiftHeight = Math.max(screenWidth, screenHeight);
        giftQueue = new LinkedList<>();
        if (!isPopWindowMode) {
            binding = FullScreenGiftLayoutBinding.bind(contentRoot);
            ViewGroup.LayoutParams layoutParams = mParentRootView.getLayoutParams();
            layoutParams.width = mGiftWidth;
            layoutParams.height = mGiftHeight;
            mParentRootView.setLayoutParams(layoutParams);
            // The inline view starts hidden until the first gift arrives.
            showView(false);
        }
    }

    /**
     * Posted to the main thread so it can be called from any thread. It dismisses the popup or
     * hides the inline view, then releases the image and stops the playing drawable.
     */
    private void closeGiftAnimation() {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (isPopWindowMode) {
                if (mPopupWindow != null && mPopupWindow.isShowing())
                    mPopupWindow.dismiss();
            } else {
                // A gift that started after this close was scheduled keeps the view and its image.
                if (isInlineGiftShowing) return;
                showView(false);
                MoLog.d("FullScreenGiftProxy", "hide view");
            }

            // In popup mode binding is still null if no gift has been shown yet, for example when
            // clear runs first.
            if (binding != null)
                FrescoProxy.clearImage(binding.giftAnimation);

            if (currentGiftAnimation != null) {
                currentGiftAnimation.stop();
                currentGiftAnimation = null;
            }
        });
    }

    private PopupWindow createPopWindowIfNeeded() {
        if (mPopupWindow == null) {
            binding = FullScreenGiftLayoutBinding.inflate(LayoutInflater.from(this.mParentRootView.getContext()));
            mPopupWindow = new PopupWindow(binding.getRoot(), mGiftWidth, mGiftHeight);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setFocusable(false);
            mPopupWindow.setTouchable(false);
            binding.getRoot().setFocusableInTouchMode(false);
            binding.getRoot().setFocusable(false);
        }

        return mPopupWindow;
    }

    private void showGiftImpl(final GiftMessageViewModule giftObject) {
        MoLog.d("FullScreenGiftProxy", "show " + giftObject.getGiftObject().getId());
        // Restart the tick counter so the new gift's timeout is measured from zero.
        currentGiftAnimationDuration = 0;
        FrescoProxy.autoPlayAnimation(binding.giftAnimation, giftObject.getGiftObject().getValidImageUrl(), new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                MoLog.d("UPLOAD_LOG_TAG", "full screen gift onFailure = " + giftObject.getGiftObject().getId());
                // Removes this URL's image from Fresco's memory cache before moving on to the next
                // gift.
                Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(giftObject.getGiftObject().getValidImageUrl()));
                tryNext();
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // A result that is not an AnimatedDrawable2 has no loop duration to time, so it is
                // handled like a load failure.
                if (!(anim instanceof AnimatedDrawable2)) {
                    MoLog.d("UPLOAD_LOG_TAG", "full screen gift onException = " + giftObject.getGiftObject().getId());
                    Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(giftObject.getGiftObject().getValidImageUrl()));
                    tryNext();
                    return;
                }

                AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) anim;
                long duration = animatedDrawable2.getLoopDurationMs();
                // Only the first final image for a gift starts the banner; a later call still
                // starts another countdown below.
                if (currentGiftAnimation == null) {
                    currentGiftAnimation = animatedDrawable2;
                    MoLog.d("UPLOAD_LOG_TAG", ("full screen gift start = " + giftObject.getGiftObject().getId()) + "; " + duration);

                    startUserInfoAnimation(giftObject, duration);
                }

                // One extra tick of slack: a 2000ms loop gives a 2100ms timeout, reached on the
                // 21st 100ms tick.
                long animTimeout = duration + 100;
                MoLog.d("FullScreenGiftProxy", "showing animTimeout" + animTimeout);

                // Ticks run on the io scheduler. doOnSubscribe stores the Disposable so the
                // subscriber and clear can stop the interval.
                Observable.interval(100, TimeUnit.MILLISECONDS, Schedulers.io())
                        .doOnSubscribe(task -> countdownTask = task)
                        .flatMap(time -> {
                            currentGiftAnimationDuration += 100;
                            MoLog.d("FullScreenGiftProxy", "showing animPlaying" + currentGiftAnimationDuration);
                            return Observable.just(currentGiftAnimationDuration >= animTimeout);
                        })
                        .filter(time -> time)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(time -> {
                            MoLog.d("FullScreenGiftProxy", "finish animPlaying" + currentGiftAnimationDuration);
                            if (currentGiftAnimation != null) {
                                currentGiftAnimation.stop();
                                currentGiftAnimation = null;
                            }
                            // Without this, every later tick would also pass the filter, because
                            // the counter only grows, and tryNext would fire again every 100ms.
                            Util.disposable(countdownTask);

                            tryNext();
                        });
            }
        });
    }

    private void startUserInfoAnimation(GiftMessageViewModule giftMessage, long duration) {
        // start user info animation
        String senderName;
        // Senders with the incognito privilege show a fixed mystery avatar and a fixed label
        // instead of their own picture and name.
        if (giftMessage.getGiftMsg().getUser().isOpenIcognitoPrivilege()) {
            FrescoProxy.displayImageRes(binding.giftAvatar, R.drawable.img_mystery_person_m);
            senderName = Util.getText(R.string.kings_privilege_lable);
        } else {
            FrescoProxy.displayImage(binding.giftAvatar, FetchPhotoSizeUtil.buildProperSize(giftMessage.getAvatar(), 100));
            // The avatar URL is resized to 100 and the displayed name is limited with
            // StringUtil.subName(…, 10).
            senderName = StringUtil.subName(giftMessage.getSenderName(), 10);
        }
        String giftName;
        if (!TextUtils.isEmpty(giftMessage.getGiftMsg().getCustomizedName())) {
            giftName = giftMessage.getGiftMsg().getCustomizedName();
        } else {
            giftName = giftMessage.getGiftObject().getName();
        }
        // If neither a customized name nor the gift's own name exists, the hint shows the plain
        // text "gift".
        if (giftName == null) {
            giftName = "gift";
        }
        String sendGiftHint = Util.getText(R.string.send_gift_hint, senderName, giftName);
        // hint text for private gifts (send way type 1)
        if (giftMessage.getGiftMsg().getSendWayType() == 1) {
            // Private gifts get their own wording only when the current user is the sender (the
            // template also names the receiver) or the receiver. Any other viewer keeps the
            // generic hint.
            if (giftMessage.getGiftMsg().getSenderId() == Configs.GetUserId()) {
                if (LanguageManager.isRLanguage()) {
                    sendGiftHint = Util.getText(R.string.send_private_gift_hint2, senderName, giftName, giftMessage.getGiftMsg().getReceiverName());
                } else {
                    // Outside right-to-left languages the template is formatted with
                    // Locale.ENGLISH, so locale-sensitive conversions use English rules.
                    sendGiftHint = String.format(Locale.ENGLISH, Util.getText(R.string.send_private_gift_hint2), senderName, giftName, giftMessage.getGiftMsg().getReceiverName());
                }
            } else if (giftMessage.getGiftMsg().getReceiverId() == Configs.GetUserId()) {
                if (LanguageManager.isRLanguage()) {
                    sendGiftHint = Util.getText(R.string.send_private_gift_hint, senderName, giftName);
                } else {
                    sendGiftHint = String.format(Locale.ENGLISH, Util.getText(R.string.send_private_gift_hint), senderName, giftName);
                }
            }
        }
        // A space is placed before the hint text.
        binding.hint.setText(" " + sendGiftHint);


        // Resets all three layers to invisible, because the previous gift's fades leave its final
        // alpha values in place.
        binding.userInfoRoot.setAlpha(0);
        binding.userInfoLayout.setAlpha(0);
        binding.layoutExpAnim.setAlpha(0);
        if (giftMessage.getGiftMsg().getSendGiftsNum() > 0) {
            int[] giftImages = Util.getImagesByExpNum(giftMessage.getGiftMsg().getExpAddition());
            if (giftImages != null) {
                binding.layoutExpAnim.setVisibility(View.VISIBLE);
                // The row is rebuilt for each gift, so images from an earlier gift do not pile up.
                binding.layoutNums.removeAllViews();
                for (int img : giftImages) {
                    ImageView imageView = new ImageView(mParentRootView.getContext());
                    // Each resource id returned by Util.getImagesByExpNum becomes a 15dp-tall
                    // image, with its width following the image's aspect ratio.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.getPxFromDp(15));
                    binding.layoutNums.addView(imageView, layoutParams);
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageResource(img);
                }
            } else {
                binding.layoutExpAnim.setVisibility(View.GONE);
            }
        } else {
            binding.layoutExpAnim.setVisibility(View.GONE);
        }
        // Stretches the banner horizontally from zero to full width around its centre over 600ms;
        // the height stays unchanged. fillAfter keeps the final frame.
        Animation anim = new ScaleAnimation(0.0f, 1.f, 1.f, 1.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(600);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                binding.userInfoRoot.setAlpha(1.f);
                binding.userInfoRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the stretch, the user info fades in over 300ms. The exp row fades in only
                // when gifts were counted.
                ObjectAnimator fade = ObjectAnimator.ofFloat(binding.userInfoLayout, "alpha", 0, 1);
                fade.setDuration(300);
                fade.start();
                if (giftMessage.getGiftMsg().getSendGiftsNum() > 0) {
                    fade = ObjectAnimator.ofFloat(binding.layoutExpAnim, "alpha", 0, 1);
                    fade.setDuration(300);
                    fade.start();
                }
                // The banner fades out so it ends with the gift: for a 3000ms loop, the stretch
                // ends at 600ms and a 2100ms delay starts the 300ms fade at 2700ms, ending at
                // 3000ms. Loops of 900ms or less skip the fade-out.
                long hiddenTime = duration - 900;
                if (hiddenTime > 0) {
                    fade = ObjectAnimator.ofFloat(binding.userInfoRoot, "alpha", 1, 0);
                    fade.setDuration(300);
                    fade.setStartDelay(hiddenTime);
                    fade.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        binding.userInfoRoot.startAnimation(anim);
    }

    private void tryNext() {
        // Runs on the main thread, so polling the queue never overlaps with showGift adding to it.
        tryNextTask = AndroidSchedulers.mainThread().scheduleDirect(() -> {
            GiftMessageViewModule nextGift = giftQueue.pollFirst();
            MoLog.d("FullScreenGiftProxy", "try next : " + nextGift);
            if (nextGift != null) {
                showGiftImpl(nextGift);
            } else {
                // The flag is cleared before closeGiftAnimation, whose inline guard would
                // otherwise return without hiding the view.
                isInlineGiftShowing = false;
                closeGiftAnimation();
            }
        });
    }

    public void clear() {
        // Drops every waiting gift and pending task. Resetting the flag lets the following close
        // actually hide the inline view.
        giftQueue.clear();
        Util.disposable(showGiftTask);
        Util.disposable(countdownTask);
        Util.disposable(tryNextTask);
        isInlineGiftShowing = false;
        closeGiftAnimation();
    }

    /**
     * A screen change stops playback and discards all queued gifts.
     */
    public void onScreenChange() {
        clear();
    }

    /**
     * In popup mode a gift waits in the queue while the popup is showing. In inline mode it waits
     * while a gift is being shown. Otherwise it plays at once.
     */
    public void showGift(GiftMessageViewModule gift) {
        // The returned handle is kept so clear can cancel a show that has not run yet. Each new
        // call replaces the handle of the previous one.
        showGiftTask = AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (isPopWindowMode) {
                PopupWindow popupWindow = createPopWindowIfNeeded();
                // In popup mode, the popup's showing state serves as the busy flag; it clears when
                // closeGiftAnimation dismisses the popup.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(mParentRootView, Gravity.TOP, 0, 0);
                    showGiftImpl(gift);
                } else {
                    giftQueue.add(gift);
                }
            } else {
                if (isInlineGiftShowing) {
                    giftQueue.add(gift);
                    MoLog.d("FullScreenGiftProxy", "in queue " + gift.getGiftObject().getId());
                } else {
                    isInlineGiftShowing = true;
                    showView(true);
                    showGiftImpl(gift);
                }
            }
        });
    }

    /**
     * Visibility is switched through alpha, so the inline view keeps its size and its place in the
     * layout. pivotX is also changed on each call.
     */
    public void showView(boolean visible) {
        LiveStateManager.getInstance().isImmersionMode();
        if (this.mParentRootView == null)
            return;
        if (visible) {
            MoLog.d("FullScreenGiftProxy", "showView visible : " + (this.mParentRootView.getPivotX() + 1));
            this.mParentRootView.setPivotX(0);
            this.mParentRootView.setAlpha(1);
        } else {
            mParentRootView.setAlpha(0);
            float v = -1f + this.mParentRootView.getPivotX();
            MoLog.d("FullScreenGiftProxy", "showView hide : " + v);
            this.mParentRootView.setPivotX(v);
        }
    }
}
