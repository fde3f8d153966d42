/*
 * Drives a share button and its countdown label as the View side of a ShareBtnContract pair: the
 * presenter pushes state in through the overridden methods, and taps go back to it through
 * onBtnClick. bindView must run before any other method, because every method uses the
 * ButterKnife-bound fields imgShare and tvCountDown. The arrow hint is built on demand in
 * showPopupHint and kept in shareBtnHintTips so that the hide and reset paths can close it.
 */
package fentario.mchatcore.ui.commonView.shareButton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.ui.activity.privatemessage.ArrowTipsUtils;
import fentario.rings.loops.R;

public class ShareBtnViewIml implements ShareBtnContract.View {

    @BindView(R.id.img_live_share_new)
    SimpleDraweeView imgShare;
    @BindView(R.id.tv_count_down_share)
    TextView        tvCountDown;

    private ShareBtnContract.Presenter mPresenter;
    /**
     * Holds the hint shown most recently; it is null before any hint is shown and after
     * hidPopupHint runs.
     */
    private ArrowTipsUtils shareBtnHintTips;
    private Context mContext;

    public ShareBtnViewIml(Context context){
        mContext = context;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setCountDownText(String text) {
        // Setting text also makes the label visible, so a countdown hidden by hidCountDown or
        // showShareBtn shows again on the next update.
        tvCountDown.setVisibility(View.VISIBLE);
        tvCountDown.setText(text);
    }

    @Override
    public void showShareBtn(LiveShareInfo liveShareInfo) {
        if (liveShareInfo.isShowShare()){
            imgShare.setVisibility(View.VISIBLE);
            FrescoProxy.autoPlayImageRes(imgShare, R.drawable.share_anim_btn_image);
            tvCountDown.setVisibility(View.GONE);

            // throttleFirst drops any tap within one second of an accepted tap, so taps at 0s,
            // 0.4s and 1.2s reach the presenter twice.
            RxView.clicks(imgShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(object -> {
                // Taps that arrive before setPresenter has been called are ignored.
                if (mPresenter != null){
                    mPresenter.onBtnClick();
                }
            });
        }else {
            imgShare.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.GONE);
        }
    }


    @Override
    public void showPopupHint(String hintText) {
        View customView = LayoutInflater.from(mContext).inflate(R.layout.recommed_gift_tips, null);
        ((TextView)customView.findViewById(R.id.recommend_tip)).setText(hintText);
        // The hint is anchored to imgShare, so its arrow points at the share button.
        shareBtnHintTips = new ArrowTipsUtils(mContext, customView, imgShare);
        shareBtnHintTips.showGreenTips();
    }

    @Override
    public void hidShareBtn() {
        imgShare.setVisibility(View.GONE);
        tvCountDown.setVisibility(View.GONE);
    }

    @Override
    public void hidCountDown() {
        tvCountDown.setVisibility(View.GONE);
    }

    @Override
    public void hidPopupHint() {
        if (shareBtnHintTips != null){
            shareBtnHintTips.hideTips();
            shareBtnHintTips = null;
        }
    }

    @Override
    public void setPresenter(ShareBtnContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void reset() {
        imgShare.setVisibility(View.GONE);
        tvCountDown.setVisibility(View.GONE);
        // Unlike hidPopupHint, this keeps the reference, so a later hidPopupHint calls hideTips on
        // the same hint again.
        if (shareBtnHintTips !=null )shareBtnHintTips.hideTips();
    }
}
