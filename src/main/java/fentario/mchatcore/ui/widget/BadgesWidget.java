/*
 * Shows one user's badges in a horizontally scrolling row, one slot per badge kind.
 * setUserBadgeProfile picks a badge for each type code and passes it to a show method. That method
 * posts to its view, asks BadgeSourceManager for a URL, hides the slot when the badge is missing
 * or the URL is empty, and otherwise loads the image with Fresco. On the final image, a wrapping
 * listener resizes the slot to the image's aspect ratio and forwards events to an optional outer
 * listener. It then calls onWidthChange, which scrolls right-to-left rows to their end after a
 * short debounce.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.util.MoLog;
import fentario.rings.databinding.BadgesWidgetLayoutBinding;

public class BadgesWidget extends ConstraintLayout {
    /**
     * Receives king and VIP badge taps. Each click lambda reads this field when the tap happens,
     * so a listener set after the images load still takes effect, and null means taps are ignored.
     */
    private onBadgeClickListener badgeClickListener;
    /**
     * Holds the inflated layout's views. It is assigned by init from the constructor, so every
     * show method and the handler rely on it being non-null.
     */
    private BadgesWidgetLayoutBinding binding;
    /**
     * Message code the handler reacts to; onWidthChange both cancels and sends it, so at most one
     * scroll is pending at a time.
     */
    private int MSG_TYPE_WIDTH_CHANGE = 10;
    /**
     * Bound to the main looper, so the delayed scroll always touches the scroll view on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored. FOCUS_RIGHT scrolls the row all the way to its
            // right edge.
            if (msg.what == MSG_TYPE_WIDTH_CHANGE) {
                binding.scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }
    };

    /**
     * Constructor used for XML inflation. init must run here, before any show method or message
     * touches binding.
     */
    public BadgesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Starts an asynchronous Fresco load into image. The caller's listener receives the submit,
     * final-image and failure events for this load only.
     */
    private void displayImage(SimpleDraweeView image, String url, boolean autoPlayAnimations, ControllerListener<ImageInfo> listener) {
        // A null view or a null or empty URL returns without touching the view, so whatever image
        // it showed before stays.
        if (image == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Passing the current controller lets Fresco reuse it rather than build a new one on every
        // reload of the same view.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(url)
                .setAutoPlayAnimations(autoPlayAnimations).setOldController(image.getController());
        controllerBuilder.setControllerListener(listener);
        image.setController(controllerBuilder.build());
    }

    private void init(Context context) {
        // Inflating with this as the parent attaches the layout's views directly to this
        // ConstraintLayout.
        binding = BadgesWidgetLayoutBinding.inflate(LayoutInflater.from(context), this);
    }

    // In right-to-left languages, scroll to the end once badge sizes have settled
    private void onWidthChange() {
        if (LanguageManager.isRLanguage()) {
            // Removing the pending message first debounces the scroll. For example, if three slots
            // finish loading at 0, 50 and 120 ms, only the last send survives and the scroll runs
            // once, at about 320 ms.
            handler.removeMessages(MSG_TYPE_WIDTH_CHANGE);
            handler.sendEmptyMessageDelayed(MSG_TYPE_WIDTH_CHANGE, 200);
        }
    }

    /**
     * Handles the BCM slot, which setUserBadgeProfile fills with type code 3. It follows the same
     * steps as the other show methods but sets no click handler.
     */
    private void showBCM(final BadgesProfile.UserBadge badge, final boolean autoPlayAnimations,
                         final ControllerListener<ImageInfo> extController) {
        // Posting defers all work to the view's message queue on the UI thread; for a view that is
        // not attached yet, it runs after attachment. Visibility and image changes therefore
        // happen after this method returns.
        binding.hostBadge.post(() -> {
            try {
                // A missing badge hides the slot, and GONE also removes its width from the row.
                if (badge == null) {
                    binding.hostBadge.setVisibility(GONE);
                    return;
                }
                // The URL is resolved inside the posted block, so it reflects BadgeSourceManager's
                // state when the block runs, not when the call was made.
                String url = BadgeSourceManager.getBCM(badge, false);
                // A null URL leaves the slot's visibility and image exactly as they were, whereas
                // an empty URL hides it.
                if (url != null) {
                    if (TextUtils.isEmpty(url)) {
                        binding.hostBadge.setVisibility(GONE);
                        return;
                    } else {
                        binding.hostBadge.setVisibility(VISIBLE);
                    }
                    // Wraps the caller's listener so the slot is resized before the caller hears
                    // about the final image.
                    BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            ViewGroup.LayoutParams layoutParams = binding.hostBadge.getLayoutParams();
                            // A positive height is kept and the width follows the image's ratio:
                            // height 40 with a 160x80 image gives scale 0.5, width 80 and height
                            // 40. A height of 0, or a match or wrap value (-1, -2), falls to the
                            // else branch, which uses the image's own pixel size. The int casts
                            // truncate.
                            if (layoutParams.height > 0) {
                                double scale = layoutParams.height / (double) imageInfo.getHeight();
                                layoutParams.width = (int) (imageInfo.getWidth() * scale);
                                layoutParams.height = (int) (imageInfo.getHeight() * scale);
                            } else {
                                layoutParams.width = imageInfo.getWidth();
                                layoutParams.height = imageInfo.getHeight();
                            }
                            // CENTER_CROP fills the resized slot, and any leftover from truncation
                            // is cropped rather than stretched.
                            binding.hostBadge.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                            // Setting the params again is what requests a new layout pass with the
                            // changed size.
                            binding.hostBadge.setLayoutParams(layoutParams);
                            // Each finished load re-triggers the debounced scroll, because the
                            // row's total width may have changed.
                            onWidthChange();
                            // The outer listener is optional, and setUserBadgeProfile passes null
                            // for every slot.
                            if (extController != null) {
                                extController.onFinalImageSet(id, imageInfo, animatable);
                            }
                        }

                        // A failure only reaches the outer listener. The slot stays visible with
                        // whatever the view showed before.
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            if (extController != null) {
                                extController.onFailure(id, throwable);
                            }
                        }

                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            super.onSubmit(id, callerContext);
                            if (extController != null) {
                                extController.onSubmit(id, callerContext);
                            }
                        }
                    };
                    displayImage(binding.hostBadge, url, autoPlayAnimations, listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Kings slot (type code 6). Its URL lookup passes true as the second argument. The slot
     * becomes clickable only after its image loads.
     */
    private void showKingsBadge(final int index, final BadgesProfile.UserBadge badge, final boolean autoPlayAnimations,
                                final ControllerListener<ImageInfo> extController) {
        binding.kingsBadge.post(() -> {
            try {
                if (badge == null) {
                    binding.kingsBadge.setVisibility(GONE);
                    return;
                }
                String url = BadgeSourceManager.getKingsBadges(badge, true);
                if (url != null) {
                    // Logged under the "showVipBadge" label, even though this is the kings slot.
                    MoLog.d("BadgeSourceManager", "showVipBadge url=" + url);
                    if (TextUtils.isEmpty(url)) {
                        binding.kingsBadge.setVisibility(GONE);
                        return;
                    } else {
                        binding.kingsBadge.setVisibility(VISIBLE);
                    }
                    BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            ViewGroup.LayoutParams layoutParams = binding.kingsBadge.getLayoutParams();
                            if (layoutParams.height > 0) {
                                double scale = layoutParams.height / (double) imageInfo.getHeight();
                                layoutParams.width = (int) (imageInfo.getWidth() * scale);
                                layoutParams.height = (int) (imageInfo.getHeight() * scale);
                            } else {
                                layoutParams.width = imageInfo.getWidth();
                                layoutParams.height = imageInfo.getHeight();
                            }
                            binding.kingsBadge.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                            binding.kingsBadge.setLayoutParams(layoutParams);
                            onWidthChange();
                            // The click handler is installed only after a final image, so a load
                            // that fails adds no handler. The URL from getKingsUrl is read at tap
                            // time.
                            binding.kingsBadge.setOnClickListener(v -> {
                                if (badgeClickListener != null) {
                                    badgeClickListener.onKingBadgeClick(badge, BadgeSourceManager.getKingsUrl());
                                }
                            });
                            if (extController != null) {
                                extController.onFinalImageSet(id, imageInfo, animatable);
                            }
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            if (extController != null) {
                                extController.onFailure(id, throwable);
                            }
                        }

                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            super.onSubmit(id, callerContext);
                            if (extController != null) {
                                extController.onSubmit(id, callerContext);
                            }
                        }
                    };
                    displayImage(binding.kingsBadge, url, autoPlayAnimations, listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Level slot (type code 5). It follows the showBCM flow, with the URL from getHighLevelBadges
     * and no click handler.
     */
    private void showLevelBadge(final int index, final BadgesProfile.UserBadge badge, final boolean autoPlayAnimations,
                                final ControllerListener<ImageInfo> extController) {
        binding.levelBadge.post(() -> {
            try {
                if (badge == null) {
                    binding.levelBadge.setVisibility(GONE);
                    return;
                }
                String url = BadgeSourceManager.getHighLevelBadges(badge);
                if (url != null) {
                    if (TextUtils.isEmpty(url)) {
                        binding.levelBadge.setVisibility(GONE);
                        return;
                    } else {
                        binding.levelBadge.setVisibility(VISIBLE);
                    }
                    BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            ViewGroup.LayoutParams layoutParams = binding.levelBadge.getLayoutParams();
                            if (layoutParams.height > 0) {
                                double scale = layoutParams.height / (double) imageInfo.getHeight();
                                layoutParams.width = (int) (imageInfo.getWidth() * scale);
                                layoutParams.height = (int) (imageInfo.getHeight() * scale);
                            } else {
                                layoutParams.width = imageInfo.getWidth();
                                layoutParams.height = imageInfo.getHeight();
                            }
                            binding.levelBadge.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                            binding.levelBadge.setLayoutParams(layoutParams);
                            onWidthChange();
                            if (extController != null) {
                                extController.onFinalImageSet(id, imageInfo, animatable);
                            }
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            if (extController != null) {
                                extController.onFailure(id, throwable);
                            }
                        }

                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            super.onSubmit(id, callerContext);
                            if (extController != null) {
                                extController.onSubmit(id, callerContext);
                            }
                        }
                    };
                    displayImage(binding.levelBadge, url, autoPlayAnimations, listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Tribe slot (type code 4). It follows the showBCM flow, with the URL from getTribeBadges and
     * no click handler.
     */
    private void showTribeBadge(final int index, final BadgesProfile.UserBadge badge, final boolean autoPlayAnimations,
                                final ControllerListener<ImageInfo> extController) {
        binding.tribeBadge.post(() -> {
            try {
                if (badge == null) {
                    binding.tribeBadge.setVisibility(GONE);
                    return;
                }
                String url = BadgeSourceManager.getTribeBadges(badge, false);
                if (url != null) {
                    if (TextUtils.isEmpty(url)) {
                        binding.tribeBadge.setVisibility(GONE);
                        return;
                    } else {
                        binding.tribeBadge.setVisibility(VISIBLE);
                    }
                    BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            ViewGroup.LayoutParams layoutParams = binding.tribeBadge.getLayoutParams();
                            if (layoutParams.height > 0) {
                                double scale = layoutParams.height / (double) imageInfo.getHeight();
                                layoutParams.width = (int) (imageInfo.getWidth() * scale);
                                layoutParams.height = (int) (imageInfo.getHeight() * scale);
                            } else {
                                layoutParams.width = imageInfo.getWidth();
                                layoutParams.height = imageInfo.getHeight();
                            }
                            binding.tribeBadge.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                            binding.tribeBadge.setLayoutParams(layoutParams);
                            onWidthChange();
                            if (extController != null) {
                                extController.onFinalImageSet(id, imageInfo, animatable);
                            }

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            if (extController != null) {
                                extController.onFailure(id, throwable);
                            }

                        }

                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            super.onSubmit(id, callerContext);
                            if (extController != null) {
                                extController.onSubmit(id, callerContext);
                            }
                        }
                    };
                    displayImage(binding.tribeBadge, url, autoPlayAnimations, listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * VIP slot (type code 1). Visibility is toggled on the layoutVipBadge container, while the
     * image, sizing and click handler go to the badge view, and a counter label is refreshed after
     * each load.
     */
    private void showVipBadge(final int index, final BadgesProfile.UserBadge badge, final boolean autoPlayAnimations,
                              final ControllerListener<ImageInfo> extController) {
        binding.layoutVipBadge.post(() -> {
            try {
                if (badge == null) {
                    binding.layoutVipBadge.setVisibility(GONE);
                    return;
                }
                // One lookup returns a single URL for this slot, so only one image is ever shown
                // here.
                String url = BadgeSourceManager.getSvipOrBcmBadges(badge, false);
                if (url != null) {
                    MoLog.d("BadgeSourceManager", "showVipBadge url=" + url);
                    if (TextUtils.isEmpty(url)) {
                        binding.layoutVipBadge.setVisibility(GONE);
                        return;
                    } else {
                        binding.layoutVipBadge.setVisibility(VISIBLE);
                    }
                    BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            // Resizes binding.badge, not layoutVipBadge, so the container keeps
                            // its own layout params.
                            ViewGroup.LayoutParams layoutParams = binding.badge.getLayoutParams();
                            if (layoutParams.height > 0) {
                                double scale = layoutParams.height / (double) imageInfo.getHeight();
                                layoutParams.width = (int) (imageInfo.getWidth() * scale);
                                layoutParams.height = (int) (imageInfo.getHeight() * scale);
                            } else {
                                layoutParams.width = imageInfo.getWidth();
                                layoutParams.height = imageInfo.getHeight();
                            }
                            binding.badge.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                            binding.badge.setLayoutParams(layoutParams);
                            onWidthChange();
                            // The status URL is computed from this badge at tap time, so it can
                            // differ from the one available at load time.
                            binding.badge.setOnClickListener(v -> {
                                if (badgeClickListener != null) {
                                    badgeClickListener.onVipBadgeClick(badge, BadgeSourceManager.getBadgeStatusUrl(badge));
                                }
                            });

                            // The counter appears only when the maintain count is positive and the
                            // status equals 2. Any other combination hides it; for example, a
                            // count of 3 with status 1 gives GONE.
                            if (badge.getSvipMaintainTimes() > 0 && badge.getStatus() == 2) {
                                binding.tvVipMaintainTime.setVisibility(VISIBLE);
                                // Concatenating with an empty string turns the number into text;
                                // setText with a bare int would be read as a string resource id.
                                binding.tvVipMaintainTime.setText("" + badge.getSvipMaintainTimes());
                            } else {
                                binding.tvVipMaintainTime.setVisibility(GONE);
                            }

                            if (extController != null) {
                                extController.onFinalImageSet(id, imageInfo, animatable);
                            }
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            if (extController != null) {
                                extController.onFailure(id, throwable);
                            }

                        }

                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            super.onSubmit(id, callerContext);
                            if (extController != null) {
                                extController.onSubmit(id, callerContext);
                            }
                        }
                    };
                    displayImage(binding.badge, url, autoPlayAnimations, listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Replaces any earlier listener; pass null to stop reporting taps.
     */
    public void setBadgeClickListener(onBadgeClickListener l) {
        badgeClickListener = l;
    }

    /**
     * Fills all five slots from profile, each with the badge found for its type code; a null
     * result hides that slot. Each call only posts work to its own view, so the slots update later
     * on the UI thread, independently of one another. The index argument is passed through but not
     * read by the show methods shown here.
     */
    public void setUserBadgeProfile(int index, BadgesProfile profile) {
        showKingsBadge(index, BadgeSourceManager.getBadgeByType(profile, 6), true, null);
        showVipBadge(index, BadgeSourceManager.getBadgeByType(profile, 1), true, null);
        showLevelBadge(index, BadgeSourceManager.getBadgeByType(profile, 5), true, null);
        showBCM(BadgeSourceManager.getBadgeByType(profile, 3), true, null);
        showTribeBadge(index, BadgeSourceManager.getBadgeByType(profile, 4), true, null);

    }

    /**
     * Both callbacks run from click listeners on the UI thread. url is the address
     * BadgeSourceManager gives for that badge kind at tap time.
     */
    public interface onBadgeClickListener {

        void onKingBadgeClick(BadgesProfile.UserBadge badge, String url);

        void onVipBadgeClick(BadgesProfile.UserBadge badge, String url);

    }
}
