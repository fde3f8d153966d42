/*
 * Maps the title-history layout, rooted in a LinearLayout, to typed fields for its history
 * RecyclerView, its no-reward-history text and its toolbar. Inflation goes through bind, which
 * checks the three children in the order recycler, text, toolbar and stops at the first one
 * absent.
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

public final class ActivityTitleHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView historyRecyclerview;

  @NonNull
  public final TextView noRewardHistory;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTitleHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView historyRecyclerview, @NonNull TextView noRewardHistory,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.historyRecyclerview = historyRecyclerview;
    this.noRewardHistory = noRewardHistory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView only when asked lets the parent shape the root's
    // layout params without attaching twice. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_title_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitleHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.history_recyclerview;
      RecyclerView historyRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerview == null) {
        break missingId;
      }

      id = R.id.no_reward_history;
      TextView noRewardHistory = ViewBindings.findChildViewById(rootView, id);
      if (noRewardHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityTitleHistoryBinding((LinearLayout) rootView, historyRecyclerview,
          noRewardHistory, toolbar);
    }
    // Reached only by a break, with id still holding the ID whose lookup failed. getResourceName
    // turns it into a full name, for example one ending in id/no_reward_history, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
