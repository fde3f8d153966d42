/*
 * Creates or binds a chat entry row made of a FrameLayout root that holds one TextView for the
 * salute text.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemChatEntrySaluteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView entrySaluteText;

  private ItemChatEntrySaluteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView entrySaluteText) {
    this.rootView = rootView;
    this.entrySaluteText = entrySaluteText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatEntrySaluteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_entry_salute, parent, false);
    // A parent is required on this path, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the row was attached, so the same missing-view check applies to
    // both paths.
    return bind(root);
  }

  @NonNull
  public static ItemChatEntrySaluteBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is required, so id is either used by the constructor or, on a null lookup,
    // names entry_salute_text in the error.
    missingId: {
      id = R.id.entry_salute_text;
      TextView entrySaluteText = ViewBindings.findChildViewById(rootView, id);
      if (entrySaluteText == null) {
        break missingId;
      }

      return new ItemChatEntrySaluteBinding((FrameLayout) rootView, entrySaluteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
