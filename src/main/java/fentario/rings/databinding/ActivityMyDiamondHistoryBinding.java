/*
 * Binds the diamond history layout. inflate builds the tree from
 * R.layout.activity_my_diamond_history, and bind finds three required children by ID before
 * creating a holder of final references. The root LinearLayout is reached through getRoot, while
 * contentView is a separate LinearLayout inside it. A missing child stops binding with a
 * NullPointerException naming its ID.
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

public final class ActivityMyDiamondHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by lookup under the root, so it is a different view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMyDiamondHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull RecyclerView historyList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.historyList = historyList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDiamondHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDiamondHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned, and addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_diamond_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDiamondHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The checks run content_view, then history_list, then toolbar. If history_list is the only
    // missing view, id ends as R.id.history_list and the exception names it.
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivityMyDiamondHistoryBinding((LinearLayout) rootView, contentView, historyList,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
