/*
 * Shows host search results in a RecyclerView wrapped by LoadMoreWrapperWithState, and each row
 * can follow, unfollow or open a profile. doSearch loads page 1 through ExploreManager, and
 * reaching the list's end calls loadMoreData. That call reuses the query stored by
 * updateSearchListData and the page counter mPageIndex. mLoadingType stops a second load-more
 * request from starting while one is running. updateSearchListData chooses between the no-result
 * panel, replacing the list and appending to it. The view is inflated once and kept, and profile
 * taps need setDelegate to have been called.
 */
package fentario.mchatcore.ui.fragments.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.adapter.base.LoadMoreWrapperWithState;
import fentario.mchatcore.ui.adapter.search.SearchResultListAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class SearchChannelsFragment extends Fragment {

    private View mRootView;

    private TextView mSearchNoResult;
    private TextView mSearchNoResultTips;
    private View mSearchNoResultWrap;
    private RecyclerView recyclerView;
    private LoadMoreWrapperWithState<UserBean> loadMoreWrapper;

    private SearchResultListAdapter searchResultListAdapter;

    /**
     * idle lets loadMoreData start; loadmore is set while a next-page request runs and returns to
     * idle after a non-empty page or a failure.
     */
    private LOADING_STATE mLoadingType;
    /**
     * Next page to request; it goes up by one per non-empty page, so after page 1 succeeds it is
     * 2.
     */
    private int mPageIndex;
    /**
     * Query of the last response, set in updateSearchListData rather than doSearch, so
     * loadMoreData works only after a first response has arrived.
     */
    private String searchText;
    private ISearchChannelsChildDelegate mDelegate;

    private void initUI() {
        mSearchNoResult = mRootView.findViewById(R.id.search_no_result);
        mSearchNoResultWrap = mRootView.findViewById(R.id.search_no_result_wrap);
        mSearchNoResultTips = mRootView.findViewById(R.id.search_no_result_tips);
        mSearchNoResultTips.setText(Util.getText(R.string.search_no_channel_result_tips));

        recyclerView = mRootView.findViewById(R.id.search_channel_list);

        searchResultListAdapter = new SearchResultListAdapter(getActivity());
        searchResultListAdapter.setOnClickedListener(mOnSearchItemClickListener);

        loadMoreWrapper = new LoadMoreWrapperWithState<>(searchResultListAdapter);
        // More pages are requested only once the adapter holds at least 50 items, the same count
        // below which updateSearchListData turns paging off.
        loadMoreWrapper.setOnLoadMoreListener(() -> {
            if (searchResultListAdapter.getItemCount() >= 50) {
                loadMoreWrapper.showLoadingView();
                loadMoreData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(loadMoreWrapper);

        mLoadingType = LOADING_STATE.idle;
        mPageIndex = 1;
    }

    private SearchResultListAdapter.OnItemClickedListener mOnSearchItemClickListener = new SearchResultListAdapter.OnItemClickedListener() {
        @Override
        public void onClickedFollow(UserBean user, final int position) {
            // Only users with a positive id are sent; success marks the row as followed, and
            // failure puts back the user's current isFollowing value.
            if (user != null && user.getId() > 0) {
                ProfileDataManager.getInstance().follow(getActivity(), user.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public void onNext(@NonNull ResponseBody data) {
                                if (searchResultListAdapter != null) {
                                    searchResultListAdapter.updateItemData(position, true);
                                    loadMoreWrapper.notifyItemChanged(position);
                                }
                            }

                            @Override
                            public void onFailure(int code) {
                                // If the fragment has lost its activity, or that activity is
                                // finishing, the row is left untouched.
                                if (getActivity() == null || getActivity().isFinishing()) return;
                                // A 400 response reverts the row silently; any other failure also
                                // shows a network note.
                                if (code != 400) {
                                    CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
                                }
                                searchResultListAdapter.updateItemData(position, user.isFollowing());
                                loadMoreWrapper.notifyItemChanged(position);
                            }
                        });
            }
        }

        @Override
        public void onClickedUnFollow(UserBean user, final int position) {
            if (user != null && user.getId() > 0) {
                ProfileDataManager.getInstance().unfollow(getContext(), user.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public void onNext(@NonNull ResponseBody responseBody) {
                                if (searchResultListAdapter != null) {
                                    searchResultListAdapter.updateItemData(position, false);
                                    loadMoreWrapper.notifyItemChanged(position);
                                }
                            }

                            @Override
                            public void onFailure(int code) {
                                if (getActivity() == null || getActivity().isFinishing()) return;
                                // Unlike follow, every unfollow failure shows the note.
                                CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
                                searchResultListAdapter.updateItemData(position, user.isFollowing());
                                loadMoreWrapper.notifyItemChanged(position);
                            }
                        });
            }
        }

        @Override
        public void onClickedUserInfo(UserBean data) {
            showUserProfile(data);
        }
    };

    private void loadData(String searchText, int pageIndex) {
        // When offline, the loading flag is reset so a later load-more can try again, and the
        // wrapper shows its failure view.
        if (!NetworkStateManager.isConnected()) {
            mLoadingType = LOADING_STATE.idle;
            loadMoreWrapper.showLoadFailedView();
            return;
        }

        // A new search resets the counter; once page 1 succeeds, the next load-more asks for page
        // 2.
        if (pageIndex == 1) {
            mPageIndex = 1;
        }

        ExploreManager.getInstance().searchHostByKeyword(searchText, pageIndex).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<List<UserBean>>() {
            @Override
            public void onNext(List<UserBean> result) {
                // The query and page this request was made with are passed along, so the result is
                // applied as that page.
                updateSearchListData(searchText, result, pageIndex);
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                if (errorBean != null) {
                    CoreApp.showNote(errorBean.getMsg());
                }

                // Shows the server message, then leaves the outcome to the base observer.
                return super.onBadRequest(errorBean);
            }

            @Override
            public void onFailure(int code) {
                // onSearchFailed has no body, so only the loading flag reset matters here:
                // load-more can retry the same mPageIndex.
                onSearchFailed();
                mLoadingType = LOADING_STATE.idle;
            }
        });
    }

    private void loadMoreData() {
        if (!TextUtils.isEmpty(searchText) && mLoadingType.equals(LOADING_STATE.idle)) {
            mLoadingType = LOADING_STATE.loadmore;
            loadData(searchText, mPageIndex);
        }

    }

    private void showUserProfile(UserBean chatBean) {
        // Without a delegate there is no request ID, so the tap is ignored.
        if (chatBean != null && chatBean.getId() > 0 && mDelegate != null) {
            UserProfileActivity.startActivityInstance(getActivity(), chatBean, mDelegate.getViewProfileFromSearchChannelsRequestID(), 24);
        }
    }

    public void doSearch(String searchText) {
        // The statistics event is logged before the query is checked, so blank queries are counted
        // too.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14099));
        // Surrounding spaces are dropped, so a query of only spaces does nothing.
        searchText = searchText.trim();
        if (TextUtils.isEmpty(searchText)) {
            return ;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // Paging is turned back on for the new query before page 1 is requested.
        loadMoreWrapper.setHasMore(true);
        loadData(searchText, 1);
    }

    /**
     * Applies one response: page 1 replaces the list, later pages append, and an empty result ends
     * paging.
     */
    public synchronized void updateSearchListData(String searchText, List<UserBean> list, int pageIndex) {
        this.searchText = searchText;
        boolean isRecommends = (list != null && list.size() > 0);
        // Results that arrive after the activity is gone, or before the view exists, are dropped,
        // but the query has already been saved.
        if (getActivity() == null || getActivity().isFinishing() || mSearchNoResultWrap == null) {
            return;
        }
        if (isRecommends) {
            mSearchNoResultWrap.setVisibility(View.INVISIBLE);
            if (pageIndex == 1) searchResultListAdapter.clear();
        } else {
            // An empty first page hides the list and shows the no-result panel with the query; an
            // empty later page only ends paging.
            if (pageIndex == 1) {
                recyclerView.setVisibility(View.INVISIBLE);
                mSearchNoResultWrap.setVisibility(View.VISIBLE);
                mSearchNoResult.setText(Util.getText(R.string.search_no_result, searchText));
            }
            loadMoreWrapper.setHasMore(false);
        }

        if (searchResultListAdapter == null || list == null) {
            return;
        }

        // An empty result hides the tips line and returns before the page counter or loading flag
        // change.
        if (list.size() == 0) {
            mSearchNoResultTips.setVisibility(View.GONE);
            return;
        }

        searchResultListAdapter.setHit(isRecommends, searchText);

        // A page under 50 items counts as the last one; for example, 30 results turn paging off,
        // while exactly 50 leave it on.
        if (list.size() < 50) {
            loadMoreWrapper.setHasMore(false);
        }
        mPageIndex += 1;
        if (pageIndex > 1) {
            searchResultListAdapter.add(list, true);
        } else {
            searchResultListAdapter.add(list, false);
        }

        mLoadingType = LOADING_STATE.idle;

        // The whole wrapper is refreshed, because both the rows and the footer state may have
        // changed.
        loadMoreWrapper.notifyDataSetChanged();
    }

    public void onSearchFailed() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call and returned again later, so initUI and the paging reset
        // in it run once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_search_channels, null);
            initUI();
        }
        return mRootView;
    }

    /**
     * Supplies the request ID used when opening profiles; until it is set, taps on a user do
     * nothing.
     */
    public void setDelegate(ISearchChannelsChildDelegate delegate) {
        this.mDelegate = delegate;
    }
}
