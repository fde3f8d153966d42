/*
 * open() packs the mode, title, key, type, tab id and start page into the intent, and each
 * openActivity overload chooses the mode and what serves as the key. onCreateCustom reads them
 * back, sets up a two-column grid with ExploreLiveAdapter and calls loadNextPage. The scroll
 * listener calls loadNextPage again whenever the grid cannot scroll further. loadNextPage picks
 * one ExploreManager request per mode, maps its answer to a List of LiveBean and appends it to
 * lives. loading prevents overlapping requests, and end stops requests after the last page.
 */
package fentario.mchatcore.ui.activity.liveList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabCategoryBean;
import fentario.mchatcore.net.retrofit.entities.explore.CountryBean;
import fentario.mchatcore.net.retrofit.entities.explore.HotTagsBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.explore.ExploreLiveAdapter;
import fentario.mchatcore.util.MoLog;
import fentario.rings.databinding.ActivityLiveListBinding;

/**
 * A grid of the lives of one explore section, tag, country or home category, loaded a page at a
 * time as the grid reaches its end.
 */
public class LiveListActivity extends BaseActivity {
    private static final String TAG = "LiveListActivity";
    private static final String EXT_MODE = "EXT_MODE";
    private static final String EXT_TITLE = "EXT_TITLE";
    private static final String EXT_KEY = "EXT_KEY";
    private static final String EXT_TYPE = "EXT_TYPE";
    private static final String EXT_TAB_ID = "EXT_TAB_ID";
    private static final String EXT_START_PAGE = "EXT_START_PAGE";
    /**
     * Chooses the request in loadNextPage. Any mode other than explore, tag or country falls into
     * the category branch.
     */
    private static final int MODE_EXPLORE = 0;
    private static final int MODE_TAG = 1;
    private static final int MODE_COUNTRY = 2;
    private static final int MODE_CATEGORY = 3;

    private ActivityLiveListBinding binding;
    private ExploreLiveAdapter adapter;
    /**
     * The lives of every page loaded so far; the adapter is always given this whole list.
     */
    private final List<LiveBean> lives = new ArrayList<>();
    private int mode;
    private String title;
    private String key;
    private int type;
    private int tabId;
    /**
     * The last page loaded successfully. It starts at the start page minus one, so the first
     * request asks for the start page itself.
     */
    private int page;
    private boolean loading;
    /**
     * Set by the explore response's end flag or by any empty page. Nothing resets it while the
     * activity lives.
     */
    private boolean end;

    /**
     * The lives of an explore section, found by its keyword and type index.
     */
    public static void openActivity(Activity activity, String displayName, int typeIndex) {
        // The display name is both the title and the key, with tab id 0 and start page 1.
        open(activity, MODE_EXPLORE, displayName, displayName, typeIndex, 0, 1);
    }

    public static void openActivity(Activity activity, ExploreItemBean exploreItemBean) {
        open(activity, MODE_EXPLORE, exploreItemBean.getTitle(), exploreItemBean.getTitle(), exploreItemBean.getType(), 0, 1);
    }

    public static void openActivity(Activity activity, HotTagsBean bean) {
        // Only the title gets the leading #: tag "music" gives the title "#music" and the key
        // "music".
        open(activity, MODE_TAG, "#" + bean.getTag(), bean.getTag(), 0, 0, 1);
    }

    public static void openActivity(Activity activity, CountryBean countryBean) {
        // The country name is the title and the country code is the key.
        open(activity, MODE_COUNTRY, countryBean.getCountryName(), countryBean.getCountryCode(), 0, 0, 1);
    }

    /**
     * The lives of one home category: its sub tab id when it has one, else its value looked up as a
     * category of the given search type.
     */
    public static void openActivity(Activity activity, int searchType, LiveTabCategoryBean.ItemInfo itemInfo, int startPage) {
        // The item value becomes the key, the item id becomes tabId and the search type becomes
        // type.
        open(activity, MODE_CATEGORY, itemInfo.getItemName(), itemInfo.getItemValue(), searchType, itemInfo.getItemId(), startPage);
    }

    private static void open(Activity activity, int mode, String title, String key, int type, int tabId, int startPage) {
        Intent intent = new Intent(activity, LiveListActivity.class);
        intent.putExtra(EXT_MODE, mode);
        intent.putExtra(EXT_TITLE, title);
        intent.putExtra(EXT_KEY, key);
        intent.putExtra(EXT_TYPE, type);
        intent.putExtra(EXT_TAB_ID, tabId);
        intent.putExtra(EXT_START_PAGE, startPage);
        activity.startActivity(intent);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return title;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mode = intent.getIntExtra(EXT_MODE, MODE_EXPLORE);
        title = intent.getStringExtra(EXT_TITLE);
        key = intent.getStringExtra(EXT_KEY);
        type = intent.getIntExtra(EXT_TYPE, 0);
        tabId = intent.getIntExtra(EXT_TAB_ID, 0);
        // A start page of 1 (also the default) gives page 0, so loadNextPage first asks for page
        // 1.
        page = intent.getIntExtra(EXT_START_PAGE, 1) - 1;

        binding = ActivityLiveListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        // The adapter also receives the key that the requests use.
        adapter = new ExploreLiveAdapter(this, key);
        binding.liveList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.liveList.setAdapter(adapter);
        binding.liveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll event while the bottom is reached; the guard in
                // loadNextPage drops the repeats.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || end) {
            return;
        }
        loading = true;
        int nextPage = page + 1;
        // True only until some lives are stored. Only the country and category requests receive
        // it.
        boolean refresh = lives.isEmpty();
        Observable<List<LiveBean>> request;
        ExploreManager manager = ExploreManager.getInstance();
        if (mode == MODE_EXPLORE) {
            request = manager.getExploreMore(key, type, nextPage).map(bean -> {
                // The explore end flag is stored inside the map, before onNext runs, so an explore
                // page can end the list even when it is not empty.
                end = bean.getEnd();
                return bean.getLive_list() == null ? new ArrayList<>() : bean.getLive_list();
            });
        } else {
            // Tag, country and category requests share this response type, whose sessions are the
            // lives.
            Observable<fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen> lists;
            if (mode == MODE_TAG) {
                lists = manager.getBroadcastLivesByTags(0, key, nextPage);
            } else if (mode == MODE_COUNTRY) {
                lists = manager.getBroadcastLivesByCountry(0, key, nextPage, refresh);
            } else {
                // The category request is made with the item id, the item value and the search
                // type given to openActivity.
                lists = manager.getBroadcastLivesByCategory(tabId, key, type, nextPage, refresh);
            }
            request = lists.map(bean -> bean.getSessions() == null ? new ArrayList<>() : bean.getSessions());
        }
        request.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<LiveBean>>() {
                    @Override
                    public void onNext(@NonNull List<LiveBean> list) {
                        loading = false;
                        // The page only advances on success, so after a failure the next scroll
                        // asks for the same page again.
                        page = nextPage;
                        // An empty page means the list is over.
                        if (list.isEmpty()) {
                            end = true;
                        }
                        lives.addAll(list);
                        // The full accumulated list is passed each time, not just the new page.
                        adapter.setData(lives);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // Clearing loading allows the failed page to be requested again on the
                        // next scroll.
                        loading = false;
                        MoLog.e(TAG, "live list failed " + errorCode);
                    }
                });
    }
}
