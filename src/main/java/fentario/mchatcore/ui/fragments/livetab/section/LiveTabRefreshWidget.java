/*
 * Connects a live-tab section view to a pull-to-refresh control and a LoadingAndRetryManager, and
 * leaves the three reload actions to subclasses: swipe, empty-state button and error retry. The
 * constructor wires both at once, so swipes call refreshOnSwipe and the empty and retry buttons
 * call refreshOnDataEmpty or refreshOnDataError. Callers then switch states with showContent,
 * showDataEmpty, showAddressError and showDataError. The empty view is rebuilt each time it is
 * shown, from the tab type, location permission, user gender and the default tab.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.location.LoopsAddressClient;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

abstract public class LiveTabRefreshWidget {
    private final Context context;
    private final Observable<FragmentEvent> lifecycle;
    private final View sectionView;
    private final LiveTabBean liveTabBean;
    private final SwipeRefreshLayout refreshWidget;
    private LoadingAndRetryManager retryWidget;

    /**
     * When true, a dedicated empty layout and a fixed no-live hint are used whatever the tab type.
     */
    private final boolean disableGameAndSuggest;

    /**
     * Listeners are registered right away; the abstract refresh methods only run later, on a swipe
     * or click.
     */
    public LiveTabRefreshWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean bean, View sectionView, final SwipeRefreshLayout setSwipeRefresh, boolean disableGameAndSuggest) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = bean;
        this.sectionView = sectionView;
        this.refreshWidget = setSwipeRefresh;
        this.disableGameAndSuggest = disableGameAndSuggest;
        setupSectionViews();
    }

    abstract public void refreshOnSwipe();

    abstract public void refreshOnDataEmpty();

    abstract public void refreshOnDataError();

    private boolean isAddressPermissionRequired() {
        return liveTabBean.isNearbyTab() && LoopsAddressClient.getInstance().needAddressPermissions(context);
    }

    /**
     * True only for the ladies tab when the current user's gender value is not the female value.
     */
    private boolean isProhibitedForNonLadies() {
        return liveTabBean.isLadiesTab() &&
                UserManager.getInstance().getUser().getGender() != TMonetPeerGender.EGENDER_FEMALE.getIntValue();
    }

    /**
     * Branches are checked in order and the first match wins: disable flag, game or shopping tab,
     * nearby tab lacking location permission, for-you tab, then all other tabs. For example, a
     * nearby tab without permission shows a settings button that opens this app's system settings
     * page. Any exception, such as a missing view id, is printed and shown as a note instead of
     * being thrown.
     */
    private void setWidgetEmptyView(View emptyView) {
        try {
            AppCompatTextView tips = emptyView.findViewById(R.id.blank_view_text);
            AppCompatTextView action = emptyView.findViewById(R.id.retry_view_button);

            if (disableGameAndSuggest) {
                tips.setText(R.string.no_live_hint);
            } else if (liveTabBean.isGameTab() || liveTabBean.isShoppingTab()) {
                tips.setText(R.string.no_content);
                action.setVisibility(View.GONE);
            } else if (isAddressPermissionRequired()) {
                tips.setText(R.string.enable_address_tips);
                action.setVisibility(View.VISIBLE);
                action.setText(R.string.settings);
                action.setOnClickListener(v -> Navigator.openAppSettingDetails(context));
            } else if (liveTabBean.isForYouTab()) {
                // For-you tabs keep the layout's own text and only point the button at
                // refreshOnDataEmpty.
                action.setOnClickListener(v -> refreshOnDataEmpty());
            } else {
                if (isProhibitedForNonLadies()) {
                    tips.setText(R.string.female_home_hint);
                    ImageView logo = emptyView.findViewById(R.id.blank_view_image);
                    logo.setImageResource(R.drawable.ladies_empty);
                } else {
                    tips.setText(HomeDataManager.getIns().getLiveTabEmptyViewText());
                }
                LiveTabBean defaultTab = HomeDataManager.getIns().getLiveTabDefaultTab();
                action.setVisibility(View.GONE);
                // The button appears only when a default tab is known, this tab's type differs
                // from it, and this is not the following tab. On the default tab itself the button
                // stays hidden, because there is nothing to switch to.
                if (defaultTab != null && liveTabBean.getType() != defaultTab.getType() && !liveTabBean.isFollowingTab()) {
                    action.setVisibility(View.VISIBLE);
                    action.setText(HomeDataManager.getIns().getLiveTabRetryViewText());
                    action.setOnClickListener(v -> refreshOnDataEmpty());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CoreApp.showNote(e.getMessage());
        }
    }

    /**
     * Resets the view through Util first, then overwrites the tip and button texts and points the
     * button at refreshOnDataError; the null check on retryView applies only to the part after the
     * Util call.
     */
    private void setWidgetRetryView(View retryView) {
        try {
            Util.resetEmptyView(retryView, R.drawable.blank_logo_big, Util.getText(R.string.loading_failed), "");
            if (retryView != null) {
                AppCompatTextView tips = retryView.findViewById(R.id.blank_view_text);
                tips.setText(R.string.loading_failed);
                AppCompatTextView action = retryView.findViewById(R.id.retry_view_button);
                action.setText(R.string.retry);
                action.setOnClickListener(v -> refreshOnDataError());
            }
        } catch (Exception e) {
            e.printStackTrace();
            CoreApp.showNote(e.getMessage());
        }
    }

    private void setupSectionViews() {
        refreshWidget.setOnRefreshListener(this::refreshOnSwipe);

        // The callbacks below are handed to the manager, and the empty and retry callbacks reuse
        // the same helpers that the show methods call.
        retryWidget = new LoadingAndRetryManager(sectionView, new OnLoadingAndRetryListener() {
            @Override
            public int generateLoadingLayoutId() {
                return 0;
            }

            @Override
            public int generateEmptyLayoutId() {
                // Layout choice: the disable flag selects the game list layout; otherwise for-you
                // tabs get layout 2 and all other tabs get layout 1.
                if(disableGameAndSuggest) {
                    return R.layout.blank_view_game_live_list;
                }
                return !liveTabBean.isForYouTab()? R.layout.blank_view_live_tab_1: R.layout.blank_view_live_tab_2;
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                // The base listener's empty setup runs first, so the settings applied by
                // setWidgetEmptyView win.
                super.setEmptyEvent(emptyView);
                setWidgetEmptyView(emptyView);
            }

            @Override
            public void setRetryEvent(View retryView) {
                setWidgetRetryView(retryView);
            }
        });
    }

    public void showContent() {
        if (retryWidget == null) return;
        retryWidget.showContent();
    }

    /**
     * Does the same work as showDataEmpty. The address message appears only if
     * isAddressPermissionRequired is true at call time, since the empty view is refilled from the
     * current state before it is shown.
     */
    public void showAddressError() {
        if (retryWidget == null) return;
        setWidgetEmptyView(retryWidget.mLoadingAndRetryLayout.getEmptyView());
        retryWidget.showEmpty();
    }

    public void showDataEmpty() {
        if (retryWidget == null) return;
        setWidgetEmptyView(retryWidget.mLoadingAndRetryLayout.getEmptyView());
        retryWidget.showEmpty();
    }

    /**
     * Refills the retry view before showing it, so its button calls refreshOnDataError.
     */
    public void showDataError() {
        if (retryWidget == null) return;
        setWidgetRetryView(retryWidget.mLoadingAndRetryLayout.getRetryView());
        retryWidget.showRetry();
    }
}
