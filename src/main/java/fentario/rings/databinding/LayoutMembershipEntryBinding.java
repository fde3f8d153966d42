/*
 * Binds a LinearLayout-rooted membership entry layout and exposes its two TextViews as public
 * final fields. inflate creates the view unattached, adds it to the parent when asked, and passes
 * it to bind. bind looks up the title and then the joined-info text by id, and throws a
 * NullPointerException naming the first id it cannot find.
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

import fentario.rings.R;

public final class LayoutMembershipEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView entryTitle;

  @NonNull
  public final TextView tvClubJoinedInfo;

  private LayoutMembershipEntryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView entryTitle, @NonNull TextView tvClubJoinedInfo) {
    this.rootView = rootView;
    this.entryTitle = entryTitle;
    this.tvClubJoinedInfo = tvClubJoinedInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMembershipEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_membership_entry, parent, false);
    // parent must be non-null on this branch, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMembershipEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so if both children are absent, only entry_title is
    // reported.
    missingId: {
      id = R.id.entry_title;
      TextView entryTitle = ViewBindings.findChildViewById(rootView, id);
      if (entryTitle == null) {
        break missingId;
      }

      id = R.id.tv_club_joined_info;
      TextView tvClubJoinedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClubJoinedInfo == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; any other root type throws a ClassCastException
      // here.
      return new LayoutMembershipEntryBinding((LinearLayout) rootView, entryTitle, tvClubJoinedInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
