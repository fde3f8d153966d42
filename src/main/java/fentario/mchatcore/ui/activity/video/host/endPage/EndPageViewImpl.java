/*
 * Drives the host's end-of-broadcast summary page, which sits in a ViewStub until it is needed.
 * bindView must run first to find the stub. Then inflate creates the layout once and wires its
 * listeners and remote-config visibility in bindViewAfterInflate. After that, the presenter pushes
 * stats through the setters, and show and hide toggle the inflated root. The cover URL is held in
 * a field, so a value given before inflation is applied once the layout appears, and update can
 * replace it later.
 */
package fentario.mchatcore.ui.activity.video.host.endPage;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.EndBroadcastBean;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.HostLiveEndPageBinding;

/**
 * View half of the end-page contract; it also handles the clicks on the root, the close button and
 * the diamond button itself.
 */
public class EndPageViewImpl implements EndPageContract.View, View.OnClickListener {
    Activity mActivity;
    /**
     * Set through setPresenter; the click handler calls it without a null check, while the replay
     * checkbox listener checks for null first.
     */
    EndPageContract.Presenter mPresenter;
    ViewStub mStubRoot;
    /**
     * Null until inflate runs; most setters use it without a check, so they must be called only
     * after inflate.
     */
    private HostLiveEndPageBinding endPageBinding;
    LoadingDialog mLoadingDialog;

    @Override
    public void setPresenter(EndPageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public EndPageViewImpl(Activity activity, String await_sec, String coverUrl, String earn) {
        this.mActivity = activity;
        this.mCoverUrl = coverUrl;
    }

    /**
     * Runs once, straight after the stub is inflated. Three remote-config flags each choose
     * VISIBLE or GONE: one for the earnings text, one for the diamond count with its icon, and one
     * for the my-diamond button.
     */
    private void bindViewAfterInflate() {
        // Giving the root a click listener makes it clickable, so taps on empty parts of the page
        // stop here instead of reaching views underneath; onClick matches neither id for the root
        // and does nothing.
        endPageBinding.getRoot().setOnClickListener(this);
        endPageBinding.endClose.setOnClickListener(this);
        endPageBinding.watchedLabel.setText(Util.getText(R.string.watched));
        endPageBinding.giftLabel.setText(Util.getText(R.string.gifts));
        FrescoProxy.displayImage(endPageBinding.cover, mCoverUrl);

        endPageBinding.viewMyDiamond.setOnClickListener(this);


        if(FireBaseRemoteConfigManager.getIns().show("show_currency_end_broadcast")){
            endPageBinding.canEarn.setVisibility(View.VISIBLE);
        }else{
            endPageBinding.canEarn.setVisibility(View.GONE);
        }

        if(FireBaseRemoteConfigManager.getIns().show("show_diamond_end_broadcast")){
            endPageBinding.diamond.setVisibility(View.VISIBLE);
            endPageBinding.diamondIcon.setVisibility(View.VISIBLE);
        }else{
            endPageBinding.diamond.setVisibility(View.GONE);
            endPageBinding.diamondIcon.setVisibility(View.GONE);
        }

        if(FireBaseRemoteConfigManager.getIns().show("show_my_diamond_button_end_broadcast")){
            endPageBinding.viewMyDiamond.setVisibility(View.VISIBLE);
        }else{
            endPageBinding.viewMyDiamond.setVisibility(View.GONE);
        }

        endPageBinding.saveReplayCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(mPresenter != null){
                mPresenter.onSaveReplayStatusChange(isChecked);
            }
        });
        ApiCompatUtil.setImmersionAdapter(mActivity, endPageBinding.endClose);
    }

    @Override
    public void bindView(View root) {
        // Only looks the stub up; nothing is inflated until inflate is called.
        mStubRoot = root.findViewById(R.id.end_page_view_stub);
    }

    @Override
    public void hide() {
        if(endPageBinding != null){
            endPageBinding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void inflate() {
        // A ViewStub can be inflated only once because it replaces itself in its parent, so the
        // null check turns repeat calls into no-ops.
        if (endPageBinding == null) {
            View view = mStubRoot.inflate();
            endPageBinding = HostLiveEndPageBinding.bind(view);
            bindViewAfterInflate();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_my_diamond) {
            mPresenter.onTapMyDiamond();
        } else if (id == R.id.end_close) {
            mActivity.finish();
        }
    }

    @Override
    public void setCanGetText(EndBroadcastBean endBroadcastBean) {
        if(endPageBinding.canEarn != null){
            // A null bean is shown as zero earnings with an empty currency, giving text such as
            // "≈0.00 " with a trailing space.
            double earn = endBroadcastBean == null ? 0 : endBroadcastBean.getEarning();
            String currency = endBroadcastBean == null ? "" : endBroadcastBean.getCurrency();

            // With the diamond flag on, the amount gets an approximately-equal prefix; with it
            // off, the amount is plain but drawn at 18dp in bold.
            if(FireBaseRemoteConfigManager.getIns().show("show_diamond_end_broadcast")){
                String text = "\u2248" + earn + " " + currency;
                // Concatenating a double gives "0.0" for zero, so zero is replaced by a fixed
                // "0.00"; other values keep Java's default form, e.g. 12.5 with "USD" gives "≈12.5
                // USD".
                if (earn == 0D) {
                    text = "\u22480.00" + " " + currency;
                }
                endPageBinding.canEarn.setText(text);
            }else{
                String text = earn + " " + currency;
                if (earn == 0D) {
                    text = "0.00" + " " + currency;
                }
                endPageBinding.canEarn.setText(text);
                endPageBinding.canEarn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                endPageBinding.canEarn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    @Override
    public void setDiamond(String diamond) {
        if (endPageBinding.diamond != null) {
            endPageBinding.diamond.setText(diamond);
        }
    }

    @Override
    public void setDuration(String duration) {
        if (endPageBinding.duration != null) {
            endPageBinding.duration.setText(duration);
            endPageBinding.tvDuration.setText(Util.getText(R.string.live_end_duration, duration));
        }
    }

    @Override
    public void setGifts(String gifts) {
        if (endPageBinding.gift != null) {
            endPageBinding.gift.setText(gifts);
        }
    }

    @Override
    public void setMaxViewer(String maxViewer) {
        if (endPageBinding.maxViewer != null) {
            endPageBinding.maxViewer.setText(maxViewer);
        }
    }

    @Override
    public void setOtherInfos(EndBroadcastBean endBroadcastBean) {
        // Expects a non-null bean. Each experience part is shown with a leading plus, and its
        // progress bar is set from the matching progress value.
        endPageBinding.tvDurationExp.setText("+" + endBroadcastBean.getDuration_exp());
        endPageBinding.tvDiamondsExp.setText("+" + endBroadcastBean.getReceived_diamonds_exp());
        endPageBinding.tvSupportsExp.setText("+" + endBroadcastBean.getGift_supporters_exp());
        endPageBinding.progressBar1.setProgress(endBroadcastBean.getDuration_progress());
        endPageBinding.progressBar2.setProgress(endBroadcastBean.getReceived_diamonds_progress());
        endPageBinding.progressBar3.setProgress(endBroadcastBean.getGift_supporters_progress());
        endPageBinding.tvCurrentExp.setText("(+" + endBroadcastBean.getTotal_exp() + ")");
        endPageBinding.tvSupports.setText(Util.getText(R.string.live_end_supports, "" + endBroadcastBean.getGift_supporters()));

        // The rules link opens through UrlActionHandler and logs a statistics event carrying the
        // current user id.
        endPageBinding.tvRules.setOnClickListener(v -> {
            UrlActionHandler urlActionHandler = new UrlActionHandler(mActivity);
            urlActionHandler.handlerUrl("https://www.live-app.example/web/faqs/liverule");
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14560)
                    .putParam("user_id", Configs.GetUserId()));
        });
    }

    @Override
    public void setSaveReplayVisiable(boolean isVisiable) {
        // INVISIBLE rather than GONE keeps the layout's space, so neighbouring views don't shift
        // when replay saving isn't offered.
        if(endPageBinding.saveReplayLayout != null && endPageBinding.saveReplayCheckbox != null){
            if(isVisiable){
                endPageBinding.saveReplayLayout.setVisibility(View.VISIBLE);
            }else{
                endPageBinding.saveReplayLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setTitle(String title) {
        if (endPageBinding.title != null) {
            endPageBinding.title.setText(title);
        }
    }

    @Override
    public void setWatched(String watched) {
        if (endPageBinding.watched != null) {
            endPageBinding.watched.setText(watched);
        }
    }

    @Override
    public void show() {
        if(endPageBinding != null){
            endPageBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        // A dialog can't be shown on a finishing or destroyed activity, so the call is skipped in
        // that case.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        if (isShow) {
            // The dialog is created on first show and reused until a hide clears the field.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.show(mActivity);
            } else {
                mLoadingDialog.show();
            }
        } else {
            // Dismiss errors are caught and printed, and the finally block clears the field either
            // way, so the next show builds a fresh dialog.
            try {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                mLoadingDialog = null;
            }
        }
    }

    /**
     * Written by the constructor and by update, and read in bindViewAfterInflate.
     */
    String mCoverUrl;

    @Override
    public void update(String await_sec, String coverUrl, String earn) {
        this.mCoverUrl = coverUrl;
        // Before inflation only the field is set, and bindViewAfterInflate loads it later; an
        // empty URL leaves the current image in place.
        if (!Util.isNullOrEmpty(mCoverUrl) && endPageBinding != null && endPageBinding.cover != null) {
            FrescoProxy.displayImage(endPageBinding.cover, mCoverUrl);
        }
    }
}
