/*
 * Shows a reward popup for a live push: a banner image, one styled button and a close icon. The
 * constructor builds the dialog without showing it. show() logs event 14406 and fetches the banner
 * bitmap, and only after a successful load fills the views and displays the dialog on the main
 * thread, so a failed fetch shows nothing. The button either just closes the dialog or requests
 * the reward, whose response rewrites the bean and redraws the views in place.
 */
package fentario.mchatcore.ui.dialog.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.push.entity.LivePushRewardBean;
import fentario.mchatcore.net.push.entity.RewardGetResBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BannerSettings;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.ui.activity.video.player.ViewRoundHelper;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class LivePushRewardDialog {
    private AlertDialog dialog;
    private Activity context;
    /**
     * Mutated: a reward response overwrites its top-up type, banner settings and title.
     */
    private LivePushRewardBean livePushRewardBean;
    private TextView popupBtn;
    private View campaignView;
    private SimpleDraweeView bgCover;
    /**
     * Used only as the "sid" parameter of statistics events 14406 and 14407.
     */
    private String sid;

    public LivePushRewardDialog(Activity context, LivePushRewardBean livePushRewardBean, String sid) {
        this.livePushRewardBean = livePushRewardBean;
        this.context = context;
        this.sid = sid;
        init();
    }


    private void initViewData() {
        // Without a bitmap, Fresco loads the banner's pic_url, which picks up a new image after
        // the reward response.
        initViewData(null);
    }

    private void initViewData(Bitmap bitmap) {
        BannerSettings bannerSettings = livePushRewardBean.getBannerSettings();
        // Missing banner settings leave the views untouched.
        if (bannerSettings == null) return;
        setBtnUi(popupBtn, bannerSettings);
        popupBtn.setText(bannerSettings.getText());
        if (bitmap != null)
            bgCover.setImageBitmap(bitmap);
        else
            FrescoProxy.displayImage(bgCover, bannerSettings.getPic_url());
        ViewRoundHelper.setRoundCorner(bgCover, Util.getPxFromDp(20));
    }


    @NonNull
    private GradientDrawable getGradientDrawable(String left, String right) {
        // Left-to-right gradient from two color strings, each passed to Util.parseColorSafely with
        // R.color.main_deep_grey; its 20 dp radius matches the banner's rounding.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Util.parseColorSafely(left, R.color.main_deep_grey), Util.parseColorSafely(right, R.color.main_deep_grey)});
        gradientDrawable.setCornerRadius(Util.getPxFromDp(20));
        return gradientDrawable;
    }

    private void getReward() {
        ProfileDataManager.getInstance().getLivePopupReward(livePushRewardBean.getRewardId()).subscribe(new BaseHttpObserver<RewardGetResBean>() {
            @Override
            public void onNext(RewardGetResBean rewardGetResBean) {
                // A non-null reward popup overwrites three bean fields and redraws; either way the
                // dialog stays open.
                super.onNext(rewardGetResBean);
                LivePushRewardBean rewardPopUp = rewardGetResBean.getRewardPopUp();
                if (rewardPopUp == null) return;
                livePushRewardBean.setTopUpType(rewardPopUp.getTopUpType());
                livePushRewardBean.setBannerSettings(rewardPopUp.getBannerSettings());
                livePushRewardBean.setTitle(rewardPopUp.getTitle());
                initViewData();
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                // A bad request closes the popup before the base observer handles the error.
                dialog.dismiss();
                return super.onBadRequest(errorBean);
            }
        });
    }

    private void init() {
        campaignView = context.getLayoutInflater().inflate(R.layout.layout_home_campaign, null);
        popupBtn = campaignView.findViewById(R.id.popup_btn_tv);
        bgCover = campaignView.findViewById(R.id.campaign_pic);
        // The dialog is only created here; it is displayed once the banner image has loaded.
        dialog = new AlertDialog.Builder(context).setView(campaignView).create();
        // Outside taps do not close it; the close icon and the button do.
        dialog.setCanceledOnTouchOutside(false);
        // Color 0 is fully transparent, so only the layout's rounded banner shows instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        campaignView.findViewById(R.id.campaign_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        popupBtn.setOnClickListener(v -> {
            // Top-up type 3 only closes the dialog; any other type requests the reward by id and
            // logs event 14407, leaving the dialog open.
            if (livePushRewardBean.getTopUpType() == 3) {
                dialog.dismiss();
            } else {
                getReward();
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14407).putParam("sid", sid));
            }
        });
    }


    private StateListDrawable makeSelector(BannerSettings bannerSettings) {
        StateListDrawable res = new StateListDrawable();
        // The old gradient fades out over 400 ms when the pressed state ends.
        res.setExitFadeDuration(400);

        // Order matters: StateListDrawable takes the first matching state, and the empty state set
        // matches everything, so it has to come after the pressed state.
        res.addState(new int[]{android.R.attr.state_pressed}, getGradientDrawable(bannerSettings.getButton_press_left(), bannerSettings.getButton_press_right()));

        res.addState(new int[]{}, getGradientDrawable(bannerSettings.getButton_normal_left(), bannerSettings.getButton_normal_right()));
        return res;
    }


    private void setBtnUi(TextView textView, BannerSettings bannerSettings) {
        textView.setText(bannerSettings.getText());
        textView.setTextColor(Util.parseColorSafely(bannerSettings.getText_color(), R.color.Black));
        textView.setBackgroundDrawable(makeSelector(bannerSettings));
    }

    public void show() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14406).putParam("sid", sid));
        // Reads banner settings without a null check; the dialog is shown only from the success
        // callback, and onFail does nothing.
        FrescoProxy.fetchImage(context, livePushRewardBean.getBannerSettings().getPic_url(), new FrescoProxy.OnFetchImageListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // View work is posted to the main thread, and the check skips showing once the
                // activity is finishing or the dialog is gone.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (context != null && !context.isFinishing() && dialog != null) {
                        initViewData(bitmap);
                        dialog.show();
                    }
                });

            }

            @Override
            public void onFail() {
            }
        });
    }
}
