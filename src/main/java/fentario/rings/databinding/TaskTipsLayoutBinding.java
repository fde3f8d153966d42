/*
 * Binds a ConstraintLayout tip that holds an arrow ImageView, an inner content_wrap
 * ConstraintLayout and a tv_task_name TextView. bind expects a view that is already inflated. It
 * looks up arrow, content_wrap and tv_task_name in that order, and the first one missing is named
 * in a NullPointerException. taskTips is never looked up because it is the root itself.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class TaskTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout contentWrap;

  /**
   * Always the same object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout taskTips;

  @NonNull
  public final TextView tvTaskName;

  private TaskTipsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ConstraintLayout contentWrap, @NonNull ConstraintLayout taskTips,
      @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.contentWrap = contentWrap;
    this.taskTips = taskTips;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskTipsLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.content_wrap;
      ConstraintLayout contentWrap = ViewBindings.findChildViewById(rootView, id);
      if (contentWrap == null) {
        break missingId;
      }

      // This cast runs before tv_task_name is checked. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, even if that child is also missing.
      ConstraintLayout taskTips = (ConstraintLayout) rootView;

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      return new TaskTipsLayoutBinding((ConstraintLayout) rootView, arrow, contentWrap, taskTips,
          tvTaskName);
    }
    // id holds whichever of the three IDs was assigned last before the break, for example
    // tv_task_name when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
