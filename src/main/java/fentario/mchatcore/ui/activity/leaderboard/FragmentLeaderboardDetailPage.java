/*
 * One leaderboard list page: its arguments give a period position and a ranking type, which
 * together pick the API call and the period in days sent with it. Data loads the first time the
 * page becomes visible or on pull-to-refresh, and isLoadingData blocks a second request while one
 * is pending. Results are kept in mInitialDataList, so a recreated view is filled again and shows
 * loading, content or empty according to hasInit and the list size. A failed request is shown as
 * an empty list.
 */
package fentario.mchatcore.ui.activity.leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.android.FragmentEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LeaderboardBeen;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.adapter.LeaderboardDetailAdapter;
import fentario.mchatcore.ui.view.MoPtrDefaultHandler;
import fentario.mchatcore.ui.widget.CustomPtrTitleNewView;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class FragmentLeaderboardDetailPage extends BaseFragment {
    private int position;
    private DETAL_TYPE detalType;
    private PtrClassicFrameLayout mPtrLayout;
    private LeaderboardDetailAdapter mListAdapter;
    private LoadingAndRetryManager loadingAndRetryManager;
    /**
     * Only a successful response sets this, so after a failure the next visibility change or new
     * view loads again.
     */
    private boolean hasInit;
    private boolean mIsVisibleToUser;
    /**
     * Blocks loadData while a request is pending; both success and failure clear it.
     */
    private boolean isLoadingData;
    /**
     * Rows from the last response, each load replacing the ones before; they outlive the view and
     * seed the adapter in onCreateView.
     */
    private List<LeaderboardBeen> mInitialDataList = new ArrayList<>();
    private String TAG = "FragmentLeaderboardDetailPage";
    /**
     * A refresh is allowed when the helper reports the content can be pulled down; starting it
     * reloads the data.
     */
    private PtrHandler mListPtrHandler = new PtrHandler() {

        @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return MoPtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override public void onRefreshBegin(PtrFrameLayout frame) {
            loadData();
        }
    };

    /**
     * Ends the refresh animation, passes rows to the adapter, keeps them for view recreation and
     * shows content or empty by size; loadingAndRetryManager is used without a null check, so
     * onCreateView must have run first.
     */
    private void addData(List<LeaderboardBeen> data) {
        if (mPtrLayout != null) {
            mPtrLayout.refreshComplete();
        }
        if (mListAdapter != null) {
            mListAdapter.addData(data);
        }
        mInitialDataList.clear();
        mInitialDataList.addAll(data);
        if (data.size() > 0) {
            loadingAndRetryManager.showContent();
        } else {
            loadingAndRetryManager.showEmpty();
        }
    }

    /**
     * Order matters: createInstance stores the ordinal and onCreate reads it back through
     * values().
     */
    public enum DETAL_TYPE {
        SEND_GIFTS, RECEIVE_GIFTS, FANS
    }

    /**
     * Position and type ordinal go into the arguments so they survive fragment recreation;
     * onCreate reads them back under the same keys.
     */
    public static FragmentLeaderboardDetailPage createInstance(int position, DETAL_TYPE detalType) {
        FragmentLeaderboardDetailPage fragment = new FragmentLeaderboardDetailPage();
        Bundle bundle = new Bundle();
        bundle.putInt("postion", position);
        bundle.putInt("detalType", detalType.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fans ranking takes no period, while both gift rankings pass getPeriod(); for example
     * SEND_GIFTS at position 1 calls rankSendGifts(7).
     */
    private void loadData() {
        if (!isLoadingData) {
            Observable call;
            switch (detalType) {
                case FANS:
                    call = RetrofitManager.getApiService().rankFans();
                    break;
                case SEND_GIFTS:
                    call = RetrofitManager.getApiService().rankSendGifts(getPeriod());
                    break;
                case RECEIVE_GIFTS:
                    call = RetrofitManager.getApiService().rankReceiveGifts(getPeriod());
                    break;
                default:
                    call = null;
                    break;
            }

            if (call != null) {
                isLoadingData = true;
                // The subscription is bound to the fragment's DESTROY event, so a response that
                // arrives after destruction is not delivered.
                call.compose(getEventLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new BaseHttpObserver<List<LeaderboardBeen>>() {
                            @Override
                            public void onNext(@NonNull List<LeaderboardBeen> leaderboardBeenList) {
                                super.onNext(leaderboardBeenList);
                                isLoadingData = false;
                                hasInit = true;
                                addData(leaderboardBeenList);
                            }

                            @Override
                            public void onFailure(int requestCode) {
                                super.onFailure(requestCode);
                                isLoadingData = false;
                                // A failure clears the loading flag but leaves hasInit false, and
                                // shows an empty list.
                                addData(new ArrayList<>());
                            }
                        });
            }
        }
    }

    /**
     * Horizontal drags do not start a refresh, so pager swipes pass through; the custom header
     * uses the shared color array, the loading state lasts at least 200 ms and the header closes
     * over 300 ms.
     */
    private void setupPtrFrameLayout(PtrClassicFrameLayout layout, PtrHandler handler) {
        Context ctx = layout.getContext();
        layout.disableWhenHorizontalMove(true);
        CustomPtrTitleNewView header = new CustomPtrTitleNewView(ctx);
        header.setColorSchemeColors(ctx.getResources().getIntArray(R.array.google_colors));
        PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        // Padding is 15 dp above and 10 dp below in pixels; at density 3.0 that is 45 px and 30
        // px.
        header.setPadding(0, (int) (Configs.GetScreenDensity() * 15), 0, (int) (Configs.GetScreenDensity() * 10));
        header.setPtrFrameLayout(layout);
        layout.setLoadingMinTime(200);
        layout.setDurationToCloseHeader(300);
        layout.setHeaderView(header);
        layout.addPtrUIHandler(header);
        layout.setLastUpdateTimeRelateObject(this);
        layout.setPtrHandler(handler);
    }

    /**
     * Maps pager position to a period in days: 0 gives 1, 1 gives 7, 2 gives 30; any other
     * position keeps the default of 1.
     */
    protected int getPeriod() {
        int days = 1;
        switch (position) {
            case 0:
                days = 1;
                break;
            case 1:
                days = 7;
                break;
            case 2:
                days = 30;
                break;
        }
        return days;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoLog.d(TAG, "onCreate:" + hashCode());
        // getArguments() must be non-null here, so the fragment has to be built by createInstance.
        position = getArguments().getInt("postion");
        detalType = DETAL_TYPE.values()[getArguments().getInt("detalType")];
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View container1 = inflater.inflate(R.layout.fragment_top_users_tab_page, container, false);
        ListView listView = container1.findViewById(R.id.top_users_page_list_view);
        // A new adapter for each view, seeded with rows kept from an earlier load so returning to
        // the page shows them without a request.
        mListAdapter = new LeaderboardDetailAdapter(getActivity(), detalType);
        listView.setAdapter(mListAdapter);
        mListAdapter.addData(mInitialDataList);

        mPtrLayout = container1.findViewById(R.id.top_users_page_material_style_ptr_frame);
        setupPtrFrameLayout(mPtrLayout, mListPtrHandler);

        // Wraps the inflated view with loading, empty and retry states; the empty state gets
        // leaderboard texts and the retry state a no-network image and error text.
        loadingAndRetryManager = new LoadingAndRetryManager(container1, new OnLoadingAndRetryListener() {
            @Override public void setEmptyEvent(View emptyLayout) {
                super.setEmptyEvent(emptyLayout);
                TextView blankTextView = emptyLayout.findViewById(R.id.blank_view_text);
                TextView blankSubTextView = emptyLayout.findViewById(R.id.blank_view_sub_text);
                blankTextView.setText(Util.getText(R.string.no_content));
                blankSubTextView.setText(Util.getText(R.string.no_top_users_tip_sub));
            }

            @Override public void setRetryEvent(View retryLayout) {
                Util.resetEmptyView(retryLayout, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView error_tv = retryLayout.findViewById(R.id.retry_view_button);
                if (error_tv != null) {
                    error_tv.setText(Util.getText(R.string.retry));
                    error_tv.setOnClickListener(v -> {
                    });
                }
            }
        });
        // Loading until the first success, then content or empty according to the kept rows.
        if (!hasInit) {
            loadingAndRetryManager.showLoading();
        } else if (mInitialDataList.size() > 0) {
            loadingAndRetryManager.showContent();
        } else {
            loadingAndRetryManager.showEmpty();
        }

        // Loads when the page is already visible but has no data yet, such as a hint that arrived
        // before the view existed.
        if (mIsVisibleToUser && !hasInit) {
            if (detalType != null) {
                loadData();
            }
        }

        // Returns the manager's wrapping layout rather than container1, so the state views are
        // part of the hierarchy.
        return loadingAndRetryManager.mLoadingAndRetryLayout;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Tears down the custom header and removes it as a UI handler of the refresh frame.
        if (mPtrLayout != null) {
            View header_view = mPtrLayout.getHeaderView();
            if (header_view instanceof CustomPtrTitleNewView) {
                ((CustomPtrTitleNewView) header_view).destroy();
            }
            if (header_view instanceof PtrUIHandler) {
                mPtrLayout.removePtrUIHandler((PtrUIHandler) header_view);
            }
        }
    }

    /**
     * The pager calls this as pages become current; the first time a page is visible without a
     * successful load it requests data. detalType is null until onCreate, so an earlier hint only
     * records visibility and onCreateView starts the load.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        MoLog.d(TAG, "onCreate:" + isVisibleToUser + ",hash code:" + hashCode());
        if (isVisibleToUser && !hasInit) {
            if (detalType != null) {
                loadData();
            }
        }
    }
}
