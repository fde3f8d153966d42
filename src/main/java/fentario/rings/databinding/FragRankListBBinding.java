/*
 * Holds typed references to the views of the frag_rank_list_b layout: a RelativeLayout root with a
 * header view, a RadioGroup, three RadioButtons, a RecyclerView and a hint TextView. inflate
 * builds the view tree and passes its root to bind. bind looks up each child by id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. getRoot
 * then returns the same root that bind was given.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragRankListBBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View layoutHead;

  @NonNull
  public final RadioButton rbtnRankDaily;

  @NonNull
  public final RadioButton rbtnRankMonthly;

  @NonNull
  public final RadioButton rbtnRankWeekly;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup tabRadioGroup;

  @NonNull
  public final TextView tvRankHint;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragRankListBBinding(@NonNull RelativeLayout rootView, @NonNull View layoutHead,
      @NonNull RadioButton rbtnRankDaily, @NonNull RadioButton rbtnRankMonthly,
      @NonNull RadioButton rbtnRankWeekly, @NonNull RecyclerView recyclerView,
      @NonNull RadioGroup tabRadioGroup, @NonNull TextView tvRankHint) {
    this.rootView = rootView;
    this.layoutHead = layoutHead;
    this.rbtnRankDaily = rbtnRankDaily;
    this.rbtnRankMonthly = rbtnRankMonthly;
    this.rbtnRankWeekly = rbtnRankWeekly;
    this.recyclerView = recyclerView;
    this.tabRadioGroup = tabRadioGroup;
    this.tvRankHint = tvRankHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragRankListBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The returned view is then always the
    // layout's own root, not parent, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.frag_rank_list_b, parent, false);
    // Adding the view here keeps the returned root the same in both cases. parent must be non-null
    // when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragRankListBBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Labelled block: any failed lookup breaks out past the return to the exception below.
    // Reaching the end normally is impossible because the block ends in a return.
    missingId: {
      id = R.id.layout_head;
      // findChildViewById searches the views beneath rootView. Null means the layout has no view
      // with this id.
      View layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.rbtn_rank_daily;
      RadioButton rbtnRankDaily = ViewBindings.findChildViewById(rootView, id);
      if (rbtnRankDaily == null) {
        break missingId;
      }

      id = R.id.rbtn_rank_monthly;
      RadioButton rbtnRankMonthly = ViewBindings.findChildViewById(rootView, id);
      if (rbtnRankMonthly == null) {
        break missingId;
      }

      id = R.id.rbtn_rank_weekly;
      RadioButton rbtnRankWeekly = ViewBindings.findChildViewById(rootView, id);
      if (rbtnRankWeekly == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_radio_group;
      RadioGroup tabRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabRadioGroup == null) {
        break missingId;
      }

      id = R.id.tv_rank_hint;
      TextView tvRankHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRankHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout.
      return new FragRankListBBinding((RelativeLayout) rootView, layoutHead, rbtnRankDaily,
          rbtnRankMonthly, rbtnRankWeekly, recyclerView, tabRadioGroup, tvRankHint);
    }
    // Example: if layout_head and rbtn_rank_daily are found but rbtn_rank_monthly is not, id still
    // holds R.id.rbtn_rank_monthly. The message then ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
