/*
 * Shows room-entry banners one at a time, queuing any that arrive while one is still playing.
 * rendererVipEnter either renders at once or appends to a FIFO list, and the non-null
 * currentRender acts as the busy flag. Each render builds a holder that snapshots the view
 * references cached by bindView(View), so bindView(View) must run before anything can show. A
 * normal entry slides a skinned text bar in and fades it out on fixed timers. A super entry plays
 * an animated Fresco effect whose loop length sets its timing. Each path ends in
 * tryNextEnterEffect, which clears the busy flag and pulls the next queued message.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.SkinBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.skin.SkinManager;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.EnterRoomMsg;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.widget.SkinHelper;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.wrapper.StringUtil;
import fentario.rings.R;
import fentario.rings.databinding.VipEnterLayoutBinding;

public class VipEnterView implements VipEnterContract.View {

    VipEnterContract.Presenter presenter;
    private VipEnterLayoutBinding binding;
    private UserHonorLayout honorLayout;
    private SimpleDraweeView verticalFullVipEnterAvatar;
    private TextView verticalFullVipEnterText;
    private LinearLayout verticalFullVipEnterLayout;
    private FrameLayout verticalFullVipEnterWraper;
    private SimpleDraweeView viewSuperEnterEffect;
    private ConstraintLayout viewSuperEnterLayout;
    private TextView viewSuperName;
    private SimpleDraweeView viewSuperAvatar;
    private ConstraintLayout viewSuperDesArea;
    private View root;
    /**
     * Messages waiting behind the one on screen, consumed head first by tryNextEnterEffect.
     */
    private LinkedList<EnterRoomMsg> enterRoomMsgs = new LinkedList<>();
    /**
     * Non-null exactly while an entry is playing; rendererVipEnter queues instead of rendering
     * whenever it is set.
     */
    private EnterRoomMsg currentRender;
    private SkinHelper skinHelper;

    private int viewMode;

    @Override
    public void setPresenter(VipEnterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The skin helper paints the normal entry bar's background, keeping 62dp of right padding and
     * falling back to the bronze drawable when the bubble id has no skin.
     */
    public VipEnterView(Context context, int viewMode) {
        skinHelper = SkinHelper.newBuilder()
            .type(SkinHelper.SkinType.ENTER)
            .paddingRight(Util.getPxFromDp(context, 62))
            .isNinePatch(false)
            .defaultResId(R.drawable.bg_entering_bronze)
            .build();
        this.viewMode = viewMode;
    }


    /**
     * The holder reads the cached view fields, so before bindView(View) isValid fails and the
     * message is dropped without touching currentRender or the queue.
     */
    private void renderVipEnterImpl(EnterRoomMsg enterRoomMsg) {
        final VipEnterViewHolder holder = new VipEnterViewHolder();
        if (holder.isValid()) {
            this.currentRender = enterRoomMsg;

            holder.bindView(enterRoomMsg);
            // Super entries return here. Their timing runs from the Fresco callback in
            // handleSuperEnterView, which calls tryNextEnterEffect itself. The slide and fade
            // timers below would otherwise advance the queue a second time. A super entry without
            // a user never reaches that callback, so it advances the queue here.
            if (superEffect(enterRoomMsg.getBubbleId())) {
                if (enterRoomMsg.user == null) {
                    tryNextEnterEffect();
                }
                return;
            }

            // The outer post plus the 500 ms inner delay give the new text and skin time to lay
            // out, so getWidth below reports the measured sizes used for the slide positions.
            holder.enterLayout.postDelayed(() -> {
                if (honorLayout != null) {
                    honorLayout.postDelayed(() -> {
                        float x = Util.getPxFromDp(8);
                        int enterWrapperWidth = holder.enterWraper.getWidth();
                        Log.e("VipEnterView", "holder.enterWraper.getWidth():" + enterWrapperWidth);
                        // The bar flies in from the wrapper's right edge to 0, overshoots to 2x
                        // and settles at x. With a 1080 px wrapper at 3x density (x = 24 px) it
                        // moves 1080, 0, 48, 24.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.enterLayout, "x", enterWrapperWidth, 0, 2 * x, x);
                        if (LanguageManager.isRLanguage()) {
                            holder.enterWraper.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                            int layoutWidth = holder.enterLayout.getWidth();
                            Log.e("VipEnterView", "holder.enterLayout.getWidth():" + layoutWidth + " x:" + x);
                            // Mirrored path for right-to-left languages: it starts fully off the
                            // left edge and settles x short of the right edge. With a 1080 px
                            // wrapper and a 600 px bar it moves -600, 480, 432, 456.
                            animator = ObjectAnimator.ofFloat(holder.enterLayout, "x", -layoutWidth, enterWrapperWidth - layoutWidth, enterWrapperWidth - layoutWidth - 2 * x, enterWrapperWidth - layoutWidth - x);
                        }
                        //vip enter animator
                        animator.setDuration(500);
                        animator.setInterpolator(new AccelerateInterpolator());
                        animator.addListener(new CustomAnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // The bar was left at alpha 0 by bindView(View) or by the previous
                                // fade, so it only becomes visible once the slide begins.
                                holder.enterLayout.setAlpha(1);
                            }
                        });
                        animator.start();
                    }, 500);
                }
            }, 0);

            // 3000 ms after rendering, the bar fades over 200 ms, so each normal entry holds the
            // slot for about 3.2 s. This runs even when the message has no user, so the queue
            // still advances.
            holder.enterWraper.postDelayed(() -> {
                ObjectAnimator animator = ObjectAnimator.ofFloat(holder.enterLayout, "alpha", 1, 0);
                animator.setDuration(200);
                animator.addListener(new CustomAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Advancing is posted rather than called inline, so the next render starts
                        // after the animator has finished dispatching its end callback.
                        holder.enterAvatar.post(() -> tryNextEnterEffect());
                    }
                });
                animator.start();
            }, 3000);


        }
    }

    /**
     * Hiding sets alpha 0 and moves the pivot one pixel left. Showing puts the pivot back at 0 and
     * alpha at 1. The computed value in the show branch is only logged.
     */
    private void showView(boolean isShow) {
        if (verticalFullVipEnterWraper == null) {
            return;
        }
        float value = 1f;
        if (isShow) {
            value = verticalFullVipEnterWraper.getPivotX() + 1f;
            MoLog.d("VipEnterView", "showView visible : " + value);
            verticalFullVipEnterWraper.setPivotX(0);
            verticalFullVipEnterWraper.setAlpha(1f);
        } else {
            verticalFullVipEnterWraper.setAlpha(0f);
            value = verticalFullVipEnterWraper.getPivotX() + (-1f);
            MoLog.d("VipEnterView", "showView hide : " + value);
            verticalFullVipEnterWraper.setPivotX(value);
        }
    }

    /**
     * No-op adapter, so the anonymous listeners above override only the callback they need.
     */
    private abstract class CustomAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Performs the same skin lookup as the holder's bindView, so the timer path above and the
     * Fresco path in handleSuperEnterView agree on which entries are super.
     */
    private boolean superEffect(String bubbleId) {
        SkinBean skinBean = SkinManager.getInstance().getEnterSkin(bubbleId);
        return skinBean != null && skinBean.isSuperEnter();
    }

    /**
     * The busy flag is cleared before polling so that rendererVipEnter renders the polled message
     * instead of queuing it again. An empty queue polls null, which rendererVipEnter ignores,
     * leaving the view idle.
     */
    private void tryNextEnterEffect() {
        currentRender = null;
        rendererVipEnter(enterRoomMsgs.poll());
    }

    /**
     * Copies the outer view fields at construction, so a holder keeps using the views cached when
     * its render started. isValid checks only the normal-entry views, not the super-entry ones.
     */
    private class VipEnterViewHolder {
        View enterWraper = root;
        SimpleDraweeView enterAvatar = verticalFullVipEnterAvatar;
        View enterLayout = verticalFullVipEnterLayout;
        TextView enterText = verticalFullVipEnterText;
        UserHonorLayout honorsLayout = honorLayout;

        TextView superEnterTv = viewSuperName;
        SimpleDraweeView superEnterAvatar = viewSuperAvatar;
        SimpleDraweeView superEffect = viewSuperEnterEffect;
        ConstraintLayout superEnterLayout = viewSuperEnterLayout;
        ConstraintLayout superDesLayout = viewSuperDesArea;

        public boolean isValid() {
            return enterWraper != null && enterAvatar != null && enterLayout != null
                && enterText != null && honorsLayout != null;
        }

        public VipEnterViewHolder() {

        }

        public void bindView(EnterRoomMsg enterRoomMsg) {
            UserBean userBean = enterRoomMsg.user;
            if (userBean == null) {
                return;
            }
            SkinBean skinBean = SkinManager.getInstance().getEnterSkin(enterRoomMsg.getBubbleId());
            if (skinBean != null && skinBean.isSuperEnter()) {
                //super effect
                handleSuperEnterView(enterRoomMsg, skinBean);
                return;
            }
            // Hides a super layout that may still be visible from an earlier entry before the
            // normal bar is shown.
            superEnterLayout.setVisibility(View.GONE);

            String tempName = userBean.getNameToDisplay();
            // Incognito users get the mystery avatar and no honors, and the text below shows the
            // privilege label instead of their name.
            if (userBean.isOpenIcognitoPrivilege()) {
                honorLayout.setVisibility(View.GONE);
                FrescoProxy.displayImageRes(enterAvatar, R.drawable.img_mystery_person_m);
            } else {
                if (Configs.isMedalEffectEnabledRoomMsgType(enterRoomMsg)) {
                    honorLayout.showUserHonorForChat(userBean, userBean.hasMedalEffect());
                }
                FrescoProxy.displayImage(enterAvatar, FetchPhotoSizeUtil.buildProperSize(userBean.getProfile_url(), 50));
            }

            // Names longer than 10 characters are cut and get "..." appended. If the first used
            // badge has a mini icon, the result is cut again to 5, leaving room for the badge.
            String name = subName(tempName, 10);
            BadgesProfile badgesProfile = userBean.getBadges();
            if (badgesProfile != null) {
                ArrayList<BadgesProfile.UserBadge> badges = badgesProfile.getUsed_badges();
                if (!Util.isNullOrEmpty(badges)) {
                    String icon = BadgeSourceManager.getMiniBadgeRes(badges.get(0));
                    if (!TextUtils.isEmpty(icon)) {
                        name = subName(name, 5);
                    }
                }
            }

            enterText.setText(Util.getText(R.string.sb_join_broadcast,
                userBean.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : name));
            // Text colour follows the resolved skin's content_color; a missing skin, or a colour
            // Util.toColor cannot use, falls back to the ENTER default.
            skinHelper.setBackground(enterLayout, enterRoomMsg.getBubbleId(), bean -> {
                if (bean == null) {
                    enterText.setTextColor(SkinHelper.SkinType.ENTER.getDefaultContentColor());
                } else {
                    enterText.setTextColor(Util.toColor(bean.content_color, SkinHelper.SkinType.ENTER.getDefaultContentColor()));
                }
            });
        }

        private void handleSuperEnterView(EnterRoomMsg enterRoomMsg, SkinBean skinBean) {
            superEnterLayout.setVisibility(View.VISIBLE);

            // Everything about a super entry's timing hangs off this load. Each outcome, whether
            // animated, static or failed, ends in tryNextEnterEffect so the queue never stalls on
            // it.
            FrescoProxy.autoPlayAnimation(superEffect, skinBean.source, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (animatable instanceof AnimatedDrawable2) {
                        AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;
                        // One loop's length drives both the description animation and the hide
                        // timer. For a 3000 ms loop the slot is released at 3100 ms.
                        long duration = animatedDrawable2.getLoopDurationMs();
                        MoLog.d("VipEnterView", "start = " + id + "; " + duration);
                        startSuperUserAnimation(enterRoomMsg, duration, skinBean);

                        //在effect播完后，通知下一个
                        Observable.timer(duration + 100, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                if (animatable != null) {
                                    animatable.stop();
                                }
                                //隐藏effect
                                superEnterLayout.setVisibility(View.GONE);
                                superDesLayout.setVisibility(View.GONE);
                                tryNextEnterEffect();
                            });

                    } else {
                        // A non-animated result has nothing to time against, so the layout is
                        // hidden and the queue moves on at once.
                        superEnterLayout.setVisibility(View.GONE);
                        tryNextEnterEffect();
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    tryNextEnterEffect();
                }
            });

        }

        /**
         * Shows the name strip over the effect. It grows horizontally from its centre for 600 ms
         * and then fades out so that it ends exactly as the effect's loop ends.
         */
        private void startSuperUserAnimation(EnterRoomMsg enterRoomMsg, long duration, SkinBean skinBean) {
            superDesLayout.setVisibility(View.VISIBLE);
            superDesLayout.setAlpha(0);
            superEnterTv.setText(Util.getText(R.string.sb_join_broadcast, enterRoomMsg.user.isOpenIcognitoPrivilege() ? Util.getText(R.string.kings_privilege_lable) : enterRoomMsg.user.getNameToDisplay()));
            // Only when the skin gives distinct name and content colours is the strip's background
            // tinted with content_color and the name drawn in name_color. Otherwise the layout's
            // own colours stay.
            if (!skinBean.name_color.equals(skinBean.content_color)) {
                Drawable wrappedDrawable = DrawableCompat.wrap(superDesLayout.getBackground());
                DrawableCompat.setTint(wrappedDrawable, Util.toColor(skinBean.content_color, SkinHelper.SkinType.OTHER.getDefaultContentColor()));
                superEnterTv.setTextColor(Util.toColor(skinBean.name_color, SkinHelper.SkinType.OTHER.getDefaultContentColor()));
            }
            if (enterRoomMsg.user.isOpenIcognitoPrivilege()) {
                FrescoProxy.displayImageRes(superEnterAvatar, R.drawable.img_mystery_person_m);
            } else {
                FrescoProxy.displayImage(superEnterAvatar, enterRoomMsg.user.getProfile_url());
            }

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
            // 设置动画持续时间，毫秒
            scaleAnimation.setDuration(600);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            //设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    superDesLayout.setAlpha(1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The fade starts at 600 + (duration - 900) and lasts 300 ms, so it ends at
                    // the loop's end, 100 ms before the hide timer fires. For 3000 ms it runs from
                    // 2700 to 3000. Loops of 900 ms or less skip the fade, and the timer hides the
                    // strip instead.
                    long hideAnimationDelay = duration - 900;
                    if (hideAnimationDelay > 0) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(superDesLayout, "alpha", 1, 0);
                        animator.setDuration(300);
                        animator.setStartDelay(hideAnimationDelay);
                        animator.start();
                    }
                }
            });
            superDesLayout.startAnimation(scaleAnimation);
        }

        @NonNull
        private String subName(String tempName, int maxLength) {
            String name = tempName;
            if (name.length() > maxLength) {
                name = StringUtil.substring(name, 0, maxLength);
                name = Util.appendString(name, "...");
            }
            return name;
        }
    }

    @Override
    public void bindView(View view) {
        // Caches every view the holder will snapshot; renders before this call are dropped by
        // isValid.
        binding = VipEnterLayoutBinding.bind(view);
        verticalFullVipEnterLayout = binding.verticalFullVipEnterLayout;
        verticalFullVipEnterWraper = binding.verticalFullVipEnterWraper;
        honorLayout = binding.honorLayout.getRoot();

        verticalFullVipEnterAvatar = binding.verticalFullVipEnterAvatar;
        verticalFullVipEnterText = binding.verticalFullVipEnterText;
        root = binding.verticalFullVipEnterWraper;

        viewSuperEnterLayout = binding.superEnterLayout;
        viewSuperEnterEffect = binding.superEnterEffect;
        viewSuperDesArea = binding.superDesArea;
        viewSuperName = binding.superName;
        viewSuperAvatar = binding.superAvatar;


        // Starts the bar invisible so nothing flashes before the first slide-in sets alpha to 1.
        verticalFullVipEnterLayout.setAlpha(0);
    }

    @Override
    public void clearScreen(boolean isCleanScreen) {
        LiveStateManager.getInstance().isImmersionMode();
        // The wrapper is shown when the screen is not in clean mode and hidden when it is.
        showView(!isCleanScreen);

    }

    @Override
    public void destroy() {
        // Releases only the binding; the cached view fields, the queue and any pending timers are
        // untouched.
        binding = null;
    }

    @Override
    public void rendererVipEnter(EnterRoomMsg enterRoomMsg) {
        if (enterRoomMsg == null) {
            return;
        }
        if (currentRender != null) {
            enterRoomMsgs.add(enterRoomMsg);
        } else {
            renderVipEnterImpl(enterRoomMsg);
        }
    }

    @Override
    public void reset() {
        // Only pending messages are discarded. The entry on screen still finishes and then polls
        // an empty queue, which leaves the view idle.
        enterRoomMsgs.clear();
    }
}
