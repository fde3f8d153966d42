/*
 * Wraps the new-version dialog layout in typed references to its close image, content layout,
 * title, top background image, update button and update text. inflate builds the views and hands
 * the root to bind. bind resolves each child in order and throws naming the first one it cannot
 * find. The public root field is the same FrameLayout that getRoot returns.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogNewVersionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView updateButton;

  @NonNull
  public final TextView updateText;

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take the parent's layout params while
    // this call still returns the root. A true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private DialogNewVersionBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout root, @NonNull TextView title,
      @NonNull ImageView topBg, @NonNull TextView updateButton, @NonNull TextView updateText) {
    this.rootView = rootView;
    this.close = close;
    this.contentLayout = contentLayout;
    this.root = root;
    this.title = title;
    this.topBg = topBg;
    this.updateButton = updateButton;
    this.updateText = updateText;
  }

  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If top_bg is absent, id holds R.id.top_bg at the break, so the exception names it and
    // update_button and update_text are never looked up.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // root is not searched by id. It is rootView itself cast to FrameLayout, so this step can
      // never take the missing-view path, and the root field and getRoot refer to one object.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.update_button;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.update_text;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      // This cast already succeeded when root was assigned, so it cannot fail here.
      return new DialogNewVersionBinding((FrameLayout) rootView, close, contentLayout, root, title,
          topBg, updateButton, updateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
