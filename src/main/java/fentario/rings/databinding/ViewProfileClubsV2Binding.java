/*
 * Binds a LinearLayoutCompat root and five required children, using the same ids and view types as
 * ViewProfileClubsBinding. bind checks each child beneath the root in turn and uses the root
 * itself as viewClub. It returns a fully populated holder, or throws a NullPointerException naming
 * the first id it could not find. Nothing in an instance changes after bind returns it.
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

public final class ViewProfileClubsV2Binding implements ViewBinding {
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

  private ViewProfileClubsV2Binding(@NonNull LinearLayoutCompat rootView,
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
  public static ViewProfileClubsV2Binding bind(@NonNull View rootView) {
    // Records which id is being looked up, so the message after the labeled block names the view
    // that caused the break.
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
      // A null result means no view with this id exists beneath the root, which breaks out and
      // skips the return.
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

      // The root is reused rather than looked up, so viewClub and getRoot() match; any root that
      // is not a LinearLayoutCompat throws a ClassCastException here.
      LinearLayoutCompat viewClub = (LinearLayoutCompat) rootView;

      return new ViewProfileClubsV2Binding((LinearLayoutCompat) rootView, imgArrow, layoutTitle,
          recyclerView, tvNewNumber, tvTitle, viewClub);
    }
    // Example: if only tv_title is absent, the four earlier lookups succeed, id holds
    // R.id.tv_title, and its package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
