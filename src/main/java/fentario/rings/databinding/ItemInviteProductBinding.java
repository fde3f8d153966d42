/*
 * Binds the views of the item_invite_product layout to typed fields so callers can reach them
 * without repeated lookups. A caller either uses inflate, which builds the layout and passes the
 * new root to bind, or calls bind on a root it already has. bind looks up each required child in a
 * fixed order, and the first one that is absent ends the search with an exception naming it. Only
 * when all ten children are found is the binding built. The root must be a ConstraintLayout, and
 * getRoot and the public rootView field return that same root object.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemInviteProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatTextView orderCounts;

  /**
   * Holds the same object as the private root that getRoot returns, because bind passes the cast
   * root for both parameters; it is a second handle on the root, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView shoppingBtn;

  @NonNull
  public final RelativeLayout shoppingCard;

  @NonNull
  public final AppCompatTextView shoppingHighlight;

  @NonNull
  public final AppCompatTextView shoppingHistoryFlag;

  @NonNull
  public final SimpleDraweeView shoppingIcon;

  @NonNull
  public final LinearLayoutCompat shoppingInfoBody;

  @NonNull
  public final ConstraintLayout shoppingInfoHeader;

  @NonNull
  public final AppCompatTextView shoppingPrice;

  @NonNull
  public final AppCompatTextView shoppingTitle;

  private ItemInviteProductBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatTextView orderCounts, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView shoppingBtn, @NonNull RelativeLayout shoppingCard,
      @NonNull AppCompatTextView shoppingHighlight,
      @NonNull AppCompatTextView shoppingHistoryFlag, @NonNull SimpleDraweeView shoppingIcon,
      @NonNull LinearLayoutCompat shoppingInfoBody, @NonNull ConstraintLayout shoppingInfoHeader,
      @NonNull AppCompatTextView shoppingPrice, @NonNull AppCompatTextView shoppingTitle) {
    this.rootView_ = rootView_;
    this.orderCounts = orderCounts;
    this.rootView = rootView;
    this.shoppingBtn = shoppingBtn;
    this.shoppingCard = shoppingCard;
    this.shoppingHighlight = shoppingHighlight;
    this.shoppingHistoryFlag = shoppingHistoryFlag;
    this.shoppingIcon = shoppingIcon;
    this.shoppingInfoBody = shoppingInfoBody;
    this.shoppingInfoHeader = shoppingInfoHeader;
    this.shoppingPrice = shoppingPrice;
    this.shoppingTitle = shoppingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemInviteProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view; the addView below then attaches it only when the caller
    // asks.
    View root = inflater.inflate(R.layout.item_invite_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup and missing-view check runs on a freshly inflated tree, so a layout that
    // lacks a required id fails here too.
    return bind(root);
  }

  @NonNull
  public static ItemInviteProductBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read which lookup
    // failed.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.order_counts;
      AppCompatTextView orderCounts = ViewBindings.findChildViewById(rootView, id);
      if (orderCounts == null) {
        break missingId;
      }

      // The cast runs only after order_counts is found, so a root of the wrong type surfaces as a
      // ClassCastException rather than as the missing-view error. The cast value fills the public
      // rootView field.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.shopping_btn;
      AppCompatTextView shoppingBtn = ViewBindings.findChildViewById(rootView, id);
      if (shoppingBtn == null) {
        break missingId;
      }

      id = R.id.shopping_card;
      RelativeLayout shoppingCard = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCard == null) {
        break missingId;
      }

      id = R.id.shopping_highlight;
      AppCompatTextView shoppingHighlight = ViewBindings.findChildViewById(rootView, id);
      if (shoppingHighlight == null) {
        break missingId;
      }

      id = R.id.shopping_history_flag;
      AppCompatTextView shoppingHistoryFlag = ViewBindings.findChildViewById(rootView, id);
      if (shoppingHistoryFlag == null) {
        break missingId;
      }

      id = R.id.shopping_icon;
      SimpleDraweeView shoppingIcon = ViewBindings.findChildViewById(rootView, id);
      if (shoppingIcon == null) {
        break missingId;
      }

      id = R.id.shopping_info_body;
      LinearLayoutCompat shoppingInfoBody = ViewBindings.findChildViewById(rootView, id);
      if (shoppingInfoBody == null) {
        break missingId;
      }

      id = R.id.shopping_info_header;
      ConstraintLayout shoppingInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (shoppingInfoHeader == null) {
        break missingId;
      }

      id = R.id.shopping_price;
      AppCompatTextView shoppingPrice = ViewBindings.findChildViewById(rootView, id);
      if (shoppingPrice == null) {
        break missingId;
      }

      id = R.id.shopping_title;
      AppCompatTextView shoppingTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, so every non-null field is set. The
      // first argument and rootView_ are the same object.
      return new ItemInviteProductBinding((ConstraintLayout) rootView, orderCounts, rootView_,
          shoppingBtn, shoppingCard, shoppingHighlight, shoppingHistoryFlag, shoppingIcon,
          shoppingInfoBody, shoppingInfoHeader, shoppingPrice, shoppingTitle);
    }
    // Example: if only shopping_icon is absent, the five earlier lookups succeed and id still
    // holds R.id.shopping_icon at the break, so the message carries that id's resource name. The
    // four views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException whose message is the fixed prefix joined to
    // the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
