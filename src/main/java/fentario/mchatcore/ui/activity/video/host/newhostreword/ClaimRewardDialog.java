/*
 * Shows a full-screen reward dialog for a host task and decides how it closes. onCreate fills the
 * views from the task's reward, showing an avatar frame for achievement id 101 and diamond text
 * for any other id, and schedules a close after ten seconds. A close through dismiss() ends at
 * once for id 102, adds the avatar privilege at once when gameStarted is set, or first flies a
 * copy of the reward view to the diamond icon in the host activity and then adds it. Each path
 * ends in dismissDialog, which unregisters from EventBus before the real dismiss; the last two
 * paths require the context to be an Activity.
 */
package fentario.mchatcore.ui.activity.video.host.newhostreword;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.facedetection.BeautyDownEvent;
import fentario.mchatcore.logic.facedetection.Constant;
import fentario.mchatcore.logic.facedetection.FaceDownLoaderManager;
import fentario.mchatcore.logic.facedetection.FaceSdk;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.UserSticker;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveTask;
import fentario.mchatcore.ui.dialog.beauty.StickerManager;
import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogClaimNewHostRewardBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClaimRewardDialog extends Dialog {
    private final static String TAG = "ClaimRewardDialog";
    private DialogClaimNewHostRewardBinding binding;
    private NewHostLiveTask hostLiveTask;
    private Context context;
    private boolean gameStarted;
    private UserSticker userSticker;

    public ClaimRewardDialog(@NonNull Context context, NewHostLiveTask hostLiveTask, boolean gameStarted) {
        super(context, R.style.new_host_reward_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.context = context;
        this.hostLiveTask = hostLiveTask;
        this.gameStarted = gameStarted;
    }

    /**
     * Calls the base dismiss directly, bypassing the overridden dismiss() so that closing does not
     * start the animation or the privilege update again.
     */
    private void dismissDialog() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    /**
     * Builds the local path from the download directory plus the zip name derived from the sticker
     * URL, then applies it both to the face SDK and as the live sticker.
     */
    private void setSticker() {
        String filePath = Constant.sStickerDownloadPath + FaceDownLoaderManager.getZipName(userSticker.getZipUrl());
        FaceSdk.setSticker(filePath);
        StickerManager.getInstance().setLiveSticker(filePath);
    }

    /**
     * Places animationNegativeView over negativeView's screen position and hides the original,
     * then over 500 ms moves and scales the copy onto the diamond icon while fading the content;
     * when the animation ends, updateUserIcon adds the reward and closes the dialog.
     */
    private void startTranslateAnimation() {
        int[] startPos = new int[2];
        binding.negativeView.getLocationOnScreen(startPos);
        MoLog.d(TAG, "X = " + startPos[0] + ",  Y=" + startPos[1]);
        binding.animationNegativeView.setX(startPos[0]);
        binding.animationNegativeView.setY(startPos[1]);

        binding.animationNegativeView.setVisibility(View.VISIBLE);
        binding.negativeView.setVisibility(View.INVISIBLE);
        View targetView = ((Activity) context).findViewById(R.id.total_diamond_icon);
        int[] targetPos = new int[2];
        targetView.getLocationOnScreen(targetPos);

        int targetWidth = targetView.getWidth();
        int targetHeight = targetView.getHeight();
        MoLog.d(TAG, "targetX = " + targetPos[0] + ",  targetY : " + targetPos[1] + ", targetWidth=" + targetWidth + ", targetHeight=" + targetHeight);
        int srcWidth = binding.negativeView.getWidth();
        int srcHeight = binding.negativeView.getHeight();
        MoLog.d(TAG, "srcWidth = " + srcWidth + ", srcHeight=" + srcHeight);

        MoLog.d(TAG, "translateX = " + (targetPos[0] - startPos[0]) + ", translateY=" + (targetPos[1] - startPos[1]));

        // The final scale is the target size over the source size; a source 200 px wide and a
        // target 40 px wide give 0.2.
        final float scaleX = (float) ((targetWidth * 1.0) / srcWidth);
        final float scaleY = (float) ((targetHeight * 1.0) / srcHeight);


        final int statusHeight = Util.getStatusBarHeight(getContext());
        MoLog.d(TAG, "scaleX = " + scaleX + ", scaleY=" + scaleY + ",  statusBarHeight" + statusHeight);


        // Adds half the size difference because the view scales around its center: with start x
        // 100, target x 500, source width 200 and target width 40, xOffset is 100 - 500 + 80 =
        // -320, so the final x is 420 and the view scaled to 0.2 spans 500 to 540, over the
        // target. The halving uses integer division.
        float xOffset = startPos[0] - targetPos[0] + (srcWidth - targetWidth) / 2;
        float yOffset = startPos[1] - targetPos[1] + (srcHeight - targetHeight) / 2;

        MoLog.d(TAG, "xOffset = " + xOffset + ", yOffset=" + yOffset);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                float x = startPos[0] - xOffset * value;
                float y = startPos[1] - yOffset * value;
                MoLog.d(TAG, "---》x=" + x + ", y=" + y + ", sx=");
                binding.animationNegativeView.setX(x);
                // The y is lowered by the status bar height before it is set, unlike the x, which
                // is set from the screen position unchanged.
                binding.animationNegativeView.setY(y - statusHeight);

                float scx = 1 - (1 - scaleX) * value;
                float scy = 1 - (1 - scaleY) * value;

                MoLog.d(TAG, "x=" + x + ", y=" + y + ", sx=" + scx + ", sy=" + scy + ",  value=" + value);
                binding.animationNegativeView.setScaleX(scx);
                binding.animationNegativeView.setScaleY(scy);

                binding.contentView.setAlpha(1 - value);

            }
        });
        valueAnimator.start();
        // The listener is added after start(), but the end callback still arrives because the
        // animation finishes on a later frame.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateUserIcon();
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
     * Adds the reward's privilege value to the in-memory user, creating the privilege list if it
     * is null, then posts the avatar decoration update to the avatar view's queue and closes the
     * dialog.
     */
    private void updateUserIcon() {
        Activity activity = (Activity) context;
        AvatarDecorateLayout avatarDecorateLayout = activity.findViewById(R.id.avatar_decorate_layout);
        final SimpleDraweeView iconView = activity.findViewById(R.id.iv_host_avatar);
        UserBean user = UserManager.getInstance().getUser();
        if (user.getPrivileges() == null) {
            user.setPrivileges(new ArrayList<>());
        }
        // Adds an avatar privilege to the user in memory each time this runs, so running it again
        // adds a duplicate entry.
        user.getPrivileges().add(new UserBean.Privilege(UserBean.Privilege.PRIVILEGE_AVATAR, hostLiveTask.getReward().getPrivilegeValue()));

        iconView.post(() -> {
            avatarDecorateLayout.showDecorateView(iconView.getWidth(), user);
        });
        dismissDialog();
    }

    /**
     * Every close request comes here, including the OK button and the ten-second timer; only id
     * 102 closes without touching the user's privileges, and gameStarted skips the flight
     * animation but still adds the privilege.
     */
    @Override
    public void dismiss() {
        if (hostLiveTask.getAchievementId() == 102) {
            dismissDialog();
        } else {
            if (gameStarted) {
                updateUserIcon();
            } else {
                startTranslateAnimation();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogClaimNewHostRewardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);

        // Without a reward nothing can be shown, so the dialog closes before registering with
        // EventBus; dismissDialog checks registration first, so it skips the unregister here.
        if (hostLiveTask == null || hostLiveTask.getReward() == null) {
            dismissDialog();
            return;
        }
        EventBus.getDefault().register(this);

        if (hostLiveTask.getAchievementId() == 101) {
            int count = hostLiveTask.getReward().getPrivilegeValidDays();
            // A count of 1 picks the singular text, and any other count, including 0, picks the
            // plural.
            int textId = (count == 1) ? R.string.new_host_reward_valid_date_singular : R.string.new_host_reward_valid_date_plural;
            String validDate = String.format(Util.getText(textId), count);
            binding.tvValidDate.setText(validDate);
            binding.tvMainGiftTips.setText(R.string.you_received_special_avarta_frame);
            binding.ivRewardIcon.setImageResource(R.drawable.ic_gift_5_mins);

            // The border resource key is the privilege value prefixed with an underscore; for
            // example, value 3 gives "_3".
            String guardAvatarBorderRes = GuardianManager.getGuardAvatarBorderRes("_" + hostLiveTask.getReward().getPrivilegeValue());
            FrescoProxy.displayImage(binding.ivNegativeRewardIcon, UserManager.getInstance().avatar());
            FrescoProxy.displayImage(binding.ivNegativeBoardIcon, guardAvatarBorderRes);
            FrescoProxy.displayImage(binding.ivAnimationRewardIcon, UserManager.getInstance().avatar());
            FrescoProxy.displayImage(binding.ivAnimationBoardIcon, guardAvatarBorderRes);
            binding.negativeView.setVisibility(View.INVISIBLE);
            binding.animationNegativeView.setVisibility(View.INVISIBLE);
        } else {
            binding.animationNegativeView.setVisibility(View.GONE);
            binding.ivRewardIcon.setImageResource(R.drawable.popup_big);
            // Countdown seconds are divided by 60 with integer division, so 300 seconds reads as 5
            // minutes and 90 as 1.
            String tips = String.format(Util.getText(R.string.diamond_reward_tips), hostLiveTask.getCountDownSeconds() / 60, hostLiveTask.getReward().getDiamond());
            binding.tvMainGiftTips.setText(tips);
            int count = hostLiveTask.getReward().getVirtualStickerValidDays();
            int textId = count == 1 ? R.string.new_host_reward_valid_date_singular : R.string.new_host_reward_valid_date_plural;

            String validDate = String.format(Util.getText(textId), count);
            binding.tvValidDate.setText(validDate);
            // Unlike the avatar branch, this branch hides the validity line when the sticker has
            // no valid days.
            binding.tvValidDate.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        binding.btnOk.setOnClickListener((v) -> {
            dismiss();
        });
        // After ten seconds the same dismiss() runs as for the OK button, so a dialog left open
        // still goes through its close path; the isShowing check skips this if the dialog has
        // already closed.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (ClaimRewardDialog.this.isShowing()) {
                ClaimRewardDialog.this.dismiss();
            }
        }, 10, TimeUnit.SECONDS);

    }

    /**
     * Acts only on events for the current sticker URL: status 2 applies the sticker and
     * unregisters, so later events are ignored, while any other status only logs and the dialog
     * keeps listening.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDownload(BeautyDownEvent event) {
        if (userSticker != null && TextUtils.equals(event.downloadUrl, userSticker.getZipUrl())) {
            if (event.status == 2) {
                MoLog.d(TAG, "Sticker downloaded" + userSticker.getZipUrl());
                setSticker();
                EventBus.getDefault().unregister(this);
            } else {
                MoLog.d(TAG, "Download falied. " + userSticker.getZipUrl());
            }
        }
    }


}
