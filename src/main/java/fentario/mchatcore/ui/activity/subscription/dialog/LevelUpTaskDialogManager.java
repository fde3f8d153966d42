/*
 * Shows a one-time reward popup when the user reaches a new level. levelUpCheckTask is the entry
 * point. It checks a remote config flag, compares the level with the last level stored in shared
 * preferences, and asks the server for the level's task. If the reply code is 0, it builds the
 * popup. The popup is an AlertDialog filled from the response content, with fallback text and
 * colors wherever a server value is empty or invalid. Its button opens the top-up screen and its
 * close control dismisses the dialog; both log a statistics event first.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LevelUpTaskResponseBean;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.player.ViewRoundHelper;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class LevelUpTaskDialogManager {

    /**
     * Package-level entry that hands straight to doShowPopup.
     */
    static void showLevelUpPopup(Activity activity, LevelUpTaskResponseBean response, int level) {
        doShowPopup(activity, response, level);
    }

    /**
     * Returns without showing anything when the activity is gone or the response has no content.
     * Showing a dialog on a finishing or destroyed activity would fail.
     */
    private static void doShowPopup(Activity activity, LevelUpTaskResponseBean response, int level) {
        if (activity == null
            || activity.isFinishing()
            || activity.isDestroyed()
            || response == null
            || response.getContent() == null) {
            return;
        }
        try {
            LevelUpTaskResponseBean.ContentDetail contentDetail = response.getContent();

            View contentView = activity.getLayoutInflater().inflate(R.layout.layout_leveup_task_dialog, null);

            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setView(contentView)
                    .setOnCancelListener(DialogInterface::dismiss).create();

            TextView popupHint = contentView.findViewById(R.id.popup_hint_tv);
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            TextView tvSubTitle = contentView.findViewById(R.id.tv_sub_title);
            TextView tvRewardDetail = contentView.findViewById(R.id.tv_reward_detail);
            SimpleDraweeView imgReward = contentView.findViewById(R.id.img_reward);
            SimpleDraweeView campaignPic = contentView.findViewById(R.id.campaign_pic);
            // Uses the server background color behind the campaign image, falling back to black
            // when the color cannot be parsed.
            campaignPic.setBackgroundColor(Util.parseColorSafely(contentDetail.getBgColor(),R.color.Black));
            campaignPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewRoundHelper.setRoundCorner(campaignPic, Util.getPxFromDp(20));

            // A needCloseBtn of exactly 1 stops outside touches from cancelling the dialog. Any
            // other value, such as 0, lets a touch outside close it.
            alertDialog.setCanceledOnTouchOutside(contentDetail.getNeedCloseBtn() != 1);
            // The transparent window background lets the layout's own rounded shapes show instead
            // of the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The close control logs event 14549 with the user id, level and reward type, then
            // dismisses.
            contentView.findViewById(R.id.campaign_close).setOnClickListener((v) -> {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14549)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("level",level)
                    .putParam("type",contentDetail.getRewardType()));
                alertDialog.dismiss();
            });
            TextView popupBtn = contentView.findViewById(R.id.popup_btn_tv);

            setBtnUi(popupBtn, contentDetail.getBtn());

            // Starts the top-up screen before logging event 14548 and dismissing. The dialog is
            // closed whether or not the user goes on to buy.
            popupBtn.setOnClickListener((v) -> {
                TopUpCoinsActivity.startTopupActivity(activity, 6);
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14548)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("level",level)
                    .putParam("type",contentDetail.getRewardType()));
                alertDialog.dismiss();
            });

            // Each text falls back to the popup_hint_text string when the server text is null or
            // empty, and each color falls back to white. A null title, subtitle, reward or
            // description object throws here, and the catch below then skips the popup.
            tvTitle.setText(TextUtils.isEmpty(contentDetail.getTitle().getText()) ? Util.getText(R.string.popup_hint_text) : contentDetail.getTitle().getText());
            tvTitle.setTextColor(Util.parseColorSafely(contentDetail.getTitle().getColor(),R.color.White));
            tvSubTitle.setText(TextUtils.isEmpty(contentDetail.getDeputyTitle().getText()) ? Util.getText(R.string.popup_hint_text) : contentDetail.getDeputyTitle().getText());
            tvSubTitle.setTextColor(Util.parseColorSafely(contentDetail.getDeputyTitle().getColor(),R.color.White));

            tvRewardDetail.setText(TextUtils.isEmpty(contentDetail.getRewardDesc().getText()) ? Util.getText(R.string.popup_hint_text):
                    contentDetail.getRewardDesc().getText());
            tvRewardDetail.setTextColor(Util.parseColorSafely(contentDetail.getRewardDesc().getColor(),R.color.White));
            popupHint.setText(TextUtils.isEmpty(contentDetail.getDesc().getText()) ? Util.getText(R.string.popup_hint_text):
                    contentDetail.getDesc().getText());
            popupHint.setTextColor(Util.parseColorSafely(contentDetail.getDesc().getColor(),R.color.White));
            // A URL ending in "webp" is loaded as an auto-playing animation, and any other URL as
            // a still image. A null URL throws and lands in the catch.
            if(contentDetail.getRewardPicUrl().endsWith("webp")){
                FrescoProxy.autoPlayAnimation(imgReward,contentDetail.getRewardPicUrl());
            }else {
                FrescoProxy.displayImage(imgReward, contentDetail.getRewardPicUrl());
            }
            popupBtn.setElevation(10);

            // The dialog is shown only after every view has been filled, so it never appears
            // half-built.
            alertDialog.show();

        } catch (Exception e) {
            // Any exception while building the dialog aborts the display; only the stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    @NonNull
    private static GradientDrawable getGradientDrawable(String startColor, String endColor) {
        final int[] colors = new int[]{Util.parseColorSafely(startColor,R.color.main_deep_grey), Util.parseColorSafely(endColor,R.color.main_deep_grey)};
        final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawable.setCornerRadius(Util.getPxFromDp(20));
        return gradientDrawable;
    }

    /**
     * Returns early when the config is missing or the level-up popup is disabled.
     */
    public static void levelUpCheckTask(Activity activity ,int level){
        SettingGeneralBean settingGeneralBean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if(null == settingGeneralBean || !settingGeneralBean.isEnable_popup_level_up()){
            return;
        }
        int storageLevel = SharedPreferencesFactory.getShowedLevelUpRewardDialog(activity);
        // -1 means no level has been stored yet. The first call only records the current level and
        // shows nothing. For example, with nothing stored and level 5, it stores 5 and returns; a
        // later call with level 6 passes 6 > 5 and makes the request.
        if(storageLevel == -1){
            SharedPreferencesFactory.setShowedLevelUpRewardDialog(activity,level);
            return;
        }
        // An equal or lower level makes no request, so each level triggers at most one popup.
        if(level > storageLevel) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("uid", Configs.GetUserId());
            parameters.put("level", level);
            RetrofitManager.getApiService().getLevelUpTask(parameters)
                    .subscribe(new BaseHttpObserver<LevelUpTaskResponseBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onNext(@NonNull LevelUpTaskResponseBean levelUpTaskResponseBean) {
                            super.onNext(levelUpTaskResponseBean);
                            // Both branches store the level, so a non-zero reply also blocks a
                            // later request for that level. The level is stored only inside
                            // onNext.
                            if (levelUpTaskResponseBean.getCode() == 0) {
                                showLevelUpPopup(activity, levelUpTaskResponseBean, level);
                                SharedPreferencesFactory.setShowedLevelUpRewardDialog(activity,level);
                            } else {
                                SharedPreferencesFactory.setShowedLevelUpRewardDialog(activity,level);
                            }
                        }
                    });
        }
    }

    /**
     * Passing the same color for both gradient ends gives the button a solid fill with rounded
     * corners. Button text color falls back to white.
     */
    private static void setBtnUi(TextView btn, LevelUpTaskResponseBean.ContentDetail.Lable popDetail) {
        btn.setText(popDetail.getText());
        btn.setTextColor(Util.parseColorSafely(popDetail.getTextColor(),R.color.White));
        btn.setBackgroundDrawable(getGradientDrawable(popDetail.getBgColor(),popDetail.getBgColor()));
    }
}
