/*
 * Shows the share button, its countdown text and an arrow hint on either the broadcaster or the
 * watcher screen, as directed by the presenter. Mode 1 reads the button from the broadcaster
 * layout, and any other mode reads it from the watcher layout. bindView must run before the other
 * methods, since they all use the views it finds.
 */
package fentario.mchatcore.ui.commonView.shareInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.ui.activity.privatemessage.ArrowTipsUtils;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.ActivityWatcherBinding;
import fentario.rings.databinding.LayoutLiveShareBtnBinding;

public class ShareBtnViewIml implements ShareBtnContract.View {

    private ShareBtnContract.Presenter mPresenter;

    private SimpleDraweeView imgLiveShareNew;
    private TextView tvCountDownShare;

    private ArrowTipsUtils shareBtnHintTips;

    private Context mContext;

    private int viewMode;
    private ActivityBroadcasterBinding broadcasterBinding;
    private ActivityWatcherBinding watcherBinding;


    @Override
    public void setPresenter(ShareBtnContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public ShareBtnViewIml(Context context, int mode) {
        mContext = context;
        viewMode = mode;
    }

    @Override
    public void bindView(View view) {
        // Both branches fill the same two fields, so the other methods work the same way in either
        // mode.
        if (viewMode == 1) {
            broadcasterBinding = ActivityBroadcasterBinding.bind(view);

            LayoutLiveShareBtnBinding btnBinding = broadcasterBinding.tinyWidgetInclude.inputActionLayout.shareLayout;
            imgLiveShareNew = btnBinding.imgLiveShareNew;
            tvCountDownShare = btnBinding.tvCountDownShare;
        } else {
            watcherBinding = ActivityWatcherBinding.bind(view);
            LayoutLiveShareBtnBinding btnBinding = watcherBinding.activityWatcherChatLayout.inputActionLayout.shareLayout;
            imgLiveShareNew = btnBinding.imgLiveShareNew;
            tvCountDownShare = btnBinding.tvCountDownShare;
        }
    }

    @Override
    public void hideCountDown() {
        tvCountDownShare.setVisibility(View.GONE);
    }

    @Override
    public void hidePopupHint() {
        // The reference is cleared so a later hint is built afresh.
        if (shareBtnHintTips != null) {
            shareBtnHintTips.hideTips();
            shareBtnHintTips = null;
        }
    }

    @Override
    public void hideShareBtn() {
        imgLiveShareNew.setVisibility(View.GONE);
        tvCountDownShare.setVisibility(View.GONE);
    }


    /**
     * 恢复初始状态
     */
    @Override
    public void reset() {
        imgLiveShareNew.setVisibility(View.GONE);
        tvCountDownShare.setVisibility(View.GONE);

        // Unlike hidePopupHint, this keeps the tips reference.
        if (shareBtnHintTips != null) {
            shareBtnHintTips.hideTips();
        }
    }

    @Override
    public void setCountDownText(String formatTime) {
        // Each update makes the countdown visible, so the first tick of the presenter's timer
        // reveals it.
        tvCountDownShare.setVisibility(View.VISIBLE);
        tvCountDownShare.setText(formatTime);
    }

    @Override
    public void showPopupHint(String tips) {
        // The tip view is inflated without a parent and then anchored to the share image, so the
        // image must already be bound.
        View viewTips = LayoutInflater.from(mContext).inflate(R.layout.recommed_gift_tips, null);
        TextView tvTip = viewTips.findViewById(R.id.recommend_tip);
        tvTip.setText(tips);
        shareBtnHintTips = new ArrowTipsUtils(mContext, viewTips, imgLiveShareNew);
        shareBtnHintTips.showGreenTips();
    }

    @Override
    public void showShareBtn(boolean isShow) {
        if (isShow) {
            imgLiveShareNew.setVisibility(View.VISIBLE);
            FrescoProxy.autoPlayImageRes(imgLiveShareNew, R.drawable.share_anim_btn_image);
            tvCountDownShare.setVisibility(View.GONE);
            // The click handler is rebound each time the button is shown. A click reaches the
            // presenter only once setPresenter has run.
            UIUtil.bindClickOn(imgLiveShareNew, v -> {
                if (mPresenter != null)
                    mPresenter.onShareBtnClicked();
            });
        } else {
            imgLiveShareNew.setVisibility(View.GONE);
            tvCountDownShare.setVisibility(View.GONE);
        }
    }
}
