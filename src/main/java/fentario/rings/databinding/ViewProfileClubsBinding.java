/*
 * Holds typed references to a section whose root is a LinearLayoutCompat with five required child
 * views. bind looks up those children beneath the root in a fixed order and uses the root itself
 * as viewClub. It builds the holder only when all five are present; otherwise it throws a
 * NullPointerException naming the first missing id. The fields never change after construction.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ViewProfileClubsBinding implements ViewBinding {
  /**
   * Same reference as viewClub; returned by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final LinearLayoutCompat layoutTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvNewNumber;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayoutCompat viewClub;

  private ViewProfileClubsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imgArrow, @NonNull LinearLayoutCompat layoutTitle,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvNewNumber,
      @NonNull AppCompatTextView tvTitle, @NonNull LinearLayoutCompat viewClub) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.tvNewNumber = tvNewNumber;
    this.tvTitle = tvTitle;
    this.viewClub = viewClub;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileClubsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that the throw after the labeled block names the
    // missing view; each break skips the return.
    int id;
    missingId: {
      id = R.id.img_arrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayoutCompat layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // findChildViewById searches only beneath rootView and returns null if no view with this id
      // is found there.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_new_number;
      AppCompatTextView tvNewNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNewNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No lookup: the root is this view, so viewClub and getRoot() are one object, and a root of
      // another type fails the cast with a ClassCastException.
      LinearLayoutCompat viewClub = (LinearLayoutCompat) rootView;

      return new ViewProfileClubsBinding((LinearLayoutCompat) rootView, imgArrow, layoutTitle,
          recyclerView, tvNewNumber, tvTitle, viewClub);
    }
    // Example: if img_arrow and layout_title are found but recycler_view is not, id is
    // R.id.recycler_view and tv_new_number and tv_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
