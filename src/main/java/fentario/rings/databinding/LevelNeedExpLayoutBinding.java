/*
 * Binds level_need_exp_layout to typed fields: a ConstraintLayout root holding two TextViews, a
 * UserLevelRectView and a ProgressBar. inflate builds the tree and calls bind. bind finds
 * add_exp_tv, current_level, exp_progress and next_level_des in that order and constructs the
 * binding only when all four exist. The binding only holds the views; it sets no text or progress.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.UserLevelRectView;
import fentario.rings.R;

public final class LevelNeedExpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addExpTv;

  @NonNull
  public final UserLevelRectView currentLevel;

  /**
   * A plain ProgressBar. Nothing in this binding sets its range or value, which come from the
   * layout or from callers.
   */
  @NonNull
  public final ProgressBar expProgress;

  @NonNull
  public final TextView nextLevelDes;

  private LevelNeedExpLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addExpTv, @NonNull UserLevelRectView currentLevel,
      @NonNull ProgressBar expProgress, @NonNull TextView nextLevelDes) {
    this.rootView = rootView;
    this.addExpTv = addExpTv;
    this.currentLevel = currentLevel;
    this.expProgress = expProgress;
    this.nextLevelDes = nextLevelDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelNeedExpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.level_need_exp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelNeedExpLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block holding the id of the first missing child view.
    int id;
    // Children are checked in field order. With current_level absent, for example, id still holds
    // R.id.current_level on leaving the block, and exp_progress and next_level_des are never
    // searched.
    missingId: {
      id = R.id.add_exp_tv;
      TextView addExpTv = ViewBindings.findChildViewById(rootView, id);
      if (addExpTv == null) {
        break missingId;
      }

      id = R.id.current_level;
      UserLevelRectView currentLevel = ViewBindings.findChildViewById(rootView, id);
      if (currentLevel == null) {
        break missingId;
      }

      id = R.id.exp_progress;
      ProgressBar expProgress = ViewBindings.findChildViewById(rootView, id);
      if (expProgress == null) {
        break missingId;
      }

      id = R.id.next_level_des;
      TextView nextLevelDes = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelDes == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found. Any other
      // root type throws ClassCastException here.
      return new LevelNeedExpLayoutBinding((ConstraintLayout) rootView, addExpTv, currentLevel,
          expProgress, nextLevelDes);
    }
    // Converts the failing int id into its package-qualified resource name, so the exception
    // message identifies which required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
