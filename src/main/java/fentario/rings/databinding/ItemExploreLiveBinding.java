/*
 * Wraps one inflated item_explore_live layout and exposes its FrameLayout root plus four required
 * children: a RecyclerView, a LinearLayout and two TextViews. Callers either use inflate, which
 * builds the view tree and hands it to bind, or call bind on a tree that already exists. Both
 * paths end in the private constructor, which is reached only after every lookup has succeeded, so
 * an instance never holds a null view.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemExploreLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView liveList;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final TextView tagLabel;

  @NonNull
  public final TextView title;

  private ItemExploreLiveBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView liveList,
      @NonNull LinearLayout more, @NonNull TextView tagLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.liveList = liveList;
    this.more = more;
    this.tagLabel = tagLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with attachToRoot false lets parent supply only the layout params, and attaching
    // is done by hand below. A true flag therefore needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_explore_live, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreLiveBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order live_list, more, tag_label, title, and the first null breaks
    // straight to the throw. If tag_label and title are both absent, the message names tag_label,
    // the full resource name of the id held at that moment.
    missingId: {
      id = R.id.live_list;
      RecyclerView liveList = ViewBindings.findChildViewById(rootView, id);
      if (liveList == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tag_label;
      TextView tagLabel = ViewBindings.findChildViewById(rootView, id);
      if (tagLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the passed root to be a FrameLayout. Any other root type throws
      // ClassCastException, and this only happens after all four lookups have succeeded.
      return new ItemExploreLiveBinding((FrameLayout) rootView, liveList, more, tagLabel, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
