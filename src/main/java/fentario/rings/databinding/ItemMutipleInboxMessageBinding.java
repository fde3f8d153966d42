/*
 * Binds the views of the item_mutiple_inbox_message layout under a LinearLayout root: a banner
 * image, date and day labels, message and single-message texts, a see-more label and an inner
 * LinearLayout whose id is root. inflate builds the tree and delegates to bind. bind checks the
 * seven ids in order and throws, naming the first one that is absent, before any binding exists.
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

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemMutipleInboxMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView banner;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView message;

  /**
   * A child looked up by the id root. It is a different object from the outer LinearLayout held in
   * rootView and returned by getRoot.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView singleMessage;

  private ItemMutipleInboxMessageBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView banner, @NonNull TextView date, @NonNull TextView day,
      @NonNull TextView message, @NonNull LinearLayout root, @NonNull TextView seeMore,
      @NonNull TextView singleMessage) {
    this.rootView = rootView;
    this.banner = banner;
    this.date = date;
    this.day = day;
    this.message = message;
    this.root = root;
    this.seeMore = seeMore;
    this.singleMessage = singleMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMutipleInboxMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; attachment happens only
    // through the conditional addView below.
    View root = inflater.inflate(R.layout.item_mutiple_inbox_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMutipleInboxMessageBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.banner;
      SimpleDraweeView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Found by searching the tree for the id root, not taken from the rootView argument, so it
      // is the inner layout.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.single_message;
      TextView singleMessage = ViewBindings.findChildViewById(rootView, id);
      if (singleMessage == null) {
        break missingId;
      }

      // The outer root is cast to LinearLayout only after all seven lookups succeed, so a wrong
      // root type fails with a ClassCastException instead of a missing-view error.
      return new ItemMutipleInboxMessageBinding((LinearLayout) rootView, banner, date, day, message,
          root, seeMore, singleMessage);
    }
    // Example: if both see_more and single_message are absent, see_more is checked first, so its
    // name alone appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
