/*
 * Binds the activity_game_live layout: a divider view, a FrameLayout container and a toolbar, all
 * found under a LinearLayout root. inflate creates the views and always finishes by calling bind.
 * bind checks each id in a fixed order and builds the binding only when all three are found.
 * Otherwise it throws an exception naming the first missing id. getRoot returns the outer
 * LinearLayout.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityGameLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout gameLiveContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static ActivityGameLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params while attachToRoot stays false. The attach happens
    // through addView, which needs that parent.
    View root = inflater.inflate(R.layout.activity_game_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityGameLiveBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull FrameLayout gameLiveContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.gameLiveContainer = gameLiveContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityGameLiveBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves the id of the missing view for the
    // message.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.game_live_container;
      FrameLayout gameLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameLiveContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all three lookups succeed.
      return new ActivityGameLiveBinding((LinearLayout) rootView, dividerLine, gameLiveContainer,
          toolbar);
    }
    // Example: if the divider is found but game_live_container is not, id is
    // R.id.game_live_container, and the toolbar is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
