/*
 * Shows a row of suggested users by reusing the layout and binding of
 * HomeHorizontalSuggestItemView inside this LinearLayout. loadData takes the list from
 * ExploreDataCache when present, otherwise asks DiscoverPresenter, which calls back
 * onLoadDataSuccess or onLoadDataFailed. On success the suggest item is inflated and bound, its
 * header, more link and dividers are hidden, the list margins are changed, and the listener is
 * told to show the item and its more button. The more action logs an event and opens
 * SuggestUserActivity.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.activity.suggestuser.SuggestUserActivity;
import fentario.mchatcore.ui.fragments.live.HomeHorizontalSuggestItemView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class DiscoverView extends LinearLayout implements BaseExploreView {

  DiscoverPresenter discoverPresenter;
  /**
   * Passed to both the presenter and the reused suggestion item.
   */
  Observable<FragmentEvent> lifecycleProvider;
  private ExploreActionListener visibleListener;
  private ExploreItemBean itemBean;

  public DiscoverView(Context context, ExploreItemBean itemBean, Observable<FragmentEvent> lifecycleProvider) {
    super(context);
    this.lifecycleProvider = lifecycleProvider;
    this.itemBean = itemBean;
    init(context);
  }

  private void init(Context context) {
    discoverPresenter = new DiscoverPresenter(this, lifecycleProvider);
    // Keeps the view at least 211dp tall, including before any content is added.
    setMinimumHeight(Util.getPxFromDp(211));
  }

  @Override
  public void bindMoreVisibleListener(ExploreActionListener visibleListener) {
    // Unlike CountryListView, null is accepted here and clears the listener.
    this.visibleListener = visibleListener;
  }

  @Override
  public void loadData() {
    List<SuggestUserBean> data = (List<SuggestUserBean>) ExploreDataCache.getInstance().get(itemBean);
    // A cached list is rendered without any network request.
    if (data == null) {
      discoverPresenter.loadDiscoverPeople();
    } else {
      onLoadDataSuccess(data);
    }
  }

  public void onLoadDataFailed() {
    if (visibleListener != null) {
      visibleListener.updateItemVisible(false);
    }
  }

  public void onLoadDataSuccess(List<SuggestUserBean> data) {
    // The list is written again even when it came from the cache.
    ExploreDataCache.getInstance().put(itemBean, data);
    Context context = getContext();
    // Reuse the home suggestion item layout and hide its header and dividers
    HomeHorizontalSuggestItemView suggestView = new HomeHorizontalSuggestItemView(context, null, lifecycleProvider, null, data);
    // Inflates the suggestion item's layout with this view as parent, then adds it as a full-width
    // child.
    ViewHolder viewHolder = ViewHolder.createViewHolder(context, this, suggestView.getItemViewLayoutId());
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    addView(viewHolder.getConvertView(), layoutParams);
    // Binds the suggestion data into the holder at position 0. The visibility changes below come
    // after it, so they override anything convert sets on those views.
    suggestView.convert(viewHolder, null, 0);
    viewHolder.getView(R.id.suggest_title).setVisibility(View.GONE);
    viewHolder.getView(R.id.more).setVisibility(View.GONE);
    viewHolder.getView(R.id.top_divider_line).setVisibility(View.GONE);
    viewHolder.getView(R.id.bottom_divider_line).setVisibility(GONE);
    viewHolder.getConvertView().setBackground(new ColorDrawable(context.getResources().getColor(R.color.White)));
    RecyclerView recyclerView = ((RecyclerView) viewHolder.getView(R.id.suggest_h_list));
    // The cast assumes suggest_h_list sits inside a ConstraintLayout; any other parent throws
    // ClassCastException.
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
    params.topMargin = 0;
    // Replaces the item's margins: none above the list and 30dp below it.
    params.bottomMargin = Util.getPxFromDp(30);
    recyclerView.setLayoutParams(params);
    if (visibleListener != null) {
      visibleListener.updateItemVisible(true);
      // Once data is shown, the more button is always reported visible, whatever the list size.
      visibleListener.onMoreBtnVisible(true);
    }
  }

  @Override
  public void onMoreClicked() {
    // Logs event 14304 with type 6 before opening the suggestion screen with argument 0.
    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14304).putParam("type", 6));
    SuggestUserActivity.startActivityInstance(getContext(), 0);
  }
}
