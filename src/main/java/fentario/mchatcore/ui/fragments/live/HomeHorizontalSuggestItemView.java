/*
 * Renders one suggested-users row inside the home live list, holding a horizontal RecyclerView of
 * suggested users. isForViewType accepts only SuggestBean entries and records their header-mode
 * flag, which convert then reads to show or hide the blank header. The inner adapter is built on
 * the first bind and reused afterwards. When it reports that every suggestion is gone, this
 * delegate removes the row from the shared outer list at the index the outer adapter reports and
 * notifies that removal. setTabBean has to run before the first convert for the tab to reach the
 * inner adapter.
 */
package fentario.mchatcore.ui.fragments.live;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.activity.suggestuser.SuggestUserActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class HomeHorizontalSuggestItemView<T> implements ItemViewDelegate<LiveBean> {
    /**
     * Holds the flag of the last SuggestBean passed to isForViewType, not a value kept per item.
     */
    private boolean withHeaderMode = false;
    private SuggestHorRvAdapter suggestHorRvAdapter;
    private List<SuggestUserBean> suggestList;
    private Context context;
    /**
     * The same list the outer adapter shows, so removing from it here changes the outer data in
     * place.
     */
    private List mDatas;
    private BaseLiveListAdapter adapter;
    private Observable<FragmentEvent> fragmentEventObservable;

    public HomeHorizontalSuggestItemView(Context context, BaseLiveListAdapter adapter, Observable<FragmentEvent> fragmentEventObservable, List mDatas, List<SuggestUserBean> suggestList) {
        this.context = context;
        this.suggestList = suggestList;
        this.adapter = adapter;
        this.mDatas = mDatas;
        this.fragmentEventObservable = fragmentEventObservable;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_suggest_item;
    }

    @Override
    public boolean isForViewType(LiveBean item, int position) {
            boolean isSuggest = item instanceof SuggestBean;
            if (isSuggest) {
               SuggestBean suggestBean = (SuggestBean) item;
                withHeaderMode = suggestBean.isWithHeaderMode();
            }
        return isSuggest;
    }

    /**
     * Read only when the inner adapter is first created, so setTabBean calls after that do not
     * reach it.
     */
    private LiveTabBean tabBean;
    @Override
    public void convert(ViewHolder holder, LiveBean live, int position) {
        holder.getView(R.id.blank_view_root).setVisibility(withHeaderMode ? View.VISIBLE : View.GONE);
        // Disables the user guide, logs the event and opens the suggested-user page.
        holder.getView(R.id.more).setOnClickListener(v -> {
            HomeDataManager.getIns().disableUserGuide();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14304).putParam("type", 3));
            SuggestUserActivity.startActivityInstance(context, 0);
        });
        RecyclerView recyclerView = holder.getView(R.id.suggest_h_list);
        // A fresh horizontal layout manager is set on every bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds the decoration only when the list has none, so rebinding a recycled holder does not
        // stack spacing.
        if (recyclerView.getItemDecorationCount() <= 0)
            recyclerView.addItemDecoration(new SuggestItemDecoration());
        if (suggestHorRvAdapter == null) {
            suggestHorRvAdapter = new SuggestHorRvAdapter(context, suggestList, fragmentEventObservable);
            suggestHorRvAdapter.setSuggestRemoveAllListener(() -> {
                if (adapter == null) {
                    return;
                }
                // Skips the removal when the outer list is null or empty or the index is past its
                // end.
                int suggestIndex = adapter.getRealSuggestIndex();
                if (Util.isNullOrEmpty(mDatas) || suggestIndex >= mDatas.size()) {
                    return;
                }
                mDatas.remove(suggestIndex);
                adapter.notifyItemRemoved(suggestIndex);
            });
            suggestHorRvAdapter.setTabName(tabBean);
        }
        recyclerView.setAdapter(suggestHorRvAdapter);
        // Keeps the nested list from holding focus after each bind.
        recyclerView.setFocusable(false);
        recyclerView.clearFocus();
    }

    public void setTabBean(LiveTabBean tabBean, int tabLineIndex) {
        this.tabBean = tabBean;
        this.tabLineIndex = tabLineIndex;
    }

    private int tabLineIndex;

    private static class SuggestItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The count comes from the adapter state, not from the visible children. Each item
            // gets a 10dp leading gap, and the last item also gets a trailing one, mirrored under
            // RTL. With 3 items, position 2 gets both gaps.
            int childCount = state.getItemCount();
            int pos = parent.getChildLayoutPosition(view);
            int space = Util.getPxFromDp(10);
            boolean isLastChild = childCount - 1 == pos;

            if (Configs.IsRTL()) {
                outRect.right = space;
                if (isLastChild) {
                    outRect.left = space;
                }
            } else {
                outRect.left = space;
                if (isLastChild) {
                    outRect.right = space;
                }
            }
        }
    }
}
