/*
 * Shows countries in a four-column grid for one explore item. Data comes from ExploreDataCache,
 * keyed by the item bean, or from a CountryPresenter request. The presenter calls back
 * onLoadDataSuccess or onLoadDataFailed, which report visibility and the more button through
 * ExploreActionListener. Narrow mode, the default, caches results and shows at most eight cells;
 * wide mode always fetches and shows every country. Call bindActivityLifeCycle before loadData if
 * the request should end with the activity rather than the fragment.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.explore.CountryBean;
import fentario.mchatcore.ui.activity.explore.CountryListActivity;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.activity.liveList.LiveListActivity;
import fentario.mchatcore.util.MoLog;
import fentario.rings.databinding.LayoutExploreCountryItemBinding;
import fentario.rings.databinding.LayoutExploreCountryListBinding;

public class CountryListView extends LinearLayout implements BaseExploreView {
  private static final String TAG = "CountryListView";

  /**
   * Inflated in init with attachToParent true, so the layout root becomes a child of this
   * LinearLayout.
   */
  private LayoutExploreCountryListBinding binding;
  private Observable<ActivityEvent> activityEventObservable;
  private ExploreItemBean exploreItemBean;
  private Observable<FragmentEvent> fragmentEventObservable;

  /**
   * Backing list the adapter reads; it is cleared and refilled in place on each success, so the
   * adapter keeps the same reference.
   */
  private List<CountryBean> countryBeans = new ArrayList<>();
  private CountryListAdapter countryListAdapter;
  private CountryPresenter countryPresenter;
  private ExploreActionListener moreVisibleListener;

  /**
   * Controls three things: whether results are cached, the eight-item cap in getItemCount, and
   * whether the more button is reported. It must be set before loadData to affect which path runs.
   */
  private boolean narrowMode = true;

  /**
   * The bean and observable are assigned before init because init hands fragmentEventObservable to
   * the presenter; reversing the order would give the presenter null.
   */
  public CountryListView(Context context, ExploreItemBean bean, Observable<FragmentEvent> observable) {
    super(context);
    exploreItemBean = bean;
    fragmentEventObservable = observable;
    init(context, null);
  }

  /**
   * Layout-inflation constructor: exploreItemBean and the fragment observable stay null here, so
   * the presenter has no lifecycle until bindActivityLifeCycle supplies one.
   */
  public CountryListView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, @Nullable AttributeSet attrs) {
    binding = LayoutExploreCountryListBinding.inflate(LayoutInflater.from(context), this, true);
    countryPresenter = new CountryPresenter(this, fragmentEventObservable);
    // Four columns, so with the eight-item cap narrow mode fills at most two rows.
    binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
    countryListAdapter = new CountryListAdapter();
    binding.recyclerView.setAdapter(countryListAdapter);
    binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
      }

      @Override
      public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
      }

      @Override
      public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
      }
    });
  }

  /**
   * The presenter prefers this activity observable over the fragment one when both are set; it
   * only affects requests started afterwards.
   */
  public void bindActivityLifeCycle(Observable<ActivityEvent> observable) {
    this.activityEventObservable = observable;
    countryPresenter.bindActivityLiftCycle(observable);
  }

  @Override
  public void bindMoreVisibleListener(ExploreActionListener exploreActionListener) {
    // A null argument is ignored, so any listener bound earlier stays in place.
    if (exploreActionListener != null) {
      this.moreVisibleListener = exploreActionListener;
    }
  }

  @Override
  public void loadData() {
    List<CountryBean> data = (List<CountryBean>) ExploreDataCache.getInstance().get(exploreItemBean);
    // The cached list is reused only in narrow mode; wide mode always goes to the network, even
    // when the cache has data.
    if (data == null || !narrowMode) {
      MoLog.d(TAG, "load country data");
      countryPresenter.getBroadcastCountries();
    } else {
      MoLog.d(TAG, "No need to load country data");
      onLoadDataSuccess(data);
      return;
    }
  }

  public void onLoadDataFailed() {
    if (moreVisibleListener != null) {
      moreVisibleListener.updateItemVisible(false);
    }
  }

  /**
   * A null or empty list hides the item and leaves the previous countries and the more-button
   * state untouched. Example in narrow mode: 12 countries are cached, 8 cells are shown and the
   * more button becomes visible; with 5 countries, 5 are shown and the button is hidden.
   */
  public void onLoadDataSuccess(List<CountryBean> data) {
    boolean isItemVisible = false;
    if (data != null && !data.isEmpty()) {
      isItemVisible = true;
      if (narrowMode) {
        // Only narrow-mode results are written, so wide-mode loads never touch the cache.
        ExploreDataCache.getInstance().put(exploreItemBean, data);
      }
      countryBeans.clear();
      countryBeans.addAll(data);
      // Full reload, since the whole list was replaced.
      countryListAdapter.notifyDataSetChanged();
      if (narrowMode && moreVisibleListener != null) {
        if (countryBeans.size() > 8) {
          moreVisibleListener.onMoreBtnVisible(true);
        } else {
          moreVisibleListener.onMoreBtnVisible(false);
        }
      }
    }
    // Reached on the empty path too, so the listener always learns the outcome of a success
    // callback.
    if (moreVisibleListener != null) {
      moreVisibleListener.updateItemVisible(isItemVisible);
    }
  }

  @Override
  public void onMoreClicked() {
    Context context = getContext();
    Intent intent = new Intent(context, CountryListActivity.class);
    // Opens the full country list with no extras.
    context.startActivity(intent);
  }

  class CountryListAdapter extends RecyclerView.Adapter<CountryViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
      // position is bounded by getItemCount, so in narrow mode it never goes past index 7.
      final CountryBean countryBean = countryBeans.get(position);
      FrescoProxy.displayImage(holder.binding.ivCountry, countryBean.getCountryIcon());
      holder.binding.tvCountryName.setText(countryBean.getCountryName());
      // The listener is set again on each bind, so it captures this row's bean rather than one
      // from a recycled holder.
      holder.itemView.setOnClickListener(v -> {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14402).putParam("country", countryBean.getCountryCode()));
        // The cast requires this view's context to be an Activity; any other context throws
        // ClassCastException on click.
        LiveListActivity.openActivity((Activity) CountryListView.this.getContext(), countryBean);
      });
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // attachToParent is false because the RecyclerView attaches item views itself.
      return new CountryViewHolder(LayoutExploreCountryItemBinding.inflate(LayoutInflater.from(CountryListView.this.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
      if (narrowMode) {
        // Equivalent to min(size, 8): 12 countries give 8 cells, 5 give 5.
        return countryBeans.size() > 8 ? 8 : countryBeans.size();
      } else {
        return countryBeans.size();
      }
    }
  }

  class CountryViewHolder extends RecyclerView.ViewHolder {
    private LayoutExploreCountryItemBinding binding;

    public CountryViewHolder(LayoutExploreCountryItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  /**
   * Only stores the flag; nothing reloads, so it takes effect on the next loadData or adapter
   * refresh.
   */
  public void setNarrowMode(boolean narrowMode) {
    this.narrowMode = narrowMode;
  }
}
