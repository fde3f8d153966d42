/*
 * Binds the item_rank_guardian layout, whose LinearLayout root contains a ConstraintLayout content
 * area, a host avatar, two user head images, and text views for host name, rank and user name.
 * inflate produces the view tree and forwards it to bind, which looks up all seven children and
 * constructs the binding only when each one is found.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemRankGuardianBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgHostHead;

  @NonNull
  public final SimpleDraweeView imgUserHead;

  @NonNull
  public final SimpleDraweeView imgUserHeadStroke;

  /**
   * Looked up by id rather than taken from the root, unlike the LinearLayout returned by
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvHostName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvUserName;

  private ItemRankGuardianBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgHostHead, @NonNull SimpleDraweeView imgUserHead,
      @NonNull SimpleDraweeView imgUserHeadStroke, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView tvHostName, @NonNull TextView tvRank, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgHostHead = imgHostHead;
    this.imgUserHead = imgUserHead;
    this.imgUserHeadStroke = imgUserHeadStroke;
    this.layoutContent = layoutContent;
    this.tvHostName = tvHostName;
    this.tvRank = tvRank;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankGuardianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; attaching is done explicitly so that attachToParent
    // decides it, and parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.item_rank_guardian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankGuardianBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookup order is img_host_head, img_user_head, img_user_head_stroke, layout_content,
    // tv_host_name, tv_rank, tv_user_name; the first null ends the block with id still set to that
    // view's id.
    missingId: {
      id = R.id.img_host_head;
      SimpleDraweeView imgHostHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHostHead == null) {
        break missingId;
      }

      id = R.id.img_user_head;
      SimpleDraweeView imgUserHead = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHead == null) {
        break missingId;
      }

      id = R.id.img_user_head_stroke;
      SimpleDraweeView imgUserHeadStroke = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHeadStroke == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // Typed as ConstraintLayout, so a view with this id of another type fails with
      // ClassCastException at this assignment rather than yielding null.
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_host_name;
      TextView tvHostName = ViewBindings.findChildViewById(rootView, id);
      if (tvHostName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // All seven references are non-null here; the LinearLayout cast throws ClassCastException
      // for a root of another type.
      return new ItemRankGuardianBinding((LinearLayout) rootView, imgHostHead, imgUserHead,
          imgUserHeadStroke, layoutContent, tvHostName, tvRank, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
