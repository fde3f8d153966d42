/*
 * Shows the explore tab: the zone config's ordered explore items go into a NewExploreAdapter, and
 * ExploreDataCache reports through allItemInvisibleListener whether to show the list or the
 * no-data view. Pull-to-refresh, tab reselection and the retry button re-read the config;
 * refreshAnimationTimeControl and onExploreRefreshed share refreshTime and refreshDataFinished so
 * the spinner stays up for at least one second. When isGamzee is true, the tab instead fetches top
 * rank lists and builds category chips, a three-slot podium, glory cards and detail rows in code,
 * all keyed by gamzeeSelectedType. EventBus registration in onActivityCreated is paired with
 * unregistration in onDestroyView, and binding is usable only between onCreateView and
 * onDestroyView.
 */
package fentario.mchatcore.ui.activity.explore;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBExploreFragmentHide;
import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.firebase.database.entity.ExplorePageBean;
import fentario.mchatcore.firebase.database.entity.RankTab;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.imageloader2.ImageLoader;
import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.EBRate;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.explore.ListWrapperBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.rank.RankListActivity;
import fentario.mchatcore.ui.dialog.RateAppDialog;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentExplorePageBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreFragment extends BaseFragment {

    /**
     * Set in onCreateView and nulled at the end of onDestroyView, so callbacks that can outlive
     * the view check it first.
     */
    private FragmentExplorePageBinding binding;
    /**
     * Created only by refreshView when the config has items; while it is null, pull-to-refresh
     * just stops the spinner and refreshAllItemData pushes nothing.
     */
    private NewExploreAdapter exploreAdapter = null;
    /**
     * Time of the last timed refresh; onExploreRefreshed compares it with the current time against
     * the one-second minimum.
     */
    private long refreshTime = 0L;
    /**
     * Set by onExploreRefreshed and read by the delayed task in refreshAnimationTimeControl, which
     * stops the spinner only if the data already arrived.
     */
    private boolean refreshDataFinished = false;
    /**
     * Replaced in place on each successful ranking load; renderers search it by rank type.
     */
    private List<RankListBean.RankListData> gamzeeRankData = new ArrayList<>();
    /**
     * Integer.MIN_VALUE means nothing is selected yet, and setupGamzeeRankingsUI then picks the
     * first category's type.
     */
    private int gamzeeSelectedType = Integer.MIN_VALUE;

    /**
     * Pairs a rank tab type with its label; buildGamzeeCategories uses type 100 for the extra
     * guardian tab.
     */
    private static class GamzeeRankCategory {
        int type;
        String name;
        GamzeeRankCategory(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentExplorePageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before binding is nulled keeps the main-thread subscribers from touching a
        // destroyed view.
        EventBus.getDefault().unregister(this);
        // The cache is a getInstance singleton that outlives this view, so it is reset whenever
        // the view is destroyed.
        ExploreDataCache.getInstance().reset();
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView; registering once per view creation avoids a
        // double registration when the view is recreated.
        EventBus.getDefault().register(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gamzee mode reloads rankings only. Explore mode needs an adapter, which exists only
        // after refreshView found items, so without one the pull only stops the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            if (ExploreFragment.this.isGamzee()) {
                loadGamzeeRankings();
                refreshAnimationTimeControl();
                return;
            }

            if (exploreAdapter == null) {
                binding.swipeRefreshLayout.setRefreshing(false);
                return;
            }

            refreshAllItemData();
            ExploreDataCache.getInstance().refreshData(ExploreFragment.this.lifecycle());
            refreshAnimationTimeControl();
        });
        binding.searchIcon.setOnClickListener(v -> {
                    // Records a statistics event before opening search.
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14023).putParam("index", 2));
                    Navigator.openSearchPageActivity(getActivity());

                });
        binding.topRankIcon.setOnClickListener(v -> {
            // Opens the rank list with type 0, unlike the podium and cards, which pass their own
            // types.
            RankListActivity.startRankListActivity(getActivity(),0);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14501));

            });
        // Retry rebuilds the whole list and adapter, not just the item data.
        binding.retryBtn.setOnClickListener(view -> refreshView());
        // Builds the adapter or shows the no-data view before the title padding is adjusted.
        refreshView();
        adapterTitle();
        if (isGamzee()) {
            loadGamzeeRankings();
        }
    }

    /**
     * Chooses ranking mode when true; the refresh listener, the invisible listener and the initial
     * load all branch on it.
     */
    private boolean isGamzee() {
        return false;
    }

    private void loadGamzeeRankings() {
        // Bound until DESTROY, which comes after onDestroyView, so onNext can still run once
        // binding is null; setupGamzeeRankingsUI guards for that.
        ExploreManager.getInstance().getTopRankList()
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ListWrapperBean<RankListBean.RankListData>>() {
                    @Override
                    public void onNext(ListWrapperBean<RankListBean.RankListData> bean) {
                        super.onNext(bean);
                        // A null bean or list keeps the previous data and leaves the screen as it
                        // was.
                        if (bean != null && bean.getList() != null) {
                            gamzeeRankData.clear();
                            gamzeeRankData.addAll(bean.getList());
                            setupGamzeeRankingsUI();
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        // Failures get only the base observer's handling; the current rankings
                        // stay on screen.
                        super.onFailure(code);
                    }
                });
    }

    private void setupGamzeeRankingsUI() {
        if (binding == null) return;
        View root = binding.getRoot();
        // Looked up by id, so a layout without the ranking chips renders nothing and returns
        // quietly.
        LinearLayout chipContainer = root.findViewById(R.id.ll_gamzee_rank_chips);
        if (chipContainer == null) return;

        List<GamzeeRankCategory> categories = buildGamzeeCategories();
        // With no tabs configured, all three ranking sections are hidden instead of being drawn
        // empty.
        if (categories.isEmpty()) {
            hideGamzeeRankingSections(root);
            return;
        }

        // Only the first render picks a default; later reloads keep the user's choice, and if that
        // type is no longer in the data, the podium shows placeholders.
        if (gamzeeSelectedType == Integer.MIN_VALUE) {
            gamzeeSelectedType = categories.get(0).type;
        }

        // Each renderer reads gamzeeSelectedType or gamzeeRankData directly, so this method is
        // also the redraw path after a chip click.
        renderGamzeeChips(chipContainer, categories);
        renderGamzeePodium(root);
        renderGamzeeGloryHistory(root, categories);
        renderGamzeeRankingDetails(root);
    }

    /**
     * Example: tabs [A type 1, B type 2] give [A, guardian 100, B]. The guardian tab is added only
     * when index 0 holds a non-null tab, because a null first tab is skipped before the i == 0
     * check.
     */
    private List<GamzeeRankCategory> buildGamzeeCategories() {
        List<GamzeeRankCategory> list = new ArrayList<>();
        ZoneConfigBean zoneConfig = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfig == null)
            return list;

        ArrayList<RankTab> tabs = zoneConfig.getSafetyRankTab();
        if (tabs == null || tabs.isEmpty())
            return list;

        boolean guardianAdded = false;
        for (int i = 0; i < tabs.size(); i++) {
            RankTab tab = tabs.get(i);
            if (tab == null)
                continue;

            list.add(new GamzeeRankCategory(tab.getType(), tab.getName()));
            // The guardian tab goes right after the first tab
            if (!guardianAdded && i == 0) {
                list.add(new GamzeeRankCategory(100, Util.getText(R.string.rank_guardian_tab)));
                guardianAdded = true;
            }
        }
        return list;
    }

    private void renderGamzeeChips(LinearLayout chipContainer, List<GamzeeRankCategory> categories) {
        // Cleared first because every selection change re-runs this method and would otherwise add
        // duplicate chips.
        chipContainer.removeAllViews();
        int chipPadH = Util.getPxFromDp(16);
        int chipPadV = Util.getPxFromDp(10);
        int chipMargin = Util.getPxFromDp(4);

        for (int i = 0; i < categories.size(); i++) {
            GamzeeRankCategory category = categories.get(i);
            TextView chip = new TextView(getContext());
            chip.setText(category.name == null ? "" : category.name);
            chip.setPadding(chipPadH, chipPadV, chipPadH, chipPadV);
            chip.setTextSize(13f);
            chip.setMaxLines(1);

            boolean selected = category.type == gamzeeSelectedType;
            // gamzeeDrawable returns 0 when the drawable name is not found, and
            // setBackgroundResource(0) removes the background.
            chip.setBackgroundResource(selected ? gamzeeDrawable("bg_gamzee_rank_chip_selected") : gamzeeDrawable("bg_gamzee_rank_chip_unselected"));
            chip.setTextColor(selected ? 0xff2F3334 : 0xff5C6060);
            chip.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The start margin goes only between chips, so the first chip sits flush with the
            // container.
            if (i > 0) {
                params.setMarginStart(chipMargin);
            }
            chipContainer.addView(chip, params);
            // Clicking the already selected chip does nothing; otherwise the whole ranking UI is
            // redrawn for the new type.
            chip.setOnClickListener(v -> {
                if (gamzeeSelectedType == category.type)
                    return;
                gamzeeSelectedType = category.type;
                setupGamzeeRankingsUI();
            });
        }
    }

    /**
     * Slots 0 to 2 show ranks 1 to 3 of the selected type's daily users, with a placeholder when a
     * rank or its user is missing.
     */
    private void renderGamzeePodium(View root) {
        int[] avatarIds = {R.id.iv_gamzee_podium_1_avatar, R.id.iv_gamzee_podium_2_avatar, R.id.iv_gamzee_podium_3_avatar};
        int[] nameIds = {R.id.tv_gamzee_podium_1_name, R.id.tv_gamzee_podium_2_name, R.id.tv_gamzee_podium_3_name};
        int[] ptsIds = {R.id.tv_gamzee_podium_1_pts, R.id.tv_gamzee_podium_2_pts, R.id.tv_gamzee_podium_3_pts};
        int[] containerIds = {R.id.ll_gamzee_podium_1, R.id.ll_gamzee_podium_2, R.id.ll_gamzee_podium_3};

        RankListBean.RankListData selected = getGamzeeSelectedData();
        List<RankListBean.RankDataBean> users = selected == null ? null : selected.getDailyUsers();
        for (int i = 0; i < 3; i++) {
            View container = root.findViewById(containerIds[i]);
            ImageView avatar = root.findViewById(avatarIds[i]);
            TextView name = root.findViewById(nameIds[i]);
            TextView pts = root.findViewById(ptsIds[i]);

            RankListBean.RankDataBean rankData = users != null && i < users.size() ? users.get(i) : null;
            UserBean user = rankData == null ? null : rankData.getUser();
            if (user == null) {
                if (name != null) name.setText("--");
                if (pts != null) pts.setText("");
                if (avatar != null) avatar.setImageResource(R.drawable.profile_avatar);
            } else {
                if (name != null) name.setText(user.getNameToDisplay());
                if (pts != null) pts.setText(formatPoints(rankData.getValue()) + " PTS");
                // The image is loaded only when a profile URL exists; otherwise the avatar is not
                // changed.
                if (avatar != null && user.getProfile_url() != null) {
                    ImageLoader.load(avatar, user.getProfile_url());
                }
            }
            if (container != null) {
                // The lambda reads gamzeeSelectedType when clicked, so it always opens the current
                // selection.
                container.setOnClickListener(v -> RankListActivity.startRankListActivity(getActivity(), gamzeeSelectedType));
            }
        }
    }

    /**
     * Adds up to three cards, one for each category, in order, whose rank list has a non-null
     * first user; categories without one use no slot. Example: categories [1, 100, 2, 3] with no
     * data for 100 give cards for 1, 2 and 3.
     */
    private void renderGamzeeGloryHistory(View root, List<GamzeeRankCategory> categories) {
        LinearLayout cards = root.findViewById(R.id.ll_gamzee_glory_cards);
        if (cards == null) return;
        cards.removeAllViews();

        int padding = Util.getPxFromDp(14);
        int margin = Util.getPxFromDp(12);
        int[] iconRes = {gamzeeDrawable("bg_gamzee_glory_icon_primary"), gamzeeDrawable("bg_gamzee_glory_icon_secondary"), gamzeeDrawable("bg_gamzee_glory_icon_tertiary")};
        int cardIndex = 0;
        for (int i = 0; i < categories.size() && cardIndex < 3; i++) {
            GamzeeRankCategory category = categories.get(i);
            RankListBean.RankListData topRankData = null;
            // Takes the first list whose type matches; later duplicates of a type are ignored.
            for (RankListBean.RankListData data : gamzeeRankData) {
                if (data != null && data.getType() == category.type) {
                    topRankData = data;
                    break;
                }
            }
            if (topRankData == null)
                continue;
            List<RankListBean.RankDataBean> users = topRankData.getDailyUsers();
            if (users == null || users.isEmpty() || users.get(0) == null || users.get(0).getUser() == null)
                continue;

            UserBean user = users.get(0).getUser();
            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(LinearLayout.HORIZONTAL);
            card.setGravity(Gravity.CENTER_VERTICAL);
            card.setPadding(padding, padding, padding, padding);
            card.setBackgroundResource(gamzeeDrawable("bg_gamzee_glory_card"));

            ImageView icon = new ImageView(getContext());
            int iconSize = Util.getPxFromDp(40);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            // The icon background follows the card index, so the three cards get primary,
            // secondary and tertiary in order.
            icon.setBackgroundResource(iconRes[cardIndex % iconRes.length]);
            icon.setPadding(Util.getPxFromDp(10), Util.getPxFromDp(10), Util.getPxFromDp(10), Util.getPxFromDp(10));
            icon.setImageResource(android.R.drawable.btn_star_big_on);
            icon.setColorFilter(0xff0F6B58);
            card.addView(icon, iconParams);

            LinearLayout text = new LinearLayout(getContext());
            text.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.setMarginStart(Util.getPxFromDp(12));
            card.addView(text, textParams);

            TextView title = new TextView(getContext());
            title.setText(category.name);
            title.setTextSize(13f);
            title.setTextColor(0xff2F3334);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            text.addView(title);

            TextView points = new TextView(getContext());
            points.setText(user.getNameToDisplay() + " \u2022 " + formatPoints(users.get(0).getValue()) + " PTS");
            points.setTextSize(10f);
            points.setTextColor(0xff5C6060);
            text.addView(points);

            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (cardIndex > 0) {
                cardParams.setMarginStart(margin);
            }
            cards.addView(card, cardParams);
            card.setOnClickListener(v -> RankListActivity.startRankListActivity(getActivity(), category.type));
            cardIndex++;
        }
        // The container is hidden when no category produced a card.
        cards.setVisibility(cardIndex == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows ranks 4 to 10 (indices 3 to 9). Example: 12 users give rows 4 to 10, 5 users give rows
     * 4 and 5, and 3 or fewer hide the list.
     */
    private void renderGamzeeRankingDetails(View root) {
        LinearLayout details = root.findViewById(R.id.ll_gamzee_ranking_details_list);
        if (details == null) return;
        details.removeAllViews();
        RankListBean.RankListData selected = getGamzeeSelectedData();
        List<RankListBean.RankDataBean> users = selected == null ? null : selected.getDailyUsers();
        if (users == null || users.size() <= 3) {
            details.setVisibility(View.GONE);
            return;
        }
        details.setVisibility(View.VISIBLE);

        int rowPadding = Util.getPxFromDp(14);
        int rowMargin = Util.getPxFromDp(10);
        for (int i = 3; i < users.size() && i < 10; i++) {
            RankListBean.RankDataBean item = users.get(i);
            // Null entries are skipped, but the numbering below still uses the list index, so the
            // ranks shown match the list positions.
            if (item == null || item.getUser() == null)
                continue;
            UserBean user = item.getUser();

            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(rowPadding, rowPadding, rowPadding, rowPadding);
            row.setBackgroundResource(gamzeeDrawable("bg_gamzee_rank_row"));

            TextView rank = new TextView(getContext());
            rank.setText(String.valueOf(i + 1));
            rank.setTextColor(0xff5C6060);
            rank.setTypeface(Typeface.DEFAULT_BOLD);
            rank.setTextSize(15f);
            row.addView(rank, new LinearLayout.LayoutParams(Util.getPxFromDp(24), ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView avatar = new ImageView(getContext());
            int avatarSize = Util.getPxFromDp(44);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            avatarParams.setMarginStart(Util.getPxFromDp(8));
            avatar.setBackgroundResource(gamzeeDrawable("bg_gamzee_circle_white"));
            if (user.getProfile_url() != null) {
                ImageLoader.load(avatar, user.getProfile_url());
            } else {
                avatar.setImageResource(R.drawable.profile_avatar);
            }
            row.addView(avatar, avatarParams);

            LinearLayout text = new LinearLayout(getContext());
            text.setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 lets the name and points take all width left after the rank
            // and avatar.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textParams.setMarginStart(Util.getPxFromDp(12));
            row.addView(text, textParams);

            TextView name = new TextView(getContext());
            name.setText(user.getNameToDisplay());
            name.setTextColor(0xff2F3334);
            name.setTextSize(14f);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            text.addView(name);

            TextView pts = new TextView(getContext());
            pts.setText(formatPoints(item.getValue()) + " points");
            pts.setTextColor(0xff5C6060);
            pts.setTextSize(11f);
            text.addView(pts);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin separates rows; the first index, 3, gets none.
            if (i > 3) {
                rowParams.topMargin = rowMargin;
            }
            details.addView(row, rowParams);
            row.setOnClickListener(v -> RankListActivity.startRankListActivity(getActivity(), gamzeeSelectedType));
        }
    }


    /**
     * Returns the first list whose type equals gamzeeSelectedType, or null before any load or when
     * no list matches.
     */
    private RankListBean.RankListData getGamzeeSelectedData() {
        for (RankListBean.RankListData data : gamzeeRankData) {
            if (data != null && data.getType() == gamzeeSelectedType) {
                return data;
            }
        }
        return null;
    }

    private void hideGamzeeRankingSections(View root) {
        LinearLayout podium = root.findViewById(R.id.ll_gamzee_podium_section);
        LinearLayout gallery = root.findViewById(R.id.ll_gamzee_glory_section);
        LinearLayout details = root.findViewById(R.id.ll_gamzee_ranking_details_section);
        if (podium != null) podium.setVisibility(View.GONE);
        if (gallery != null) gallery.setVisibility(View.GONE);
        if (details != null) details.setVisibility(View.GONE);
    }

    /**
     * Null or empty gives "0", values below 1000 print as they are, larger ones get one decimal
     * and a k: 1234 gives "1.2k", 15500 gives "15.5k". Non-numeric text is returned unchanged, and
     * Locale.US keeps the decimal point a dot.
     */
    private String formatPoints(String valueText) {
        if (valueText == null || valueText.isEmpty()) return "0";
        try {
            long value = Long.parseLong(valueText);
            if (value >= 1000) {
                return String.format(Locale.US, "%.1fk", value / 1000.0);
            }
            return String.valueOf(value);
        } catch (NumberFormatException e) {
            return valueText;
        }
    }

    /**
     * Resolves a drawable by name at runtime; returns 0 when the fragment has no context or no
     * drawable has that name.
     */
    private int gamzeeDrawable(String name) {
        if (getContext() == null) return 0;
        return getContext().getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }

    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    /**
     * Handed to the cache by refreshView and also called directly with true when the config has no
     * items; in ranking mode the list stays visible whatever the cache reports.
     */
    ExploreDataCache.OnAllItemInvisibleListener allItemInvisibleListener = new ExploreDataCache.OnAllItemInvisibleListener() {
        @Override
        public void onAllItemInVisible(boolean allInVisible) {
            if (ExploreFragment.this.isGamzee()) {
                binding.noDataView.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                return;
            }

            if (allInVisible) {
                binding.noDataView.setVisibility(View.VISIBLE);
                binding.swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                binding.noDataView.setVisibility(View.GONE);
                binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
            }

            MoLog.d("ExploreFragment", "onAllItemInVisible=" + allInVisible);
        }
    };

    /**
     * Stops the spinner now only if a second has passed since refreshTime; otherwise the delayed
     * task does it. Example: a refresh at 0 ms with the event at 400 ms leaves the spinner until
     * the task runs at 1000 ms; an event at 1500 ms stops it at once. After refreshView, which
     * does not set refreshTime, the first load compares against 0, so the event stops the spinner
     * at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreRefreshed(EBExploreRefreshed event) {
        refreshDataFinished = true;
        long time = System.currentTimeMillis();
        if((time - refreshTime) >= 1000 && binding.swipeRefreshLayout.isRefreshing()){
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The flag is cleared before the task is scheduled so that an event from an earlier refresh
     * cannot end this one early.
     */
    private void refreshAnimationTimeControl() {
        binding.swipeRefreshLayout.setRefreshing(true);
        refreshTime = System.currentTimeMillis();
        refreshDataFinished = false;

        // Keep the refresh indicator visible for at least one second
        AndroidSchedulers.mainThread().scheduleDirect(()->{
            // The task can run after onDestroyView, hence the binding check.
            if (refreshDataFinished && binding != null) {
                if (binding.swipeRefreshLayout.isRefreshing())
                    binding.swipeRefreshLayout.setRefreshing(false);
            }
        },1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Re-reads the config and pushes the ordered items into the existing adapter; it never creates
     * one, so with no adapter it only logs.
     */
    private void refreshAllItemData() {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean == null)
            return;

        ExplorePageBean exploreBean = zoneConfigBean.getExplore_page();
        if (exploreBean == null)
            return;

        List<ExploreItemBean> data = exploreBean.getOrderedExploreItemBeans();
        // A null list is skipped here, as in refreshView.
        if (data == null)
            return;
        MoLog.d("ExploreFragment", "data.size = "+data.size());
        for (ExploreItemBean itemBean: data) {
            MoLog.d("ExploreFragment", itemBean.toString());
        }

        if (exploreAdapter != null) {
            exploreAdapter.refreshAllData(data);
        }
    }

    /**
     * Rebuilds the list from the config. With no config it returns without showing the spinner;
     * with no explore page or no items it stops the spinner and shows the no-data view. Each
     * successful call replaces the adapter.
     */
    private void refreshView() {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean == null)
            return;

        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        binding.swipeRefreshLayout.setRefreshing(true);

        // reset
        ExploreDataCache.getInstance().clear();

        ExplorePageBean exploreBean = zoneConfigBean.getExplore_page();
        if (exploreBean == null) {
            binding.swipeRefreshLayout.setRefreshing(false);
            allItemInvisibleListener.onAllItemInVisible(true);
            return;
        }

        List<ExploreItemBean> data = exploreBean.getOrderedExploreItemBeans();
        if (data != null && !data.isEmpty()) {
            // A new adapter on every call, bound to this fragment's lifecycle.
            exploreAdapter = new NewExploreAdapter(this.getContext(), data, this.lifecycle());
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
            binding.recyclerView.setAdapter(exploreAdapter);
            // The listener is set only once an adapter exists; after that the cache drives the
            // list and no-data visibility.
            ExploreDataCache.getInstance().setOnAllItemInVisibleListener(allItemInvisibleListener);
        } else {
            binding.swipeRefreshLayout.setRefreshing(false);
            allItemInvisibleListener.onAllItemInVisible(true);
        }
    }

    private void adapterTitle() {
        // Under immersion the title is pushed down by the immersion height dimension; otherwise
        // its padding is reset to zero.
        if (ApiCompatUtil.immersion()) {
            binding.titleLayout.setPadding(0, (int) getResources().getDimension(R.dimen.home_tab_immersion_height), 0, 0);
        } else {
            binding.titleLayout.setPadding(0, 0, 0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRanklistClose(EBRate.RateRankListExit event) {
        // Shows the rate dialog each time the rank list reports its exit.
        RateAppDialog.showRateDialog(this.getContext(), 3);
    }

    /**
     * Does nothing once the view is gone. Item data is pushed first; the scroll, the timed spinner
     * and the cache refresh follow only when an adapter is attached.
     */
    public void onReselected() {
        if (binding == null)
            return;

        refreshAllItemData();

        if (binding.recyclerView.getAdapter() != null) {
            // The layout manager is non-null because onActivityCreated set one before any adapter
            // could exist.
            binding.recyclerView.getLayoutManager().scrollToPosition(0);
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
            refreshAnimationTimeControl();
            ExploreDataCache.getInstance().refreshData(this.lifecycle());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posts the new hidden state so other subscribers can react to this tab being shown or
        // hidden.
        EventBus.getDefault().post(new EBExploreFragmentHide(hidden));
    }
}
