/*
 * Gives typed access to the views of the invited-history layout. Both inflate overloads create the
 * tree without attaching, optionally add it to a parent, and pass it to bind. bind resolves six
 * required children by id in order and builds the binding only when all exist. A missing child
 * ends binding with a NullPointerException that names its resource id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityInvitedHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLl;

  /**
   * Typed as plain View, so any view class declared under this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView invitedFriendsNumberTv;

  @NonNull
  public final RecyclerView invitedFriendsRl;

  @NonNull
  public final Toolbar toolbarInvitedHistory;

  @NonNull
  public final TextView totalFreeCoinsTv;

  private ActivityInvitedHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLl, @NonNull View divider,
      @NonNull TextView invitedFriendsNumberTv, @NonNull RecyclerView invitedFriendsRl,
      @NonNull Toolbar toolbarInvitedHistory, @NonNull TextView totalFreeCoinsTv) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.divider = divider;
    this.invitedFriendsNumberTv = invitedFriendsNumberTv;
    this.invitedFriendsRl = invitedFriendsRl;
    this.toolbarInvitedHistory = toolbarInvitedHistory;
    this.totalFreeCoinsTv = totalFreeCoinsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitedHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitedHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root separate, so bind receives it rather than the
    // parent; a call with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_invited_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitedHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null; e.g. if content_ll and divider
    // exist but invited_friends_number_tv does not, id ends as that third id and no later lookup
    // runs.
    missingId: {
      id = R.id.content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.invited_friends_number_tv;
      TextView invitedFriendsNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (invitedFriendsNumberTv == null) {
        break missingId;
      }

      id = R.id.invited_friends_rl;
      RecyclerView invitedFriendsRl = ViewBindings.findChildViewById(rootView, id);
      if (invitedFriendsRl == null) {
        break missingId;
      }

      id = R.id.toolbar_invited_history;
      Toolbar toolbarInvitedHistory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInvitedHistory == null) {
        break missingId;
      }

      id = R.id.total_free_coins_tv;
      TextView totalFreeCoinsTv = ViewBindings.findChildViewById(rootView, id);
      if (totalFreeCoinsTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, or ClassCastException is thrown
      // after all lookups succeed.
      return new ActivityInvitedHistoryBinding((LinearLayout) rootView, contentLl, divider,
          invitedFriendsNumberTv, invitedFriendsRl, toolbarInvitedHistory, totalFreeCoinsTv);
    }
    // The resolved name, of the form package:type/entry, is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
