/*
 * Shows and updates the top information area of a live room: the top fans list, the diamond and UV
 * counters, the operation banner entrances, the quick-send gift view and the official house
 * header. bindView must run first, because it fills every widget field from either the broadcaster
 * or the watcher layout, depending on viewMode. setPresenter must be called before any click can
 * fire, since the listeners forward to mPresenter. The isHost flag and the showFifa flag decide
 * which entrance widgets stay hidden. The presenter drives every show, hide and count method.
 */
package fentario.mchatcore.ui.commonView.topfans;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.LiveShowQuickSendGiftViewEven;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.QuickSendGiftResponseBean;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.video.host.newhostreword.NewHostRewardView;
import fentario.mchatcore.ui.activity.video.host.quicklevelup.QuickLevelUpView;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.view.QuickSendGiftLayout;
import fentario.mchatcore.ui.view.SpecialOperationLayout;
import fentario.mchatcore.ui.widget.OfficialLive.OfficialLiveHeaderView;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.ActivityWatcherBinding;

import org.greenrobot.eventbus.EventBus;

public class TopInfoViewImpl implements TopInfoContract.View {
    private SpecialOperationLayout audioOpLayout;
    TopInfoContract.Presenter mPresenter;
    NewHostRewardView newHostRewardView;
    private OfficialLiveHeaderView officialHouseInfo;
    private SimpleDraweeView opEntrance;
    private FrameLayout opEntranceWrap;
    private LinearLayout opEntranceWrap2;
    private QuickLevelUpView quickLevelUpView;
    /**
     * Set by onCheckFifaNudgeEventChanged. For a host, it keeps the right special layout hidden in
     * showRightOpEntrance; for a watcher, it keeps the left entrance hidden in showOpEntrance.
     */
    private boolean showFifa;
    private SpecialOperationLayout specialOpLayout;
    private RelativeLayout topFansContainer;
    private LinearLayout topFansCountContainer;
    private RecyclerView topFansList;
    private TextView totalDiamond;
    private TextView totalUv;
    private QuickSendGiftLayout watchSendQuickGiftView;
    private ActivityWatcherBinding watcherBinding;
    /**
     * Read only inside bindView, so setLiveType has to be called before bindView for the reward
     * view to receive it.
     */
    private int liveType = 0;
    private Context mContext;
    private boolean isHost;
    private ActivityBroadcasterBinding broadcasterBinding;
    /**
     * A value of 1 selects the broadcaster binding, and any other value selects the watcher
     * binding.
     */
    private int viewMode;

    @Override
    public void setPresenter(TopInfoContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Only stores the arguments; no view is touched until bindView runs.
     */
    public TopInfoViewImpl(Context context, boolean isHost, int viewMode) {
        this.mContext = context;
        this.isHost = isHost;
        this.viewMode = viewMode;
    }

    @Override
    public void bindView(View rootView) {
        // Both branches fill the same fields from different layout paths. In watcher mode most
        // widgets sit under the chat layout, but the quick gift view hangs directly off the root
        // binding.
        if (this.viewMode == 1) {

            broadcasterBinding = ActivityBroadcasterBinding.bind(rootView);
            this.specialOpLayout = broadcasterBinding.tinyWidgetInclude.specialOpLayout;
            this.audioOpLayout = broadcasterBinding.tinyWidgetInclude.audioOpLayout;
            this.topFansContainer = broadcasterBinding.tinyWidgetInclude.topFansContainer;
            this.opEntranceWrap = broadcasterBinding.tinyWidgetInclude.opEntranceWrap;
            this.topFansCountContainer = broadcasterBinding.tinyWidgetInclude.topFansCountContainer;
            this.opEntranceWrap2 = broadcasterBinding.tinyWidgetInclude.opEntranceWrap2;
            this.opEntrance = broadcasterBinding.tinyWidgetInclude.opEntrance;
            this.watchSendQuickGiftView =  broadcasterBinding.tinyWidgetInclude.watchSendQuickGiftView;
            this.officialHouseInfo = broadcasterBinding.tinyWidgetInclude.officialHouseInfo;
            this.topFansList = broadcasterBinding.tinyWidgetInclude.topFansList;
            this.totalDiamond = broadcasterBinding.tinyWidgetInclude.totalDiamond;
            this.totalUv = broadcasterBinding.tinyWidgetInclude.totalUv;

        } else {

            watcherBinding = ActivityWatcherBinding.bind(rootView);
            this.specialOpLayout = watcherBinding.activityWatcherChatLayout.opEntranceLayout.specialOpLayout;
            this.audioOpLayout = watcherBinding.activityWatcherChatLayout.opEntranceLayout.audioOpLayout;
            this.topFansContainer = watcherBinding.activityWatcherChatLayout.topFansContainer;
            this.opEntranceWrap = watcherBinding.activityWatcherChatLayout.opEntranceLayout.opEntranceWrap;
            this.topFansCountContainer = watcherBinding.activityWatcherChatLayout.topFansCountContainer;
            this.opEntranceWrap2 = watcherBinding.activityWatcherChatLayout.opEntranceLayout.opEntranceWrap2;
            this.opEntrance = watcherBinding.activityWatcherChatLayout.opEntranceLayout.opEntrance;
            this.watchSendQuickGiftView =  watcherBinding.watchSendQuickGiftView;
            this.officialHouseInfo = watcherBinding.activityWatcherChatLayout.officialHouseInfo;
            this.topFansList = watcherBinding.activityWatcherChatLayout.topFansList;
            this.totalDiamond = watcherBinding.activityWatcherChatLayout.totalDiamond;
            this.totalUv = watcherBinding.activityWatcherChatLayout.totalUv;
        }


        // Lays the top fans out in one horizontal row; the adapter arrives later through
        // setTopFansAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topFansList.setLayoutManager(linearLayoutManager);
        // findViewById returns null when the layout has no such id, hence the null check. The
        // reward view gets the liveType value held at this moment.
        this.newHostRewardView = (NewHostRewardView) rootView.findViewById(R.id.new_host_reward_view);
        if (this.newHostRewardView != null) {
            this.newHostRewardView.setLiveType(this.liveType);
        }
        // Unlike the reward view, this reference is used later in setSessionId without a null
        // check.
        quickLevelUpView = (QuickLevelUpView) rootView.findViewById(R.id.quick_level_up_view);
        // Both listeners call mPresenter when clicked, not when bound, so the presenter may be set
        // after bindView as long as it is set before any user tap.
        UIUtil.bindClickOn(opEntrance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openOpActivityPage();
            }
        });
        UIUtil.bindClickOn(topFansCountContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showSupportersDialog();
            }
        });
    }

    /**
     * Stops any running animation first when the banner is null or not a GIF, so an old GIF does
     * not keep animating behind a new static image or a hidden view. Then, for a host, a false
     * show flag or a null banner hides and clears the view; otherwise it shows a GIF or a static
     * picture. For a watcher, showFifa also hides it. Example: watcher, show=true, non-null
     * banner, showFifa=true gives GONE and a cleared image.
     */
    private void showOpEntrance(SimpleDraweeView entranceView, boolean show, LiveBannerBean bannerBean) {
        Animatable bannerAnimation;
        if (bannerBean == null) {
            if (!(entranceView == null || entranceView.getController() == null)) {
                bannerAnimation = entranceView.getController().getAnimatable();
                if (bannerAnimation != null) {
                    bannerAnimation.stop();
                }
            }
        } else if (!bannerBean.isGifBanner() && entranceView != null && entranceView.getController() != null) {
            bannerAnimation = entranceView.getController().getAnimatable();
            if (bannerAnimation != null) {
                bannerAnimation.stop();
            }
        }
        if (isHost) {
            if (!show || bannerBean == null) {
                entranceView.setVisibility(View.GONE);
                FrescoProxy.clearImage(entranceView);
                return;
            }
            entranceView.setVisibility(View.VISIBLE);
            // A GIF banner whose gifPic is null falls back to the static picUrl.
            if (bannerBean.isGifBanner() && bannerBean.getGifPic() != null) {
                FrescoProxy.autoPlayAnimation(entranceView, bannerBean.getGifPic().getUrl());
                return;
            }
            FrescoProxy.displayImage(entranceView, bannerBean.getPicUrl());
            return;
        }
        if (!show || bannerBean == null || showFifa) {
            entranceView.setVisibility(View.GONE);
            FrescoProxy.clearImage(entranceView);
        } else {
            entranceView.setVisibility(View.VISIBLE);
            if (bannerBean.isGifBanner() && bannerBean.getGifPic() != null) {
                FrescoProxy.autoPlayAnimation(entranceView, bannerBean.getGifPic().getUrl());
            } else {
                FrescoProxy.displayImage(entranceView, bannerBean.getPicUrl());
            }
        }
    }

    @Override
    public void checkForImmersionMode() {
        // The quick gift view is null-checked in this method and in hideQuickSendGift, but
        // initAndShowQuickSendGift uses it directly.
        if (this.watchSendQuickGiftView != null) {
            this.watchSendQuickGiftView.checkForImmersionMode();
        }
    }

    @Override
    public void clear() {
        // Only stops the banner animation; the entrance keeps its visibility and image.
        if (opEntrance.getController() != null) {
            Animatable bannerAnimation = opEntrance.getController().getAnimatable();
            if (bannerAnimation != null) {
                bannerAnimation.stop();
            }
        }
    }

    @Override
    public void clearAudioStyleScreen(boolean clear) {
        // The video entrance wrap is hidden whatever clear says; only the fans container follows
        // the flag.
        this.topFansContainer.setVisibility(clear ? View.GONE : View.VISIBLE);
        this.opEntranceWrap.setVisibility(View.GONE);
    }

    @Override
    public void hideOfficialTopInfo() {
        this.officialHouseInfo.setVisibility(View.GONE);
    }

    @Override
    public void hideQuickSendGift() {
        if (this.watchSendQuickGiftView != null) {
            this.watchSendQuickGiftView.hide();
        }
    }

    @Override
    public void initAndShowQuickSendGift(LiveBean liveBean, QuickSendGiftResponseBean bean) {
        // initData receives the bean even when it is null, but the show event is posted only for a
        // non-null bean. The click listener captures this call's bean and passes a 2-second
        // interval to bindClickOn.
        this.watchSendQuickGiftView.initData(liveBean, bean);
        UIUtil.bindClickOn(this.watchSendQuickGiftView, 2L, TimeUnit.SECONDS, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onClickSendQuickGift(bean);
            }
        });

        if (bean != null ) {
            EventBus.getDefault().post(new LiveShowQuickSendGiftViewEven());
        }
    }

    @Override
    public boolean isShowOfficialTopInfo() {
        // Returns true only for VISIBLE; both INVISIBLE and GONE count as hidden.
        return this.officialHouseInfo.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onCheckFifaNudgeEventChanged(boolean show) {
        // Only a true value hides anything. A false value re-shows nothing; the widgets come back
        // on the next showLeftOpEntrance or showRightOpEntrance call, which now see showFifa as
        // false.
        this.showFifa = show;
        if (show) {
            if (isHost) {
                specialOpLayout.setVisibility(View.GONE);
            } else {
                opEntrance.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onRoomModeChanged(int roomMode) {
        if (this.newHostRewardView != null) {
            this.newHostRewardView.setRoomMode(roomMode);
        }
    }

    @Override
    public void reset() {
        // Clears counters and hides the fans, audio, video entrance and quick gift widgets.
        // specialOpLayout, the left entrance image and officialHouseInfo are left as they were.
        this.topFansContainer.setVisibility(View.GONE);
        this.totalDiamond.setText("");
        this.totalUv.setText("");
        this.audioOpLayout.setVisibility(View.GONE);
        showVideoOpEntrance(false);
        hideQuickSendGift();
    }

    @Override
    public void setDiamondCount(int diamond) {
        if (this.totalDiamond != null) {
            // Converts the int to decimal text, e.g. 1500 becomes "1500". A zero shows "0", not a
            // blank.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(diamond);
            this.totalDiamond.setText(stringBuilder.toString());
        }
    }

    /**
     * Affects the reward view only when called before bindView.
     */
    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    @Override
    public void setSessionId(LiveBean liveBean) {

        // Requires bindView to have found quick_level_up_view; this line does not check for null.
        this.quickLevelUpView.setLiveInfo(liveBean);
    }

    @Override
    public void setTopFansAdapter(RecyclerView.Adapter adapter) {
        // Skipped silently if bindView has not assigned the list.
        if (this.topFansList != null) {
            this.topFansList.setAdapter(adapter);
        }
    }

    @Override
    public void setUvCount(int uv) {
        if (this.totalUv != null) {
            // Same conversion as setDiamondCount, e.g. 42 becomes "42".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(uv);
            this.totalUv.setText(stringBuilder.toString());
        }
    }

    @Override
    public void showAudioEntrance(boolean show, ArrayList<LiveBannerBean> liveBannerBeans) {
        // showOperation is called only when showing; hiding leaves the layout's last banners in
        // place.
        if (show) {
            this.audioOpLayout.setVisibility(View.VISIBLE);
            this.audioOpLayout.showOperation(liveBannerBeans);
            return;
        }
        this.audioOpLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLeftOpEntrance(boolean show, LiveBannerBean liveBannerBean) {
        // The left entrance gets the single-banner handling, with GIF and FIFA rules, from
        // showOpEntrance.
        showOpEntrance(opEntrance, show, liveBannerBean);
    }

    @Override
    public void showRightOpEntrance(boolean show, ArrayList<LiveBannerBean> liveBannerBeans) {

        // Only the host path checks showFifa here; a watcher with show=true sees the right layout
        // even during the FIFA nudge.
        if (isHost) {
            if (!show || showFifa) {
                specialOpLayout.setVisibility(View.GONE);
            } else {
                specialOpLayout.setVisibility(View.VISIBLE);
                specialOpLayout.showOperation(liveBannerBeans);
            }
        } else if (show) {
            specialOpLayout.setVisibility(View.VISIBLE);
            specialOpLayout.showOperation(liveBannerBeans);
        } else {
            specialOpLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSendToBeTopFans() {
        // Differs from showTopFans only in hiding the count container. In immersion mode the fans
        // container keeps whatever visibility it had rather than being forced hidden.
        this.topFansCountContainer.setVisibility(View.GONE);
        if (!LiveStateManager.getInstance().isImmersionMode()) {
            this.topFansContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTopFans() {
        // The count container is shown even in immersion mode; only the outer fans container waits
        // for immersion to end.
        this.topFansCountContainer.setVisibility(View.VISIBLE);
        if (!LiveStateManager.getInstance().isImmersionMode()) {
            this.topFansContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVideoOpEntrance(boolean show) {
        // opEntranceWrap and opEntranceWrap2 are set with separate expressions, so a change to one
        // must be mirrored in the other to keep them matched.
        int visibility = View.VISIBLE;
        this.opEntranceWrap.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            // Both wraps always get the same visibility.
            visibility = View.GONE;
        }
        this.opEntranceWrap2.setVisibility(visibility);
    }
}
