/*
 * Gives typed access to the views of a landscape level-up dialog layout rooted in a LinearLayout:
 * two LinearLayout sections, a RecyclerView and three TextViews. Both inflate methods pass the new
 * view to bind, which resolves the six ids in order and throws on the first missing one. The
 * RecyclerView is only exposed; nothing here sets its adapter or layout manager.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutLandspaceQuickLevelUpDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLevelupSucceed;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout remindLevelupView;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelRewardTitle;

  @NonNull
  public final TextView tvOk;

  private LayoutLandspaceQuickLevelUpDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLevelupSucceed, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout remindLevelupView, @NonNull TextView tvLevel,
      @NonNull TextView tvLevelRewardTitle, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.llLevelupSucceed = llLevelupSucceed;
    this.recyclerView = recyclerView;
    this.remindLevelupView = remindLevelupView;
    this.tvLevel = tvLevel;
    this.tvLevelRewardTitle = tvLevelRewardTitle;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLandspaceQuickLevelUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are not resolved against any
    // container, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLandspaceQuickLevelUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below. A true attachToParent with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_landspace_quick_level_up_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandspaceQuickLevelUpDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // The shared id variable records which lookup is in progress, so the code after the block can
    // report it.
    missingId: {
      id = R.id.ll_levelup_succeed;
      LinearLayout llLevelupSucceed = ViewBindings.findChildViewById(rootView, id);
      if (llLevelupSucceed == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remind_levelup_view;
      LinearLayout remindLevelupView = ViewBindings.findChildViewById(rootView, id);
      if (remindLevelupView == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_level_reward_title;
      TextView tvLevelRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelRewardTitle == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only once all six lookups have returned non-null views. The cast requires a
      // LinearLayout root.
      return new LayoutLandspaceQuickLevelUpDialogBinding((LinearLayout) rootView,
          llLevelupSucceed, recyclerView, remindLevelupView, tvLevel, tvLevelRewardTitle, tvOk);
    }
    // For example, with tv_ok missing, the five earlier lookups pass and id is R.id.tv_ok at the
    // break. The exception message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
