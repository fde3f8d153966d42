/*
 * Inflates or wraps the hot games list layout, a LinearLayout root with a RecyclerView and a
 * Toolbar below it, and exposes those two children as typed fields. Both inflate overloads end in
 * bind, which does the id lookups and throws if either child is missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutLiveHotGamesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView hotGameList;

  @NonNull
  public final Toolbar toolbar;

  private LayoutLiveHotGamesListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView hotGameList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.hotGameList = hotGameList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveHotGamesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveHotGamesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater, which always gets false: parent only supplies
    // layout params here, and the explicit addView below does any attaching. A true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_live_hot_games_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveHotGamesListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hot_game_list;
      RecyclerView hotGameList = ViewBindings.findChildViewById(rootView, id);
      if (hotGameList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutLiveHotGamesListBinding((LinearLayout) rootView, hotGameList, toolbar);
    }
    // hot_game_list is checked before toolbar, so if both are absent only hot_game_list is named
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
