/*
 * Binds the gift-notice chat row, a LinearLayout root holding one TextView, to a typed field.
 * Callers either go through inflate, which inflates the layout and hands its root to bind, or pass
 * an already inflated view straight to bind, which looks up the text view by id and throws if it
 * is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

@SuppressWarnings("unused")
public final class ItemChatUpdownGiftNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatGiftNoticeText;

  private ItemChatUpdownGiftNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatGiftNoticeText) {
    this.rootView = rootView;
    this.chatGiftNoticeText = chatGiftNoticeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatUpdownGiftNoticeBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, so
    // bind receives the LinearLayout it casts, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_chat_updown_gift_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUpdownGiftNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chat_gift_notice_text;
      TextView chatGiftNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (chatGiftNoticeText == null) {
        break missingId;
      }

      return new ItemChatUpdownGiftNoticeBinding((LinearLayout) rootView, chatGiftNoticeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
