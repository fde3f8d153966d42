/*
 * Gives typed access to the four views of the activity_recommend_users layout: three text views
 * and a RecyclerView. Either inflate overload leads to bind, which finds each view by id in turn
 * and builds the binding only once all four are present. Otherwise it throws, naming the view that
 * was missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityRecommendUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unfollowAll;

  @NonNull
  public final RecyclerView users;

  private ActivityRecommendUsersBinding(@NonNull LinearLayout rootView, @NonNull TextView start,
      @NonNull TextView title, @NonNull TextView unfollowAll, @NonNull RecyclerView users) {
    this.rootView = rootView;
    this.start = start;
    this.title = title;
    this.unfollowAll = unfollowAll;
    this.users = users;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, then adds the view by hand, so bind always receives
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_recommend_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendUsersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id on the lookup that failed, so the message after the block names that
    // view. For example, a missing unfollow_all reports that id and not users.
    missingId: {
      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unfollow_all;
      TextView unfollowAll = ViewBindings.findChildViewById(rootView, id);
      if (unfollowAll == null) {
        break missingId;
      }

      id = R.id.users;
      RecyclerView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityRecommendUsersBinding((LinearLayout) rootView, start, title, unfollowAll,
          users);
    }
    // getResourceName gives the full resource name, of the form package:id/entry, so the message
    // is readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
