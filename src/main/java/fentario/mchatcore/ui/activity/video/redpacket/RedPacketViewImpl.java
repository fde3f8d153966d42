/*
 * Drives the floating red-packet entry in a live room, on either the broadcaster screen or the
 * watcher screen. bindView takes the widgets from the matching layout binding, and the other
 * methods set their visibility, count badge, avatar and position as the presenter reports state.
 * The shared state is hasRedPacket: showNextRedPacket sets it, onRedPacketEmpty clears it, and
 * checkForImmersionMode reads it together with the global immersion flag to decide whether the
 * entry shows. bindView must run before any other view method, because every one of them uses the
 * widget fields it fills.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader2.ImageLoader;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketDetailBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.ActivityWatcherBinding;

public class RedPacketViewImpl implements RedPacketContract.View {
    private ActivityBroadcasterBinding broadcasterBinding;
    private ActivityWatcherBinding watcherBinding;
    private boolean isRedPacketInGame;
    private Activity context;
    /**
     * A value of 1 selects the broadcaster layout in bindView; any other value selects the watcher
     * layout.
     */
    private int viewMode;
    private RedPacketContract.Presenter presenter;

    private ConstraintLayout layoutRedPacket1;
    private ConstraintLayout layoutRedPacket;
    /**
     * True from showNextRedPacket until onRedPacketEmpty; checkForImmersionMode uses it to choose
     * between showing and hiding the entry.
     */
    private boolean hasRedPacket = false;
    private ImageView imgHead123;
    private TextView tvCountDown;
    private TextView tvCount;
    private ConstraintLayout layoutRoot;

    private RedPacketViewImpl(Activity context, boolean isRedPacketInGame, int viewMode) {
        this.context = context;
        this.isRedPacketInGame = isRedPacketInGame;
        this.viewMode = viewMode;
    }

    /**
     * The two factories differ only in the isRedPacketInGame flag they store.
     */
    public static RedPacketViewImpl CreateRedPacket(Activity context, int viewMode) {
        RedPacketViewImpl instance = new RedPacketViewImpl(context, false, viewMode);
        return instance;
    }

    public static RedPacketViewImpl CreateRedPacketInGame(Activity context, int viewMode) {
        RedPacketViewImpl instance = new RedPacketViewImpl(context, true, viewMode);
        return instance;
    }

    @Override
    public void bindView(View parentView) {
        if (viewMode == 1) {
            broadcasterBinding = ActivityBroadcasterBinding.bind(parentView);
            layoutRedPacket1 = broadcasterBinding.tinyWidgetInclude.layoutRedPacketInlive.layoutRedPacket1;
            layoutRedPacket = broadcasterBinding.tinyWidgetInclude.layoutRedPacketInlive.layoutRedPacket;
            imgHead123 = broadcasterBinding.tinyWidgetInclude.layoutRedPacketInlive.imgHead123;
            tvCountDown = broadcasterBinding.tinyWidgetInclude.layoutRedPacketInlive.tvCountDown;
            tvCount = broadcasterBinding.tinyWidgetInclude.layoutRedPacketInlive.tvCount;
            layoutRoot = broadcasterBinding.layoutRedPacketInlive.layoutRoot;
        } else {
            watcherBinding = ActivityWatcherBinding.bind(parentView);
            layoutRedPacket1 = watcherBinding.activityWatcherChatLayout.layoutRedPacketInlive.layoutRedPacket1;
            layoutRedPacket = watcherBinding.activityWatcherChatLayout.layoutRedPacketInlive.layoutRedPacket;
            imgHead123 = watcherBinding.activityWatcherChatLayout.layoutRedPacketInlive.imgHead123;
            tvCountDown = watcherBinding.activityWatcherChatLayout.layoutRedPacketInlive.tvCountDown;
            tvCount = watcherBinding.activityWatcherChatLayout.layoutRedPacketInlive.tvCount;
            layoutRoot = watcherBinding.activityWatcherChatLayout.layoutRedPacketInlive.layoutRoot;
        }

        // The tap handler reads presenter only when tapped, so setPresenter has to run before the
        // first tap but not before bindView.
        UIUtil.bindClickOn(layoutRedPacket1, input -> presenter.onRedPacketClick());
    }

    @Override
    public void checkForImmersionMode() {
        // Immersion mode takes priority: the entry is hidden even when hasRedPacket is true.
        if (LiveStateManager.getInstance().isImmersionMode()) {
            hideRedPacket();
            return;
        } else if (hasRedPacket) {
            showRedPacket();
            // Shows the entry at once, then checks again 888 ms later on the main thread. The
            // delayed pass re-reads only hasRedPacket, so an onRedPacketEmpty call in between
            // hides the entry.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (hasRedPacket) {
                    showRedPacket();
                } else {
                    hideRedPacket();
                }
            }, 888, TimeUnit.MILLISECONDS);
        } else {
            hideRedPacket();
        }
    }

    @Override
    public void hideRedPacket() {
        // Only the packet layout is set to GONE; layoutRoot and the header wrappers keep their
        // visibility.
        if (layoutRedPacket.getVisibility() != View.GONE) {
            layoutRedPacket.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewLocation(LiveBean liveBean) {
        // The host also gets its start margin cleared, while others change only the top margin. In
        // both cases the top margin is 52 dp for a video-type live and 188 dp otherwise, converted
        // to pixels.
        if (liveBean.getHostId() == Configs.GetUserId()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutRedPacket1.getLayoutParams();
            layoutParams.topMargin = Util.getPxFromDp(liveBean.isVideoType() ? 52 : 188);
            layoutParams.setMarginStart(0);
            layoutRedPacket1.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutRedPacket1.getLayoutParams();
            layoutParams.topMargin = Util.getPxFromDp(liveBean.isVideoType() ? 52 : 188);
            layoutRedPacket1.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onRedPacketEmpty() {
        hasRedPacket = false;
    }

    @Override
    public void setCountDownText(String s) {
        tvCountDown.setText(s);
    }

    @Override
    public void setPresenter(RedPacketContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNextRedPacket(RedPacketDetailBean redPacketCardBean) {
        // When the feature is off the entry is hidden, but hasRedPacket keeps its earlier value.
        if (RedPacketManager.getInstance().isRedPacketFunctionOn()) {
            layoutRedPacket.setVisibility(View.VISIBLE);
            // When the sender uses the incognito privilege, a fixed mystery-person image is shown
            // instead of the sender's avatar URL.
            if (redPacketCardBean.isOpenIcognitoPrivilege()) {
                ImageLoader.load(imgHead123, R.drawable.img_mystery_person_m);
            } else {
                String imgUrl = redPacketCardBean.getSenderAvatar();
                ImageLoader.load(imgHead123, imgUrl);
            }

            hasRedPacket = true;
            showRedPacket();
            // Runs after showRedPacket so that immersion mode can hide the entry again straight
            // away.
            checkForImmersionMode();
        } else {
            hideRedPacket();
        }
    }

    public void showRedPacket() {
        // Only the binding chosen in bindView is non-null, so only that screen's header wrapper is
        // made visible.
        if (watcherBinding != null) {
            watcherBinding.activityWatcherChatLayout.headerEntranceWrap.setVisibility(View.VISIBLE);
        }
        if (broadcasterBinding != null) {
            broadcasterBinding.tinyWidgetInclude.headerOpWrap.setVisibility(View.VISIBLE);
        }

        layoutRoot.setVisibility(View.VISIBLE);
        layoutRedPacket.setVisibility(View.VISIBLE);
    }

    @Override
    public void showView(boolean showView) {
        // INVISIBLE keeps the root's space in the layout, unlike the GONE used by hideRedPacket.
        layoutRoot.setVisibility(showView ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateRedPacketCount(int totalCount) {
        // The badge appears only for more than one packet: a count of 3 shows "3", while 1 or 0
        // hides the badge.
        if (totalCount > 1) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(Integer.toString(totalCount));
        } else {
            tvCount.setVisibility(View.GONE);
        }

        checkForImmersionMode();
    }
}
