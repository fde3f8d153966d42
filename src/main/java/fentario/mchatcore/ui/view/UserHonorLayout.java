/*
 * Shows a user's level, VIP, verification and badge icons inside a LinearLayout whose child views
 * come from UserHonorLayoutBinding, bound in onFinishInflate. The public show methods differ by
 * screen: the chat variant sets badges and level, the profile variant sets level, VIP,
 * verification, game level, tribe and label icons, and the badge variant adds the svip and host
 * badges to level, VIP and verification. Badge images go through displayImage with a listener that
 * resizes each view to the loaded image's aspect ratio once Fresco delivers the final image. A
 * missing badge or an empty URL hides its view instead of loading anything.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.UserHonorLayoutBinding;

/**
 * Has only XML-style constructors, so the child views exist only after inflation has called
 * onFinishInflate.
 */
public class UserHonorLayout extends LinearLayout {

    public UserHonorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The isShowInMatchPage flag of the two-argument form reaches only Util.setUserLevel, so this
     * overload differs from it only in how the level is shown.
     */
    public void showUserHonorForChat(UserBean userBean) {
        showUserHonorForChat(userBean, false);
    }

    public UserHonorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null user is ignored. Badges are set before the level, and showSvipBadge is always given
     * true here, whatever the flag says.
     */
    public void showUserHonorForChat(UserBean userBean, boolean isShowInMatchPage) {
        if (userBean == null) return;
        showSvipBadge(userBean, true);
        showKingBadge(userBean);

        Util.setUserLevel(binding.level, userBean, isShowInMatchPage);
    }

    /**
     * Builds a Fresco controller that autoplays animated images and passes the view's current
     * controller through setOldController so Fresco can reuse it. The listener is attached before
     * build so its callbacks fire for this request. A null view or empty URL returns without
     * touching the view, leaving any previous image in place.
     */
    private void displayImage(SimpleDraweeView simpleDraweeView, String url, ControllerListener<ImageInfo> controllerListener) {
        if (simpleDraweeView == null || TextUtils.isEmpty(url)) return;

        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(simpleDraweeView.getController());
        AbstractDraweeController controller = draweeControllerBuilder.setControllerListener(controllerListener).build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Looks up the type-6 badge and its URL through BadgeSourceManager; a null badge profile, a
     * null badge or an empty URL hides kingBadge and returns early.
     */
    private void showKingBadge(UserBean userBean) {
        BadgesProfile userBadgesProfile = userBean.getBadges();

        if (userBadgesProfile == null) {
            FrescoProxy.clearImage(binding.kingBadge);
            binding.kingBadge.setVisibility(GONE);
            return;
        }

        BadgesProfile.UserBadge kingBadge = BadgeSourceManager.getBadgeByType(userBadgesProfile, 6);

        if (kingBadge == null) {
            FrescoProxy.clearImage(binding.userBadge);
            binding.kingBadge.setVisibility(GONE);
            return;
        }

        String kingBadgeUrl = BadgeSourceManager.getKingsBadges(kingBadge, false);

        if (TextUtils.isEmpty(kingBadgeUrl)) {
            FrescoProxy.clearImage(binding.userBadge);
            binding.kingBadge.setVisibility(GONE);
            return;
        }

        // The view is made visible at once, while the image request is posted to run later on the
        // UI thread, after this method has returned.
        binding.kingBadge.setVisibility(VISIBLE);

        binding.kingBadge.post(() -> {
            BaseControllerListener baseControllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    ViewGroup.LayoutParams layoutParams = binding.kingBadge.getLayoutParams();
                    int height = layoutParams.height;
                    // A positive layout height is a fixed pixel size, so the width is scaled to
                    // keep the image's ratio: a height of 30 with a 120 by 60 image gives scale
                    // 0.5, width 60 and height 30. WRAP_CONTENT and MATCH_PARENT are negative
                    // constants, so those cases take the image's own pixel size.
                    if (height > 0) {
                        double scale = height / (double) imageInfo.getHeight();
                        layoutParams.width = (int) (imageInfo.getWidth() * scale);
                        layoutParams.height = (int) (imageInfo.getHeight() * scale);
                    } else {
                        layoutParams.width = imageInfo.getWidth();
                        layoutParams.height = imageInfo.getHeight();
                    }
                    MoLog.d("onFinalImageSet", layoutParams.height + " " + layoutParams.width);
                    // The bounds already match the image ratio, so CENTER_CROP trims at most the
                    // pixels lost when the scaled sizes are truncated to int.
                    binding.kingBadge.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    binding.kingBadge.setLayoutParams(layoutParams);
                }

                @Override
                public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);
                }

                // A failed load leaves the view visible at its current layout size.
                @Override
                public void onFailure(String id, Throwable throwable) {

                }
            };
            displayImage(binding.kingBadge, kingBadgeUrl, baseControllerListener);
        });
    }

    /**
     * Fills two separate slots, the type-1 badge into userBadge and the type-2 badge into
     * userHostBadge. A null badge profile hides both and returns; otherwise each slot is resolved
     * on its own, so a missing badge in one slot does not hide the other.
     */
    private void showSvipBadge(UserBean userBean, boolean isShowInMatchPage) {
        BadgesProfile userBadgesProfile = userBean.getBadges();
        if (userBadgesProfile == null) {
            FrescoProxy.clearImage(binding.userBadge);
            binding.userBadge.setVisibility(GONE);
            FrescoProxy.clearImage(binding.userHostBadge);
            binding.userHostBadge.setVisibility(GONE);
            return;
        }

        BadgesProfile.UserBadge svipBadge = BadgeSourceManager.getBadgeByType(userBadgesProfile, 1);
        if (svipBadge == null) {
            FrescoProxy.clearImage(binding.userBadge);
            binding.userBadge.setVisibility(GONE);
        } else {
            // The isShowInMatchPage flag is passed on to choose which svip badge URL
            // BadgeSourceManager returns.
            String svipBadgeUrl = BadgeSourceManager.getSvipBadgeRes(svipBadge, isShowInMatchPage);

            if (TextUtils.isEmpty(svipBadgeUrl)) {
                FrescoProxy.clearImage(binding.userBadge);
                binding.userBadge.setVisibility(GONE);
            } else {
                binding.userBadge.setVisibility(VISIBLE);
                // Same deferred load and aspect-ratio resize as the king badge, applied to
                // userBadge.
                binding.userBadge.post(() -> {
                    BaseControllerListener baseControllerListener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                            ViewGroup.LayoutParams layoutParams = binding.userBadge.getLayoutParams();
                            int height = layoutParams.height;
                            if (height > 0) {
                                double scale = height / (double) imageInfo.getHeight();
                                layoutParams.width = (int) (imageInfo.getWidth() * scale);
                                layoutParams.height = (int) (imageInfo.getHeight() * scale);
                            } else {
                                layoutParams.width = imageInfo.getWidth();
                                layoutParams.height = imageInfo.getHeight();
                            }
                            MoLog.d("onFinalImageSet", layoutParams.height + " " + layoutParams.width);
                            binding.userBadge.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                            binding.userBadge.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            super.onSubmit(id, callerContext);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }
                    };
                    displayImage(binding.userBadge, svipBadgeUrl, baseControllerListener);
                });
            }
        }

        BadgesProfile.UserBadge hostBadge = BadgeSourceManager.getBadgeByType(userBadgesProfile, 2);
        if (hostBadge == null) {
            FrescoProxy.clearImage(binding.userHostBadge);
            binding.userHostBadge.setVisibility(GONE);
        } else {
            // The host badge uses the mini badge URL.
            String hostBadgeUrl = BadgeSourceManager.getMiniBadgeRes(hostBadge);

            if (TextUtils.isEmpty(hostBadgeUrl)) {
                FrescoProxy.clearImage(binding.userHostBadge);
                binding.userHostBadge.setVisibility(GONE);
            } else {
                // The host badge is sized before loading rather than from the loaded image: its
                // width comes from getMiniHostBadegWidth and its height is a fixed 16dp converted
                // to pixels. The cast requires that the view's layout params are
                // LinearLayout.LayoutParams.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) binding.userHostBadge.getLayoutParams();
                layoutParams.width = BadgeSourceManager.getMiniHostBadegWidth(hostBadge);
                layoutParams.height = Util.getPxFromDp(16);
                binding.userHostBadge.setLayoutParams(layoutParams);

                binding.userHostBadge.setVisibility(GONE);
                FrescoProxy.displayImage(binding.userHostBadge, hostBadgeUrl);
            }
        }
    }

    /**
     * Null until onFinishInflate; every method that touches a child view dereferences it.
     */
    private UserHonorLayoutBinding binding;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = UserHonorLayoutBinding.bind(this);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) for the verified icon.
     */
    public void setVerifiedVisibility(int visibility) {
        binding.verified.setVisibility(visibility);
    }

    /**
     * Forwards to showUserHonorWithBadge after a null check that the callee repeats.
     */
    public void showUserHonor(UserBean userBean){
        if (userBean==null){
            return;
        }
        showUserHonorWithBadge(userBean);
    }


    /**
     * Profile variant: it sets no badge images, but adds the game level start and end views, the
     * tribe icon and the label icon. A null user is ignored.
     */
    public void showUserHonorForProfile(UserBean userBean) {
        if (userBean==null){
            return;
        }

        Util.setUserLevel(binding.level, userBean);
        Util.showVipLevel(binding.vip, userBean.getVip());
        Util.showPartnerOrVerified(binding.imgKolVerify, binding.partner, binding.verified, binding.verifiedLow, userBean);
        Util.setUserGameLevel(binding.gameLevelStart, binding.gameLevelEnd, userBean);

        binding.imgBlogVerify.setVisibility(userBean.isTribe() ? VISIBLE : GONE);

        // A null or empty label URL hides the icon; otherwise the icon is shown and loaded.
        if (TextUtils.isEmpty(userBean.getLabelImage())) {
            binding.userLableIcon.setVisibility(GONE);
        } else {
            binding.userLableIcon.setVisibility(VISIBLE);
            FrescoProxy.displayImage(binding.userLableIcon, userBean.getLabelImage());
        }
    }

    /**
     * Sets level, VIP and verification, then fills the svip and host badge slots with
     * isShowInMatchPage false; kingBadge is not touched, so it keeps whatever an earlier call set.
     */
    public void showUserHonorWithBadge(UserBean userBean) {
        if (userBean == null) return;

        Util.setUserLevel(binding.level, userBean);
        Util.showVipLevel(binding.vip, userBean.getVip());
        Util.showPartnerOrVerified(binding.imgKolVerify, binding.partner, binding.verified, binding.verifiedLow, userBean);

        showSvipBadge(userBean, false);
    }
}
