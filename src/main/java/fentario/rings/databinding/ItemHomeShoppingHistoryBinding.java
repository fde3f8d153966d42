/*
 * Binds the item_home_shopping_history layout to typed fields, so callers reach its card, icon,
 * title, prices, order count and play-progress views without repeated lookups. inflate builds the
 * view tree and hands it to bind. bind finds each required child by id and returns a binding
 * holding all of them, or throws an exception naming the first id it could not find. Every field
 * is final and is set once in the private constructor, so a binding always refers to a single view
 * tree.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemHomeShoppingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView_;

  @NonNull
  public final AppCompatTextView orderCounts;

  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CardView shoppingCard;

  @NonNull
  public final LinearLayoutCompat shoppingDetail;

  @NonNull
  public final SimpleDraweeView shoppingIcon;

  @NonNull
  public final AppCompatTextView shoppingPlayGoal;

  @NonNull
  public final AppCompatTextView shoppingPlayPoint;

  @NonNull
  public final ProgressBar shoppingPlayProgress;

  @NonNull
  public final AppCompatTextView shoppingPrice;

  @NonNull
  public final AppCompatTextView shoppingPriceOffered;

  @NonNull
  public final AppCompatTextView shoppingTitle;

  /**
   * Private, so instances come only from bind, and only after every required view has been found.
   */
  private ItemHomeShoppingHistoryBinding(@NonNull LinearLayoutCompat rootView_,
      @NonNull AppCompatTextView orderCounts, @NonNull LinearLayoutCompat rootView,
      @NonNull CardView shoppingCard, @NonNull LinearLayoutCompat shoppingDetail,
      @NonNull SimpleDraweeView shoppingIcon, @NonNull AppCompatTextView shoppingPlayGoal,
      @NonNull AppCompatTextView shoppingPlayPoint, @NonNull ProgressBar shoppingPlayProgress,
      @NonNull AppCompatTextView shoppingPrice, @NonNull AppCompatTextView shoppingPriceOffered,
      @NonNull AppCompatTextView shoppingTitle) {
    this.rootView_ = rootView_;
    this.orderCounts = orderCounts;
    this.rootView = rootView;
    this.shoppingCard = shoppingCard;
    this.shoppingDetail = shoppingDetail;
    this.shoppingIcon = shoppingIcon;
    this.shoppingPlayGoal = shoppingPlayGoal;
    this.shoppingPlayPoint = shoppingPlayPoint;
    this.shoppingPlayProgress = shoppingPlayProgress;
    this.shoppingPrice = shoppingPrice;
    this.shoppingPriceOffered = shoppingPriceOffered;
    this.shoppingTitle = shoppingTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemHomeShoppingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout parameters. Attaching,
    // when asked for, happens on the next line. parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_home_shopping_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeShoppingHistoryBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Labelled block: each step stores its id in id before searching. A break therefore leaves id
    // pointing at the missing view, and control falls through to the throw below. If both
    // shopping_card and shopping_title are absent, the break happens at shopping_card and only
    // that name is reported.
    missingId: {
      id = R.id.order_counts;
      AppCompatTextView orderCounts = ViewBindings.findChildViewById(rootView, id);
      if (orderCounts == null) {
        break missingId;
      }

      // The root gets no lookup of its own; it is cast instead. This throws ClassCastException if
      // the layout root is not a LinearLayoutCompat.
      LinearLayoutCompat rootView_ = (LinearLayoutCompat) rootView;

      id = R.id.shopping_card;
      CardView shoppingCard = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCard == null) {
        break missingId;
      }

      id = R.id.shopping_detail;
      LinearLayoutCompat shoppingDetail = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetail == null) {
        break missingId;
      }

      id = R.id.shopping_icon;
      SimpleDraweeView shoppingIcon = ViewBindings.findChildViewById(rootView, id);
      if (shoppingIcon == null) {
        break missingId;
      }

      id = R.id.shopping_play_goal;
      AppCompatTextView shoppingPlayGoal = ViewBindings.findChildViewById(rootView, id);
      if (shoppingPlayGoal == null) {
        break missingId;
      }

      id = R.id.shopping_play_point;
      AppCompatTextView shoppingPlayPoint = ViewBindings.findChildViewById(rootView, id);
      if (shoppingPlayPoint == null) {
        break missingId;
      }

      id = R.id.shopping_play_progress;
      ProgressBar shoppingPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (shoppingPlayProgress == null) {
        break missingId;
      }

      id = R.id.shopping_price;
      AppCompatTextView shoppingPrice = ViewBindings.findChildViewById(rootView, id);
      if (shoppingPrice == null) {
        break missingId;
      }

      id = R.id.shopping_price_offered;
      AppCompatTextView shoppingPriceOffered = ViewBindings.findChildViewById(rootView, id);
      if (shoppingPriceOffered == null) {
        break missingId;
      }

      id = R.id.shopping_title;
      AppCompatTextView shoppingTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root is passed twice, first as rootView_
      // and again as rootView.
      return new ItemHomeShoppingHistoryBinding((LinearLayoutCompat) rootView, orderCounts,
          rootView_, shoppingCard, shoppingDetail, shoppingIcon, shoppingPlayGoal,
          shoppingPlayPoint, shoppingPlayProgress, shoppingPrice, shoppingPriceOffered,
          shoppingTitle);
    }
    // getResourceName turns the integer id left by the failed step into its full resource name,
    // and the exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
