/*
 * Creates or binds a chat system message row, a user level view and a marquee text view inside a
 * LinearLayout root, and also exposes the root as the field root.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.UserLevelRectView;
import fentario.mchatcore.ui.widget.MoMarqueeTextView;
import fentario.rings.R;

public final class ItemChatSystemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserLevelRectView level;

  /**
   * The same object as rootView; bind fills it by casting the root, so no lookup by id is done for
   * it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MoMarqueeTextView text;

  private ItemChatSystemMessageBinding(@NonNull LinearLayout rootView,
      @NonNull UserLevelRectView level, @NonNull LinearLayout root,
      @NonNull MoMarqueeTextView text) {
    this.rootView = rootView;
    this.level = level;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the returned view is the row itself
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.item_chat_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSystemMessageBinding bind(@NonNull View rootView) {
    int id;
    // level is resolved before text; a missing level stops bind before the cast on the following
    // step ever runs.
    missingId: {
      id = R.id.level;
      UserLevelRectView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, which can only happen once
      // level has been found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.text;
      MoMarqueeTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemChatSystemMessageBinding((LinearLayout) rootView, level, root, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
