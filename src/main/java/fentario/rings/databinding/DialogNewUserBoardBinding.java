/*
 * Wraps the new-user board dialog layout in typed references to its privilege image, progress bar,
 * experience texts, three privilege texts and title. Both inflate overloads end in bind. bind
 * finds each child in a fixed order and returns a binding only when all eight exist; otherwise it
 * throws with the name of the first missing id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogNewUserBoardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPrivilege;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvExpEarn;

  @NonNull
  public final TextView tvExpToNext;

  @NonNull
  public final TextView tvPrivilege;

  @NonNull
  public final TextView tvPrivilege1;

  @NonNull
  public final TextView tvPrivilege2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static DialogNewUserBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the method returns the root, not the parent. When attachToParent
    // is true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_user_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so the only way to get an instance is through bind, where every view has already been
   * checked for null.
   */
  private DialogNewUserBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPrivilege, @NonNull ProgressBar progressBar,
      @NonNull TextView tvExpEarn, @NonNull TextView tvExpToNext, @NonNull TextView tvPrivilege,
      @NonNull TextView tvPrivilege1, @NonNull TextView tvPrivilege2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgPrivilege = imgPrivilege;
    this.progressBar = progressBar;
    this.tvExpEarn = tvExpEarn;
    this.tvExpToNext = tvExpToNext;
    this.tvPrivilege = tvPrivilege;
    this.tvPrivilege1 = tvPrivilege1;
    this.tvPrivilege2 = tvPrivilege2;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogNewUserBoardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. If tv_privilege1 is missing, id was set to R.id.tv_privilege1
    // just before its null check, so the exception names it, and tv_privilege2 and tv_title are
    // never searched.
    missingId: {
      id = R.id.img_privilege;
      ImageView imgPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivilege == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The ProgressBar type comes from this variable. A view of another class under progress_bar
      // throws ClassCastException here rather than the missing-view exception.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_exp_earn;
      TextView tvExpEarn = ViewBindings.findChildViewById(rootView, id);
      if (tvExpEarn == null) {
        break missingId;
      }

      id = R.id.tv_exp_to_next;
      TextView tvExpToNext = ViewBindings.findChildViewById(rootView, id);
      if (tvExpToNext == null) {
        break missingId;
      }

      id = R.id.tv_privilege;
      TextView tvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilege == null) {
        break missingId;
      }

      id = R.id.tv_privilege1;
      TextView tvPrivilege1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilege1 == null) {
        break missingId;
      }

      id = R.id.tv_privilege2;
      TextView tvPrivilege2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilege2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogNewUserBoardBinding((RelativeLayout) rootView, imgPrivilege, progressBar,
          tvExpEarn, tvExpToNext, tvPrivilege, tvPrivilege1, tvPrivilege2, tvTitle);
    }
    // id is assigned before every break, so it always holds the failing lookup's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
