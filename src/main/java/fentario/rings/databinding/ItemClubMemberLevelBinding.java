/*
 * Binds a club member level entry, a LinearLayout holding a level image and a condition text, to
 * typed fields. Views come either from inflate, which inflates the layout and routes its root into
 * bind, or from a caller's existing view passed to bind directly. bind checks both ids in order
 * and throws with the name of the first one missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

@SuppressWarnings("unused")
public final class ItemClubMemberLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgLevel;

  @NonNull
  public final TextView tvCondition;

  private ItemClubMemberLevelBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgLevel, @NonNull TextView tvCondition) {
    this.rootView = rootView;
    this.imgLevel = imgLevel;
    this.tvCondition = tvCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClubMemberLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is this layout's LinearLayout rather than the
    // parent; attaching happens next only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_club_member_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubMemberLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_level;
      SimpleDraweeView imgLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout root is a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ItemClubMemberLevelBinding((LinearLayout) rootView, imgLevel, tvCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
