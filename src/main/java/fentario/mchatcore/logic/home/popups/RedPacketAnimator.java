/*
 * Drives the red-packet dialog's animation sequence, playing animated drawables on the dialog's
 * views and chaining each stage from frame or stop callbacks. showSpotLightAndRedPackets starts
 * the spotlight; at frame 4 the packets spread out, and at frame 12 the pre-selection title fades
 * in. When the spread-out stops, the floating idle loop plays and the packets become clickable.
 * After a pick, showFireworksAndRedPacketResult plays the opening for packet 1, 2 or 3. Fireworks
 * start at its frame 32, and the post-selection title fades in at fireworks frame 12. Subclasses
 * receive the revealing and revealed callbacks.
 */
package fentario.mchatcore.logic.home.popups;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.rings.R;

public abstract class RedPacketAnimator {

    /**
     * Holds every view animated here; those fields must be bound before any animation method runs.
     */
    final RedPacketDialog dialog;

    /**
     * 1000 / 25 = 40 by integer division, the milliseconds per frame at 25 fps.
     */
    final long TIME_25FPS = 1000 / 25;

    public RedPacketAnimator(RedPacketDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the reveal animation stops, after the fireworks have been triggered at frame 32.
     */
    abstract void onRedPacketsRevealed();

    /**
     * Called when the reveal animation starts playing.
     */
    abstract void onRedPacketsRevealing();

    private void animRedPacketsInIdleState() {
        SimpleDraweeView targetView = dialog.vRedpacketAni2;
        int resourceId = R.drawable.redpacket_floating;
        targetView.setVisibility(View.VISIBLE);
        // Each animation method starts its view transparent and sets alpha to 1 only once the
        // drawable is set, so nothing shows before the animation is ready.
        targetView.setAlpha(0.0f);
        FrescoProxy.AnimatedWebpController controller = new FrescoProxy.AnimatedWebpController() {
            @Override
            public void onFinalImageSet(AnimatedDrawable2 animatedDrawable, long duration, long start, long end) {
                // The buttons show and the packets enable as soon as the idle loop is set, before
                // any of its frames have played.
                setRedPacketClickable(true); // red packets are clickable at this time
                targetView.setAlpha(1f);
                animatedDrawable.setAnimationListener(new BaseAnimationListener() {
                    @Override
                    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                        super.onAnimationFrame(drawable, frameNumber);
                        // There is no one-shot flag here, so from frame 6 on,
                        // onRedPacketsInIdleState runs again on every frame. This keeps the
                        // spotlight and spread-out views hidden and cleared under the loop.
                        if (frameNumber >= 6) {
                            onRedPacketsInIdleState();
                        }
                    }
                });
            }
        };
        FrescoProxy.autoPlayImageRes(targetView, resourceId, controller);
    }

    private void animateRedPacketsRevealResult(int resourceId) {
        final SimpleDraweeView targetView = dialog.vRedpacketAni3;
        // Order matters here. Clicks are blocked first so a second pick cannot start another
        // reveal. Then the spotlight, spread-out, pre-selection title and idle views are hidden
        // and released before the opening plays on its own view.
        setRedPacketClickable(false); // red packets are NOT clickable at this time
        onRedPacketsInIdleState();
        onRedPacketsSelected();
        targetView.setVisibility(View.VISIBLE);
        targetView.setAlpha(0.0f);
        FrescoProxy.AnimatedWebpController controller = new FrescoProxy.AnimatedWebpController() {
            private boolean launchedFireworks = false;

            @Override
            public void onFinalImageSet(AnimatedDrawable2 animatedDrawable, long duration, long start, long end) {
                targetView.setAlpha(1f);
                animatedDrawable.setAnimationListener(new BaseAnimationListener() {
                    @Override
                    public void onAnimationStart(AnimatedDrawable2 drawable) {
                        super.onAnimationStart(drawable);
                        onRedPacketsRevealing();
                    }

                    @Override
                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                        super.onAnimationStop(drawable);
                        onRedPacketsRevealed();
                    }

                    @Override
                    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                        super.onAnimationFrame(drawable, frameNumber);
                        // The flag makes the fireworks start only once, and using >= instead of ==
                        // still starts them if frame 32 itself is skipped.
                        if (!launchedFireworks && frameNumber >= 32) {
                            launchedFireworks = true;
                            animateFireworks();
                        }
                    }
                });
            }
        };
        FrescoProxy.autoPlayImageRes(targetView, resourceId, controller);
    }

    private void animateRedPacketsSpreadOut() {
        SimpleDraweeView targetView = dialog.vRedpacketAni1;
        int resourceId = R.drawable.redpacket_start_show;
        targetView.setVisibility(View.VISIBLE);
        targetView.setAlpha(0.0f);
        FrescoProxy.AnimatedWebpController controller = new FrescoProxy.AnimatedWebpController() {
            @Override
            public void onFinalImageSet(AnimatedDrawable2 animatedDrawable, long duration, long start, long end) {
                targetView.setAlpha(1f);
                animatedDrawable.setAnimationListener(new BaseAnimationListener() {
                    @Override
                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                        super.onAnimationStop(drawable);
                        // The idle loop starts only when the spread-out stops, so packets become
                        // clickable only after the spread-out has finished.
                        animRedPacketsInIdleState();
                    }
                });
            }
        };
        FrescoProxy.autoPlayImageRes(targetView, resourceId, controller);
    }

    private void animateTitleAfterSelectRedPacket(final long duration) {
        SimpleDraweeView targetView = dialog.vTitleAfter;
        // Picks the right-to-left title artwork when Configs.IsRTL() is true, and the
        // left-to-right one otherwise.
        int resourceId = Configs.IsRTL() ? R.drawable.lp_shopping_popup_img_title_after_ar : R.drawable.lp_shopping_popup_img_title_after_en;
        targetView.setVisibility(View.VISIBLE);
        targetView.setAlpha(0.0f);
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // Fades alpha from 0 to 1 over the given duration with ease-in-ease-out. Start is
                // posted to the view, so the fade begins on the view's message queue after the
                // image is set.
                ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f,1.0f);
                fadeInAnimator.addUpdateListener((animator -> {
                    targetView.setAlpha((float)animator.getAnimatedValue());
                }));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(duration);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.play(fadeInAnimator);
                targetView.post(animatorSet::start);
            }
        };
        FrescoProxy.autoPlayImageRes(targetView, resourceId, controllerListener);
    }

    private void animateTitleBeforeSelectRedPacket(final long duration) {
        SimpleDraweeView targetView = dialog.vTitleBefore;
        // The same direction choice as the post-selection title, here using the pre-selection
        // artwork.
        int resourceId = Configs.IsRTL() ? R.drawable.lp_shopping_popup_img_title_before_ar : R.drawable.lp_shopping_popup_img_title_before_en;
        targetView.setVisibility(View.VISIBLE);
        targetView.setAlpha(0.0f);
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f,1.0f);
                fadeInAnimator.addUpdateListener((animator -> {
                    targetView.setAlpha((float)animator.getAnimatedValue());
                }));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(duration);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.play(fadeInAnimator);
                targetView.post(animatorSet::start);
            }
        };
        FrescoProxy.autoPlayImageRes(targetView, resourceId, controllerListener);
    }

    private void animateFireworks() {
        SimpleDraweeView targetView = dialog.vFirework;
        int resourceId = R.drawable.redpacket_fireworks;
        targetView.setVisibility(View.VISIBLE);
        targetView.setAlpha(0.0f);
        FrescoProxy.AnimatedWebpController controller = new FrescoProxy.AnimatedWebpController() {
            boolean showTitle = false;
            boolean showInvitation = false;

            @Override
            public void onFinalImageSet(AnimatedDrawable2 animatedDrawable, long duration, long start, long end) {
                targetView.setAlpha(1f);
                animatedDrawable.setAnimationListener(new BaseAnimationListener() {

                    @Override
                    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                        super.onAnimationFrame(drawable, frameNumber);
                        // Twelve frames into the fireworks, the post-selection title fades in over
                        // 520 ms, and the flag keeps this to one start.
                        if (!showTitle && frameNumber >= 12) {
                            showTitle = true;
                            animateTitleAfterSelectRedPacket(520);
                        }
                        if (!showInvitation && frameNumber >= 12) {
                            showInvitation = true;
                        }
                    }

                    @Override
                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                        super.onAnimationStop(drawable);
                        // Once the fireworks stop, their view is hidden and its image released,
                        // leaving the opening and the title visible.
                        targetView.setVisibility(View.GONE);
                        FrescoProxy.clearImage(targetView);
                    }
                });
            }
        };
        FrescoProxy.autoPlayImageRes(targetView, resourceId, controller);
    }

    public void animateSpotLight() {
        SimpleDraweeView targetView = dialog.vStartAni;
        int resid = R.drawable.redpacket_start_light;
        targetView.setVisibility(View.VISIBLE);
        targetView.setAlpha(0.0f);
        FrescoProxy.AnimatedWebpController controller = new FrescoProxy.AnimatedWebpController() {
            private boolean spreadOut = false;
            private boolean showTitle = false;

            @Override
            public void onFinalImageSet(AnimatedDrawable2 animatedDrawable, long duration, long start, long end) {
                targetView.setAlpha(1f);
                animatedDrawable.setAnimationListener(new BaseAnimationListener() {

                    @Override
                    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                        super.onAnimationFrame(drawable, frameNumber);
                        // The spotlight triggers the spread-out at frame 4 and the pre-selection
                        // title (a 520 ms fade) at frame 12. Each flag keeps its stage from being
                        // started twice.
                        if (!spreadOut && frameNumber >= 4) {
                            spreadOut = true;
                            animateRedPacketsSpreadOut();
                        }
                        if (!showTitle && frameNumber >= 12) {
                            showTitle = true;
                            animateTitleBeforeSelectRedPacket(520);
                        }
                    }
                });
            }
        };
        FrescoProxy.autoPlayImageRes(targetView, resid, controller);
    }

    public void showFireworksAndRedPacketResult(int srn) {
        // Only 1, 2 and 3 select the left, center and right openings. Any other value plays
        // nothing and leaves clickability as it was.
        if (srn == 1) {
            animateRedPacketsRevealResult(R.drawable.redpacket_open_from_left);
        } else if (srn == 2) {
            animateRedPacketsRevealResult(R.drawable.redpacket_open_from_center);
        } else if (srn == 3) {
            animateRedPacketsRevealResult(R.drawable.redpacket_open_from_right);
        }
    }

    public void showSpotLightAndRedPackets() {
        // Keeps picks blocked until the idle loop enables them.
        setRedPacketClickable(false);
        animateSpotLight();
    }

    /**
     * Hides and releases the spotlight view and the first two packet views so they no longer draw
     * or hold images.
     */
    private void onRedPacketsInIdleState() {
        SimpleDraweeView startAni = dialog.vStartAni;
        SimpleDraweeView redpacketAni0 = dialog.vRedpacketAni0;
        SimpleDraweeView redpacketAni1 = dialog.vRedpacketAni1;
        startAni.setVisibility(View.GONE);
        redpacketAni0.setVisibility(View.GONE);
        redpacketAni1.setVisibility(View.GONE);
        FrescoProxy.clearImage(startAni);
        FrescoProxy.clearImage(redpacketAni0);
        FrescoProxy.clearImage(redpacketAni1);
    }

    /**
     * Removes the pre-selection title and the idle loop once a packet has been picked.
     */
    private void onRedPacketsSelected() {
        SimpleDraweeView titleBefore = dialog.vTitleBefore;
        SimpleDraweeView redpacketAni2 = dialog.vRedpacketAni2;
        titleBefore.setVisibility(View.GONE);
        FrescoProxy.clearImage(titleBefore);
        redpacketAni2.setVisibility(View.GONE);
        FrescoProxy.clearImage(redpacketAni2);
    }

    /**
     * When clicks are off, the three buttons are set to GONE and the discount and packet views are
     * disabled, so both kinds of target stop taking clicks together.
     */
    private void setRedPacketClickable(boolean clickable) {
        dialog.bt1.setVisibility(clickable ? View.VISIBLE : View.GONE);
        dialog.bt2.setVisibility(clickable ? View.VISIBLE : View.GONE);
        dialog.bt3.setVisibility(clickable ? View.VISIBLE : View.GONE);
        dialog.vDiscount1.setEnabled(clickable);
        dialog.vDiscount2.setEnabled(clickable);
        dialog.vDiscount3.setEnabled(clickable);
        dialog.vPacket1.setEnabled(clickable);
        dialog.vPacket2.setEnabled(clickable);
        dialog.vPacket3.setEnabled(clickable);
    }
}
