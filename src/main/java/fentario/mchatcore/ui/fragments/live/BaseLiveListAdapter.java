/*
 * Builds the row list for one live tab. It mixes plain live items with special rows: a leaderboard
 * banner, a plugin banner, a suggested-users carousel, a get-start card and a turn-on-notification
 * prompt. Each special row goes into mDatas at a configured line number times items per line,
 * shifted for special rows already present. The set*Index setters record each configured line in
 * specialItemsPosMap. setData then refills mDatas from the response, and sortAndAddSpecialItem
 * inserts the leaderboard banner first and the rest in ascending configured line. The item-view
 * delegates hold the same mDatas list, which this class only clears and refills in place, and they
 * read back the real indexes recorded here.
 */
package fentario.mchatcore.ui.fragments.live;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.firebase.database.entity.RecommendBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.transition.TransitionManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.HomeRankBanner;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.PlaceholderBean;
import fentario.mchatcore.net.retrofit.entities.PluginBanner;
import fentario.mchatcore.net.retrofit.entities.TurnOnNotificationBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.GoToSuggestPageBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

public abstract class BaseLiveListAdapter extends BaseCommonAdapter<LiveBean> {

    private SuggestBean homeSuggestBean;
    /**
     * Configured line numbers for the special rows, where -1 means not configured. They are
     * multiplied by numberPerLine to get a list position, so numberPerLine must be set by one of
     * the setters first.
     */
    private int suggestAtLineIndex = -1;
    private int goToSuggestItemAtLineIndex = -1;
    private int turnOnNotifiItemAtLineIndex = -1;
    private int pluginIndex = -1;
    /**
     * Stays 1 in the shown code, so the leaderboard banner always targets the start of the second
     * line.
     */
    private int rankBannerIndex = 1;
    private int numberPerLine = -1;
    /**
     * The same list instance is handed to the horizontal suggest view, so setSuggestList clears
     * and refills it in place and never replaces it.
     */
    private List<SuggestUserBean> suggestList = new ArrayList<>();
    /**
     * Actual positions in mDatas where the last insert put each row, or -1 when it was skipped;
     * delegates use these to remove or refresh their row.
     */
    private int realSuggestIndex = -1;
    private int realGoToSuggestPageIndex = -1;
    private int realPluginIndex = -1;
    private int realRankBannerIndex = 1;
    /**
     * Maps a special-row key to its configured line; sortAndAddSpecialItem sorts on these values
     * to decide the insert order.
     */
    private HashMap<String, Integer> specialItemsPosMap = new HashMap<>();
    private GoToSuggestPageBean goToSuggestPageBean;
    private TurnOnNotificationBean turnOnNotificationBean;
    private LiveTabBean liveTabBean;
    /**
     * Keeps the notification-prompt statistic to one log per adapter instance, even though the
     * prompt is re-added on every data refresh.
     */
    private boolean alreadShowTurnNotif = false;
    protected HomePageLivesBeen been;
    protected OnViewClickListener onViewClickListener;
    protected OnBindViewListener onBindViewListener;


    private HomeHorizontalSuggestItemView homeHorizontalSuggestItemView;

    public LiveBean getItemByPosition(int position) {
        // Plain lookup with no placeholder padding, so the position indexes mDatas directly.
        return getItemByPosition(position, 0, 0);
    }

    //把placeholder的数量折算出来
    public final LiveBean getItemByPosition(int position, int placeholderHeadCount, int placeholderFootCount) {
        // Works on a padded copy, so mDatas itself never gets placeholders. With head count 2,
        // position 2 returns mDatas[0], and positions 0 and 1 return new PlaceholderBean
        // instances. Position -1 and positions past the padded end return null.
        if (mDatas != null) {
            List<LiveBean> temp = new ArrayList<>(mDatas);

            // placeholder可对数量进行叠加
            if (placeholderHeadCount > 0) {
                for (int i = 0; i < placeholderHeadCount; i++) {
                    temp.add(0, new PlaceholderBean());
                }
            }
            if (placeholderFootCount > 0) {
                for (int i = 0; i < placeholderFootCount; i++) {
                    temp.add(new PlaceholderBean());
                }
            }

            if (position < temp.size() && position != -1) {
                return temp.get(position);
            }
        }
        return null;
    }

    public BaseLiveListAdapter(Context context,
                               int layoutId, LiveTabBean tabBean, Observable<FragmentEvent> lifecycle) {
        // Passes a null list up; the super class owns mDatas, which the delegates below receive as
        // a reference.
        super(context, layoutId, null);
        liveTabBean = tabBean;
        // Drops the super class's default delegate so that only the delegates registered here,
        // each keyed on item type, decide how a row renders.
        removeDefaultDelegate();
        addItemViewDelegate(new ItemViewDelegate<LiveBean>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(LiveBean item, int position) {
                // Claims only plain live items, so every special bean falls through to its own
                // delegate registered below.
                return (item != null)
                    && !(item instanceof PlaceholderBean)
                    && !(item instanceof SuggestBean)
                    && !(item instanceof PluginBanner)
                    && !(item instanceof GoToSuggestPageBean)
                    && !(item instanceof HomeRankBanner)
                    && !(item instanceof TurnOnNotificationBean); //后台分类的item
            }

            @Override
            public void convert(ViewHolder holder, LiveBean o, int position) {
                BaseLiveListAdapter.this.convert(holder, o, position);
            }
        });

        // Kept as a field so setSuggestIndex can forward the tab config and adjusted line to it.
        homeHorizontalSuggestItemView = new HomeHorizontalSuggestItemView<>(context, this, lifecycle, mDatas, suggestList);
        addItemViewDelegate(homeHorizontalSuggestItemView);

        addItemViewDelegate(new PlaceholderItemView<>(context, this, mDatas));

        addItemViewDelegate(new PluginBannerItemView<>(context, this, mDatas, liveTabBean));

        addItemViewDelegate(new PluginRankBannerView<>(context, this, mDatas, liveTabBean));

        addItemViewDelegate(new GoToSuggestPageItemView<>(context, this, mDatas));

        addItemViewDelegate(new TurnOnNotificationItemView<>(context, this, mDatas));
    }

    private void addGoToSuggestItem() {
        // Shown only when a line is configured, contacts permission is not granted and the
        // configured period has passed since the card was last hidden.
        if (goToSuggestItemAtLineIndex != -1 && !hasReadContactsPermission(mContext) && needShowGetStartItem()) {
            int index = goToSuggestItemAtLineIndex * numberPerLine;
            if (been.getLeaderboardBanner() != null && mDatas.contains(been.getLeaderboardBanner())) {
                index = index + numberPerLine + 1;
            }
            if (numberPerLine > 1 && mDatas.contains(homeSuggestBean)) {
                index--;
            }
            if (numberPerLine > 1 && mDatas.contains(turnOnNotificationBean)) {
                index--;
            }
            if (numberPerLine > 1 && mDatas.contains(been.getPluginBanner())) {
                index--;
            }
            if (index >= 0) { //出现负值要滤过掉
                if (goToSuggestPageBean == null) {
                    goToSuggestPageBean = new GoToSuggestPageBean();
                } else {
                    // Taking out the old instance before re-adding keeps a repeated call from
                    // duplicating the card.
                    mDatas.remove(goToSuggestPageBean);
                }

                // Clamps to the end, so a short list gets the card appended rather than an
                // out-of-range insert.
                if (mDatas.size() < index) {
                    index = mDatas.size();
                }
                realGoToSuggestPageIndex = index;
                mDatas.add(index, goToSuggestPageBean);
            }
        }
    }

    private void addSuggestItem() {
        if (suggestAtLineIndex != -1) {
            int index = suggestAtLineIndex * numberPerLine;
            if (been != null && been.getLeaderboardBanner() != null && mDatas.contains(been.getLeaderboardBanner())) {
                index = index + numberPerLine + 1;
            }
            if (numberPerLine > 1 && goToSuggestPageBean != null && mDatas.contains(goToSuggestPageBean)) {
                index--;
            }
            if (numberPerLine > 1 && turnOnNotificationBean != null && mDatas.contains(turnOnNotificationBean)) {
                index--;
            }
            if (numberPerLine > 1 && been != null && been.getPluginBanner() != null && mDatas.contains(been.getPluginBanner())) {
                index--;
            }
            if (!suggestList.isEmpty()) {
                if( index >= 0) { // might calculate as negative number for real
                    if (homeSuggestBean == null) {
                        homeSuggestBean = SuggestBean.builder().build();
                    } else {
                        mDatas.remove(homeSuggestBean);
                    }

                    // Header mode is used on the following tab when the list is empty, or when the
                    // only row is the notification prompt.
                    if ((liveTabBean.isFollowingTab() && Util.isNullOrEmpty(mDatas)) //关注页在空的时候无论如何都得显示
                            || (mDatas.size() == 1 && mDatas.get(0) instanceof TurnOnNotificationBean)) {// 关注页只有tunroffnoti占位，那显示样式也得修改
                        homeSuggestBean.setWithHeaderMode(true);
                    } else {
                        homeSuggestBean.setWithHeaderMode(false);
                    }

                    if (mDatas.size() < index) {
                        index = mDatas.size();
                    }
                    // Recorded before the insert so setSuggestList can compare it with the old
                    // position and choose the narrowest notify call.
                    realSuggestIndex = index;
                    mDatas.add(index, homeSuggestBean);
                }
            }
        }
    }

    private void addTurnOnNotifItem() {
        if (turnOnNotifiItemAtLineIndex == 0) {
            turnOnNotificationBean = new TurnOnNotificationBean();
            mDatas.add(0, turnOnNotificationBean);
            if (!alreadShowTurnNotif) {
                alreadShowTurnNotif = true;
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14391));
            }
        }
    }

    private float getShowGetStartItemPeriodDays() {
        // Days between get-start card showings come from the remote zone config, falling back to 7
        // when the config or its recommend block is absent.
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean != null) {
            RecommendBean recommendBean = zoneConfigBean.getRecommend();
            if (recommendBean != null) {
                return recommendBean.getPeriod_show_get_start_in_home();
            }
        }
        return 7;
    }

    private boolean hasReadContactsPermission(Context context) {
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private boolean needShow() {
        long currentTime = System.currentTimeMillis();
        // Keyed per user id, so each account has its own timer. A stored 0 counts as never shown,
        // and 604800000 ms is 7 days.
        long lastShowTime = SharePrefsManager.with(CoreApp.getInst()).defaultInt(0).getLong("KEY_SHOW__TURN_ON_NOTIFICATION_TIME" + Configs.GetUserId());
        // shown again after one week
        return (lastShowTime == 0 || currentTime - lastShowTime >= 604800000L);
    }

    private boolean needShowGetStartItem() {
        long currentTime = System.currentTimeMillis();
        // The day period is multiplied by 8.64E07 ms per day; with the 7-day default the card
        // returns after 604,800,000 ms since the hide button stored its timestamp.
        long lastShowTime = SharePrefsManager.with(CoreApp.getInst()).getLong("KEY_UPLOAD_SHOW_GET_START_IN_HOME_TIME");
        // period in days converted to milliseconds
        return (currentTime - lastShowTime) >= (getShowGetStartItemPeriodDays() * 8.64E07F);
    }

    private boolean shouldShowTurnOnNotificationHintView() {
        // The prompt appears only on the following tab, at most once a week, and only while system
        // notifications are off for the app.
        if (liveTabBean != null && liveTabBean.isFollowingTab() && needShow()) {
            if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                return true;
            }
        }
        return false;
    }

    public void addBannerIndex() {
        // Same position rule as the other special rows. When the leaderboard banner is present and
        // the index falls past the end, the plugin banner is appended only if more than one item
        // follows the leaderboard banner; otherwise realPluginIndex is set to -1 and the banner
        // stays out.
        if (pluginIndex != -1) {
            int index = pluginIndex * numberPerLine;
            if (been.getLeaderboardBanner() != null && mDatas.contains(been.getLeaderboardBanner())) {
                index = index + numberPerLine + 1;
            }
            if (numberPerLine > 1 && mDatas.contains(homeSuggestBean)) {
                index--;
            }
            if (numberPerLine > 1 && mDatas.contains(turnOnNotificationBean)) {
                index--;
            }
            if (numberPerLine > 1 && mDatas.contains(goToSuggestPageBean)) {
                index--;
            }
            if (index >= 0) { //出现负值要滤过掉

                if (been.getPluginBanner() != null) {
                    // The plugin banner is removed first so that re-running on the same list moves
                    // it instead of duplicating it.
                    mDatas.remove(been.getPluginBanner());
                }

                if (been.getPluginBanner() != null) {
                    if (been.getLeaderboardBanner() != null && mDatas.contains(been.getLeaderboardBanner())) {
                        if (mDatas.size() >= index) {
                            realPluginIndex = index;
                            mDatas.add(index, been.getPluginBanner());
                        } else {
                            if (mDatas.size() - realRankBannerIndex > 1) {
                                realPluginIndex = mDatas.size();
                                mDatas.add(realPluginIndex, been.getPluginBanner());
                            } else {
                                realPluginIndex = -1;
                            }
                        }
                    } else {
                        if (mDatas.size() < index) {
                            index = mDatas.size();
                        }
                        realPluginIndex = index;
                        mDatas.add(index, been.getPluginBanner());
                    }
                } else {
                    realPluginIndex = -1;
                }
            }// index出现负值的情况
        }
    }

    public void addRankBannerIndex() {
        if (rankBannerIndex == 1) {
            // Index is one line's worth of items; with 2 per line the banner lands at position 2.
            // If numberPerLine is still -1 the index is negative and nothing is inserted.
            int index = rankBannerIndex * numberPerLine;
            if (index >= 0) { //出现负值要滤过掉

                if (been.getLeaderboardBanner() != null) {
                    mDatas.remove(been.getLeaderboardBanner());
                }

                if (been.getLeaderboardBanner() != null) {
                    if (mDatas.size() < index) {
                        index = mDatas.size();
                    }
                    realRankBannerIndex = index;
                    mDatas.add(index, been.getLeaderboardBanner());
                } else {
                    realRankBannerIndex = -1;
                }
            }// index出现负值的情况
        }
    }

    public RecyclerView.Adapter<?> getRealAdapter() {
        // Delegates call notify methods through this, so they don't need to know the concrete
        // adapter.
        return this;
    }

    public int getRealGoToSuggestIndex() {
        return realGoToSuggestPageIndex;
    }

    public int getRealPluginIndex() {
        return realPluginIndex;
    }

    public int getRealSuggestIndex() {
        return realSuggestIndex;
    }

    public int getTurnOnNotifIndex() {
        return turnOnNotifiItemAtLineIndex;
    }

    public void processNewDataWithSpecialItems(HomePageLivesBeen newData) {
        been = newData;
        // Recommended lives come before sessions, and special rows are added only after both, so
        // their positions count from the combined list.
        this.mDatas.clear();

        if (newData.getRecommended_lives() != null) {
            this.mDatas.addAll(newData.getRecommended_lives());
        }
        if (newData.getSessions() != null) {
            this.mDatas.addAll(newData.getSessions());
        }
        sortAndAddSpecialItem(mDatas);
    }

    public void setBannerIndex(LiveTabBean tabBean, int numberPerLine) {
        pluginIndex = tabBean.getBanner_index();
        this.numberPerLine = numberPerLine;
        // Registering the key here makes sortAndAddSpecialItem place the plugin banner on every
        // later rebuild.
        specialItemsPosMap.put("banner_item", pluginIndex);
    }

    public void setData(HomePageLivesBeen newData) {
        if (newData == null) {
            return;
        }
        processNewDataWithSpecialItems(newData);
        // Every special row may have moved, so only a full refresh is notified.
        notifyDataSetChanged();
    }

    public void setGoToSuggestPageIndex(LiveTabBean tabBean, int numberPerLine) {
        goToSuggestItemAtLineIndex = tabBean.getGoto_suggest_index();
        this.numberPerLine = numberPerLine;
        // Same pattern as the banner: stores the line and registers the get-start key.
        specialItemsPosMap.put("get_start_item", goToSuggestItemAtLineIndex);
    }

    public void setOnBindViewListener(OnBindViewListener listener) {
        this.onBindViewListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener l) {
        this.onViewClickListener = l;
    }

    public void setSuggestIndex(LiveTabBean tabBean, int numberPerLine) {
        suggestAtLineIndex = tabBean.getSuggest_index();
        if (shouldShowTurnOnNotificationHintView()) {
            if (suggestAtLineIndex == 0) {
                suggestAtLineIndex++;
            }
        }
        this.numberPerLine = numberPerLine;
        if (homeHorizontalSuggestItemView != null) {
            homeHorizontalSuggestItemView.setTabBean(tabBean, suggestAtLineIndex);
        }
        specialItemsPosMap.put("suggest_item", suggestAtLineIndex);
    }

    public void setSuggestList(List<SuggestUserBean> userBeans) {
        suggestList.clear();
        // Fewer than 3 users leaves suggestList empty, so addSuggestItem skips the row. Otherwise
        // an extra empty SuggestUserBean is appended after the real users.
        if (!Util.isNullOrEmpty(userBeans) && userBeans.size() >= 3) {
            suggestList.addAll(userBeans);
            suggestList.add(SuggestUserBean.builder().build());
            // On the following tab the row is inserted at once, without waiting for the next
            // setData. The notification is an insert for a new row, a change when the position is
            // unchanged, and a full refresh when the row moved.
            if(liveTabBean != null && liveTabBean.isFollowingTab()) {
                boolean hasSuggest = homeSuggestBean != null && mDatas.contains(homeSuggestBean);
                int oldIndex = hasSuggest ? mDatas.indexOf(homeSuggestBean) : -1;
                addSuggestItem();
                if (realSuggestIndex >= 0) {
                    if (!hasSuggest) {
                        notifyItemInserted(realSuggestIndex);
                    } else {
                        if (oldIndex == realSuggestIndex) {
                            notifyItemChanged(realSuggestIndex);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    public void setTransitionView(View transitionView) {
        TransitionManager.getInstance().setTransitionView(transitionView);
    }

    public void setTurnOnNotificationIndex(int turnOnNotificationIndex) {
        // Also registers the key, so the prompt takes part in the sorted insertion order.
        turnOnNotifiItemAtLineIndex = turnOnNotificationIndex;
        specialItemsPosMap.put("turn_on_notif", turnOnNotifiItemAtLineIndex);
    }

    public int size() {
        return mDatas.size();
    }

    public void sortAndAddSpecialItem(List<LiveBean> mDatas) {
        // Notification eligibility is re-checked on every rebuild, and the key is dropped when the
        // prompt should not show.
        if (shouldShowTurnOnNotificationHintView()) {
            setTurnOnNotificationIndex(0);
        } else {
            turnOnNotifiItemAtLineIndex = -1;
            specialItemsPosMap.remove("turn_on_notif");
        }
        // The leaderboard banner goes in first because the other rows add numberPerLine+1 to their
        // index when it is present.
        addRankBannerIndex();
        if (!specialItemsPosMap.isEmpty()) {
            List<Map.Entry<String, Integer>> list = new ArrayList<>(specialItemsPosMap.entrySet());
            //根据配置值排序后再添加item到列表是为了避免不同配置的item彼此之间存在相对偏移量的机制又变成非绝对位置
            Collections.sort(list, (o1, o2) -> o1.getValue() - o2.getValue());
            // Example: suggest at 1, get-start at 2 and banner at 3 are added in that order. Keys
            // with equal values come out in HashMap iteration order.
            for (int i = 0; i < list.size() ; i++) {
                String key = list.get(i).getKey();
                switch (key) {
                    case "suggest_item":
                        addSuggestItem();
                        break;
                    case "get_start_item":
                        addGoToSuggestItem();
                        break;
                    case "banner_item":
                        addBannerIndex();
                        break;
                    case "turn_on_notif":
                        addTurnOnNotifItem();
                        break;
                }
            }
        }

    }

    /**
     * Click callbacks for live rows; the cover click passes the view used for the shared
     * transition.
     */
    public interface OnViewClickListener {
        void onAvatarClick(LiveBean bean);

        void onCoverClick(LiveBean bean, View sharedViews);
    }

    /**
     * Lets subclasses report which position was bound.
     */
    public interface OnBindViewListener {
        void onBindView(int position);
    }

}
