/*
 * Builds a bottom tab bar with four tabs (live, discover, messages, me) and a go-live button, and
 * keeps their selected styling in step. init inflates the layout, builds three parallel per-tab
 * lists, selects the live tab and wires click handlers. A tab tap goes through
 * FeatureGate.requireLogin, records selectView, notifies the host listener and restyles every tab
 * in handleUIChange. Icons come from the local drawable arrays in the default style, otherwise
 * from presenter URLs. The presenter reports back through renderNavigation and the update methods.
 * The view registers on EventBus in init and unregisters when detached.
 */
package fentario.mchatcore.ui.main.v2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.entity.HomeNavBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.ui.startupad.NewUserBoardingManager;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.NavigationLayoutBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationView extends ConstraintLayout implements NavigationContract.View {
    private NavigationLayoutBinding binding;

    /**
     * The three lists are parallel and indexed by tab position: 0 live, 1 discover, 2 messages, 3
     * me. A change to one order must be made in all three and in both icon arrays.
     */
    private List<SimpleDraweeView> iconsList;
    private List<TextView> textViewList;
    private List<View> layoutList;
    /**
     * Both arrays hold the avatar placeholder at index 3 because the me tab shows the profile
     * avatar, loaded by updateMyAvatar.
     */
    private int[] iconRes = new int[]{R.drawable.tabbar_live_normal, R.drawable.tabbar_discover_normal,
            R.drawable.tabbar_messages_normal, R.drawable.profile_avatar_round};
    private int[] iconPressedRes = new int[]{R.drawable.tabbar_live_pressed, R.drawable.tabbar_discover_pressed,
            R.drawable.tabbar_messages_pressed, R.drawable.profile_avatar_round};

    private OnGoLiveListener onGoLiveListener;
    private OnNavItemSelectedListener onNavItemSelectedListener;
    private NavigationContract.Presenter navPresenter;
    /**
     * Unwraps ContextWrapper base contexts until an Activity is found. For example, a theme
     * wrapper around an activity yields that activity after one unwrap. Returns null if the chain
     * ends without one.
     */
    private @Nullable
    Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Used for XML inflation. All setup happens in init.
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View getExploreTabAnchor() {
        return binding.anchorExplore;
    }

    public View getGoLiveAnchor() {
        return binding.anchorGolive;
    }

    public ConstraintLayout getMessageLayout() {
        return binding.messagesLayout;
    }

    public View getMessageTabView() {
        // Index 2 is the messages tab.
        return layoutList.get(2);
    }

    public void init() {
        // Registers before anything else, so events can arrive as soon as init runs. The matching
        // unregister is in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        binding = NavigationLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // The lists must exist before the selection loop below and before handleUIChange reads
        // them.
        iconsList = ViewLists.listOfFour(binding.liveIcon, binding.discoverIcon, binding.messageIcon, binding.meIcon);
        textViewList = ViewLists.listOfFour(binding.liveTv, binding.discoverTv, binding.messageTv, binding.meTv);
        layoutList = ViewLists.listOfFour(binding.liveLayout, binding.discoverLayout, binding.messagesLayout, binding.meLayout);

        // The presenter is created here rather than injected, so it exists before fetchNavData is
        // called at the end of init.
        navPresenter = new NavigationPresenter(getContext(), this);

        FrescoProxy.autoPlayImageRes(binding.goLiveBtn, R.drawable.golive);
        FrescoProxy.autoPlayImageRes(binding.bottomBg, R.drawable.tabbar_bg);

        // The live tab starts selected. selectView matches it, so isHomeLiveSelected is true
        // before any tap.
        layoutList.get(0).setSelected(true);
        selectView = layoutList.get(0);

        for (int i = 0; i < layoutList.size(); i++) {
            View layout = layoutList.get(i);
            SimpleDraweeView iconView = iconsList.get(i);
            TextView textView = textViewList.get(i);
            // The text selection mirrors the layout, and only index 0 gets the pressed icon at
            // startup.
            textView.setSelected(layout.isSelected());
            if (layout.isSelected()) {
                FrescoProxy.displayImageRes(iconView, iconPressedRes[i]);
            } else {

                FrescoProxy.displayImageRes(iconView, iconRes[i]);
            }

            // Replaces the me placeholder with the avatar when a cached profile exists.
            if (iconView.getId() == R.id.me_icon) {
                updateMyAvatar(iconView);
            }
        }


        // throttleFirst lets the first tap in each one-second window through and drops the rest.
        // Taps at 0 ms and 400 ms start one go-live request.
        RxView.clicks(binding.goLiveBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(it ->
                        FeatureGate.requireLogin(getActivity(), FeatureGate.Feature.OPEN_LIVE, () -> {
                            onGoLiveListener.goLive(binding.goLiveBtn);
                            return null;
                        })
                );

        // Results come back through renderNavigation.
        navPresenter.fetchNavData();
        // All four tabs share one handler, which tells them apart by view id.
        binding.liveLayout.setOnClickListener(this::onNavItemClick);
        binding.discoverLayout.setOnClickListener(this::onNavItemClick);
        binding.messagesLayout.setOnClickListener(this::onNavItemClick);
        binding.meLayout.setOnClickListener(this::onNavItemClick);
    }

    @Override
    public void setPresenter(NavigationContract.Presenter presenter) {

    }

    public void selectLiveItem() {
        // Does nothing if live is already current, so no onReselected fires. Otherwise it goes
        // through the same gated click path as a real tap.
        if (selectView == binding.liveLayout && binding.liveLayout.isSelected()) return;
        binding.liveLayout.performClick();
    }

    /**
     * The last tab accepted through the login gate. This is tracked separately from the views' own
     * selected flags.
     */
    private View selectView;

    public boolean isHomeLiveSelected() {
        return selectView != null && selectView.getId() == R.id.live_layout;
    }

    public void onActivityResume() {
        // Refreshed on every resume. The new-user check runs only while the live tab is current.
        navPresenter.fetchMaintainData();
        navPresenter.fetchUnDoTask();

        if (selectView == binding.liveLayout) {
            NewUserBoardingManager.getsInstance().checkNewUser7daysInfo(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivemaintainEvent(EBGoLive.GoLiveStatusEvent event) {
        if (navPresenter != null) {
            // Only the end-confirm status triggers a refetch. Other statuses are ignored.
            if (event.goLiveStatus.equals(EBGoLive.TGoLiveStatus.EGoLiveEndConfirm)) {
                navPresenter.fetchMaintainData();
            }
        }
    }

    public void onNavItemClick(View view) {
        // The gate needs an activity, so the tap is dropped without one.
        if (getActivity() == null) return;
        FeatureGate.Feature feature = FeatureGate.Feature.fromViewId(view.getId());
        // The selection logic runs only inside the callback handed to the gate.
        FeatureGate.requireLogin(getActivity(), feature, () -> {
            selectView = view;
            onClickAnim(view);
            // Read before handleUIChange sets the flag, so it tells a reselect from a new
            // selection. HomeBottomTabSelectEvent is posted only for a new selection.
            if (view.isSelected()) {
                onNavItemSelectedListener.onReselected(view);
            } else {
                onNavItemSelectedListener.onSelected(view);
                EventBus.getDefault().post(new EBHome.HomeBottomTabSelectEvent());
            }
            handleUIChange(view);
            return null;
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePhotos(EBUser.EditProfilePhotosSuccess event) {
        refreshAvatar();
    }

    /**
     * Walks all four tabs, selecting the tapped one and deselecting the rest. The me tab always
     * shows the avatar and gets a selection ring background only while selected.
     */
    private void handleUIChange(View view) {
        boolean isDefaultStyle = navPresenter.isDefaultStyle();

        View iv_me_icon = null;
        // Found by id, so the ring can be cleared when another tab is selected.
        for (SimpleDraweeView iconView : iconsList) {
            if (iconView.getId() == R.id.me_icon) {
                iv_me_icon = iconView;
            }
        }

        for (int i = 0; i < layoutList.size(); i++) {
            View layout = layoutList.get(i);
            TextView textView = textViewList.get(i);
            SimpleDraweeView iconView = iconsList.get(i);
            if (layout == view) {
                layout.setSelected(true);

                if (isDefaultStyle) {
                    // While the refresh state is on, the selected live tab shows the refresh icon
                    // instead of its pressed icon.
                    if (i == 0 && showLiveRefresh) {
                        iconView.setImageResource(R.drawable.tabbar_live_refresh);
                    } else {
                        if (iconView.getId() != R.id.me_icon) {
                            iconView.setImageResource(iconPressedRes[i]);
                        } else {
                            iconView.setBackground(getResources().getDrawable(R.drawable.bg_avatar_selected));
                            updateMyAvatar(iconView);
                        }
                    }
                    textView.setSelected(true);
                } else {
                    //update text
                    textView.setSelected(true);
                    if (i == 0 && showLiveRefresh) {
                        // Presenter icons are looked up by tab index, using separate getters for
                        // the selected, normal and refresh variants.
                        FrescoProxy.displayImage(iconView, navPresenter.getLiveRefreshUrl(0));
                    } else {
                        if (iconView.getId() != R.id.me_icon) {
                            //update icon
                            FrescoProxy.displayImage(iconView, navPresenter.getSelectedIconUrl(i));
                        } else {
                            //update avatar
                            iconView.setBackground(getResources().getDrawable(R.drawable.bg_avatar_selected));
                            updateMyAvatar(iconView);
                        }
                    }

                }
            } else {
                layout.setSelected(false);
                if (isDefaultStyle) {
                    if (iconView.getId() != R.id.me_icon) {
                        iconView.setImageResource(iconRes[i]);
                    } else {
                        iv_me_icon.setBackground(null);
                        updateMyAvatar(iconView);
                    }
                    textView.setSelected(false);
                } else {
                    //update text
                    textView.setSelected(false);

                    if (iconView.getId() != R.id.me_icon) {
                        FrescoProxy.displayImage(iconView, navPresenter.getIconUrl(i));
                    } else {
                        iv_me_icon.setBackground(null);
                        updateMyAvatar(iconView);
                    }
                }
            }
        }

    }

    /**
     * Plays on every accepted tap, including reselects.
     */
    private void onClickAnim(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_nav_item));
    }

    private void updateMyAvatar(SimpleDraweeView iconView) {
        // Does nothing until a profile is cached. Otherwise it loads the avatar through
        // buildProperSize with size 100.
        if (ProfileDataManager.getInstance().getCachedOwnerProfile() == null) return;

        FrescoProxy.displayImage(iconView, FetchPhotoSizeUtil.buildProperSize(ProfileDataManager.getInstance().getCachedOwnerProfile().getAvatar(), 100));
    }

    /**
     * Bypasses the throttle and login gate used for real taps, and does nothing if no listener is
     * set.
     */
    public void performGoLiveClick() {
        if (onGoLiveListener != null) {
            onGoLiveListener.goLive(binding.goLiveBtn);
        }
    }

    /**
     * Read by handleUIChange, so the refresh icon survives a restyle of the live tab.
     */
    private boolean showLiveRefresh;

    public void showLiveRefresh() {
        MoLog.w("NavigationView", "showLiveRefresh......");
        SimpleDraweeView liveIcon = iconsList.get(0);
        if (liveIcon == null) return;
        // Applies only while live is the current tab. Otherwise the flag and icon stay unchanged.
        if (selectView == layoutList.get(0)) {
            showLiveRefresh = true;

            if (navPresenter.isDefaultStyle()) {
                liveIcon.setImageResource(R.drawable.tabbar_live_refresh);
            } else {
                FrescoProxy.displayImage(liveIcon, navPresenter.getLiveRefreshUrl(0));
            }
        }
    }

    public void showLiveIconNormal() {
        MoLog.w("NavigationView", "showLiveIconNormal......");
        SimpleDraweeView liveIcon = iconsList.get(0);
        if (liveIcon == null) return;
        // Clears the flag and shows the live tab's pressed icon in the current style.
        showLiveRefresh = false;

        if (navPresenter.isDefaultStyle())
            liveIcon.setImageResource(R.drawable.tabbar_live_pressed);
        else
            FrescoProxy.displayImage(liveIcon, navPresenter.getSelectedIconUrl(0));
    }

    public void setOnGoLiveListener(OnGoLiveListener onGoLiveListener) {
        this.onGoLiveListener = onGoLiveListener;
    }

    public void setOnNavigationItemSelectedListener(OnNavItemSelectedListener onNavItemSelectedListener) {
        this.onNavItemSelectedListener = onNavItemSelectedListener;
    }

    public void showMsgRedDot(boolean needShow) {
        binding.redDot.setVisibility(needShow ? VISIBLE : GONE);
    }

    public void showMeRedDot(boolean needShow) {
        binding.imgMeRedDot.setVisibility(needShow ? VISIBLE : GONE);
    }

    public void refreshAvatar() {
        // Restyles the selected tab so the avatar is reloaded. Any exception from the restyle is
        // discarded.
        try {
            for (View view : layoutList) {
                if (view.isSelected()) {
                    handleUIChange(view);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void renderNavigation(HomeNavBean homeNavEntity) {
        for (View view : layoutList) {
            if (view.isSelected()) {
                handleUIChange(view);
            }
        }
    }

    @Override
    public void updateUndoTaskRedPot(boolean needShow) {
        binding.redDotDiscover.setVisibility(needShow ? VISIBLE : GONE);
    }

    @Override
    public void updateMaintainVisble(boolean maintainVisble) {
        binding.layoutLiveCountDown.setVisibility(maintainVisble ? VISIBLE : GONE);
    }

    @Override
    public void updateMaintainCountDown(int countDownMinutes) {
        // Shows the hint string, a space, then the minutes as formatted by MaintainManager.
        binding.tvMaintainCountdown.setText(Util.getText(R.string.maintain_countdown_hint) + " " + MaintainManager.getsInstance().formatMinutes(countDownMinutes));
    }
}
