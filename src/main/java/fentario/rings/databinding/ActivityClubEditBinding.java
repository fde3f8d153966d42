/*
 * Gives typed access to the ten views of the activity_club_edit layout, which sit under a
 * LinearLayout root. The inflate methods create the tree, optionally add it to a parent, and pass
 * the root to bind. bind checks each view in turn and either returns a fully populated binding or
 * throws an exception naming the first missing view.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ActivityClubEditBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view that inflate adds to the parent, not any of the child
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etClubName;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final SimpleDraweeView imgClubCover;

  @NonNull
  public final ImageView imgDeleteDescription;

  @NonNull
  public final RelativeLayout layoutType;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClubCategory;

  @NonNull
  public final TextView tvClubNoCategory;

  @NonNull
  public final TextView tvDesLength;

  @NonNull
  public final TextView tvEditCount;

  /**
   * Private, so instances come only from bind, which passes views it has already null-checked.
   */
  private ActivityClubEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etClubName,
      @NonNull EditText etDescription, @NonNull SimpleDraweeView imgClubCover,
      @NonNull ImageView imgDeleteDescription, @NonNull RelativeLayout layoutType,
      @NonNull Toolbar toolbar, @NonNull TextView tvClubCategory,
      @NonNull TextView tvClubNoCategory, @NonNull TextView tvDesLength,
      @NonNull TextView tvEditCount) {
    this.rootView = rootView;
    this.etClubName = etClubName;
    this.etDescription = etDescription;
    this.imgClubCover = imgClubCover;
    this.imgDeleteDescription = imgDeleteDescription;
    this.layoutType = layoutType;
    this.toolbar = toolbar;
    this.tvClubCategory = tvClubCategory;
    this.tvClubNoCategory = tvClubNoCategory;
    this.tvDesLength = tvDesLength;
    this.tvEditCount = tvEditCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root itself. That root is what bind
    // searches and casts, and the parent would be the wrong view for both.
    View root = inflater.inflate(R.layout.activity_club_edit, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubEditBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the error path, with id recording
    // which lookup failed.
    missingId: {
      // Ten lookups follow in this order. When several views are missing, only the earliest one in
      // this sequence appears in the message.
      id = R.id.et_club_name;
      EditText etClubName = ViewBindings.findChildViewById(rootView, id);
      if (etClubName == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.img_club_cover;
      SimpleDraweeView imgClubCover = ViewBindings.findChildViewById(rootView, id);
      if (imgClubCover == null) {
        break missingId;
      }

      id = R.id.img_delete_description;
      ImageView imgDeleteDescription = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteDescription == null) {
        break missingId;
      }

      id = R.id.layout_type;
      RelativeLayout layoutType = ViewBindings.findChildViewById(rootView, id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_club_category;
      TextView tvClubCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvClubCategory == null) {
        break missingId;
      }

      id = R.id.tv_club_no_category;
      TextView tvClubNoCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvClubNoCategory == null) {
        break missingId;
      }

      id = R.id.tv_des_length;
      TextView tvDesLength = ViewBindings.findChildViewById(rootView, id);
      if (tvDesLength == null) {
        break missingId;
      }

      id = R.id.tv_edit_count;
      TextView tvEditCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCount == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A different root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityClubEditBinding((LinearLayout) rootView, etClubName, etDescription,
          imgClubCover, imgDeleteDescription, layoutType, toolbar, tvClubCategory, tvClubNoCategory,
          tvDesLength, tvEditCount);
    }
    // If et_description were absent, id would be R.id.et_description, and the message would end in
    // a name of the form package:id/et_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
