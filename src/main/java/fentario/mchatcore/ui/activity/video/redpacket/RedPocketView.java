/*
 * Shows the red packet badge on a live screen as the passive view of the contract. bindView must
 * run first: it fills the annotated fields through ButterKnife and routes taps on the packet
 * layout to the presenter. After that the presenter pushes state in: the position by live type,
 * the next sender's avatar, the pending count, the countdown text and the root visibility.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketDetailBean;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public class RedPocketView implements RedPocketContract$View {
    @BindView(R.id.img_head123)
    SimpleDraweeView imgHead;
    @BindView(R.id.layout_red_packet)
    View layoutRedPacket;
    @BindView(R.id.layout_red_packet1)
    View layoutRedPacket1;
    @BindView(R.id.layout_root)
    View layoutRoot;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_count)
    TextView tvRedPacketCount;
    RedPocketContract$Presenter presenter;

    public RedPocketView(Activity activity) {

    }

    @Override
    public void bindView(View convertView) {
        ButterKnife.bind(RedPocketView.this, convertView);
        // presenter is read when the tap happens, not when binding, so setPresenter may be called
        // before or after bindView as long as it comes before the first tap.
        layoutRedPacket1.setOnClickListener(v -> presenter.onRedPacketClick());
    }

    @Override
    public void hidRedPocket() {
        layoutRedPacket.setVisibility(View.GONE);
    }

    @Override
    public void initBiewLocation(LiveBean liveBean) {
        // Both branches set the same top margin, and only the host's own session also zeroes the
        // start margin. Example: a viewer of a non-video session gets 160dp from the top.
        if (liveBean.getHostId() == Configs.GetUserId()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutRedPacket1.getLayoutParams();
            layoutParams.topMargin = Util.getPxFromDp(liveBean.isVideoType() ? 52 : 160);
            layoutParams.setMarginStart(0);
            layoutRedPacket1.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutRedPacket1.getLayoutParams();
            layoutParams.topMargin = Util.getPxFromDp(liveBean.isVideoType() ? 52 : 160);
            layoutRedPacket1.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setCountDownText(String countDownText) {
        tvCountDown.setText(countDownText);
    }

    @Override
    public void showNextRedPacket(final RedPacketDetailBean nextRedPacket) {
        // The global switch in RedPacketManager overrides the pushed packet. When the switch is
        // off, the layout is hidden and the bean is never read.
        if (RedPacketManager.getInstance().isRedPacketFunctionOn()) {
            layoutRedPacket.setVisibility(View.VISIBLE);
            String imgUrl = nextRedPacket.getSenderAvatar();
            FrescoProxy.displayImage(imgHead, imgUrl);
        } else {
            layoutRedPacket.setVisibility(View.GONE);
        }

    }

    @Override
    public void toggleRedPocketVisible(boolean isVisible) {
        // INVISIBLE keeps the root's space in the layout, unlike the GONE used for the inner
        // packet layout.
        layoutRoot.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateRedPocketCount(int count) {
        // A count of 0 or 1 hides the number, so it only appears from 2 upward; for example, 3
        // shows "3".
        if (count > 1) {
            tvRedPacketCount.setVisibility(View.VISIBLE);
            tvRedPacketCount.setText("" + count);
        } else {
            tvRedPacketCount.setVisibility(View.GONE);
        }
    }


    @Override
    public void setPresenter(RedPocketContract$Presenter presenter) {
        this.presenter = presenter;
    }
}
