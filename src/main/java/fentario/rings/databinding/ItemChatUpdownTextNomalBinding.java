/*
 * Binds the normal chat text row, a LinearLayout root that wraps one included content layout. bind
 * finds the include by id and delegates it to ItemChatUpdownTextContentBinding.bind. A view
 * missing inside the content layout therefore surfaces as that class's exception, while a missing
 * include surfaces here. inflate creates the row and feeds it through the same bind path.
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

import fentario.rings.R;

@SuppressWarnings("unused")
public final class ItemChatUpdownTextNomalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemChatUpdownTextContentBinding itemChatUpdownTextContent;

  /**
   * Holds the same LinearLayout object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout itemChatUpdownTextWrapper;

  private ItemChatUpdownTextNomalBinding(@NonNull LinearLayout rootView,
      @NonNull ItemChatUpdownTextContentBinding itemChatUpdownTextContent,
      @NonNull LinearLayout itemChatUpdownTextWrapper) {
    this.rootView = rootView;
    this.itemChatUpdownTextContent = itemChatUpdownTextContent;
    this.itemChatUpdownTextWrapper = itemChatUpdownTextWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatUpdownTextNomalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated row root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_chat_updown_text_nomal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUpdownTextNomalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_chat_updown_text_content;
      View itemChatUpdownTextContent = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUpdownTextContent == null) {
        break missingId;
      }
      ItemChatUpdownTextContentBinding binding_itemChatUpdownTextContent = ItemChatUpdownTextContentBinding.bind(itemChatUpdownTextContent);

      // The wrapper is filled from the root without any id lookup, so this step can never trigger
      // the missing-view error.
      LinearLayout itemChatUpdownTextWrapper = (LinearLayout) rootView;

      return new ItemChatUpdownTextNomalBinding((LinearLayout) rootView,
          binding_itemChatUpdownTextContent, itemChatUpdownTextWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
