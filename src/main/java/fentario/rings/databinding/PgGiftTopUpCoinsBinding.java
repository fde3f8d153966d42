/*
 * Gives typed access to the views of the pg_gift_top_up_coins layout. The inflate overloads
 * inflate that layout and hand the root to bind. bind looks up each required child by id, wraps
 * the list_empty_view child in its own BlankViewBinding, and stores everything in the final fields
 * of a new instance. The root is exposed twice, through getRoot and through the public rootView
 * field. bind throws a NullPointerException naming the first id it cannot find, so a layout that
 * drops or renames one of these ids fails at bind time rather than when the field is first used.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.CoinsTopupBonusCard;
import fentario.rings.R;

public final class PgGiftTopUpCoinsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field, since both come from
   * the view passed to bind.
   */
  @NonNull
  private final LinearLayoutCompat rootView_;

  @NonNull
  public final SimpleDraweeView banner1;

  @NonNull
  public final SimpleDraweeView banner2;

  @NonNull
  public final CoinsTopupBonusCard coinsTopupBonusCard;

  /**
   * Holds a nested binding for the list_empty_view child rather than the raw view, so that
   * layout's own children are reached through BlankViewBinding's fields.
   */
  @NonNull
  public final BlankViewBinding listEmptyView;

  @NonNull
  public final AppCompatTextView myCoinsAmount;

  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayoutCompat topLayout;

  @NonNull
  public final GridView topUpCoinsList;

  @NonNull
  public final LinearLayoutCompat topupContent;

  @NonNull
  public final SimpleDraweeView topupOffer;

  private PgGiftTopUpCoinsBinding(@NonNull LinearLayoutCompat rootView_,
      @NonNull SimpleDraweeView banner1, @NonNull SimpleDraweeView banner2,
      @NonNull CoinsTopupBonusCard coinsTopupBonusCard, @NonNull BlankViewBinding listEmptyView,
      @NonNull AppCompatTextView myCoinsAmount, @NonNull LinearLayoutCompat rootView,
      @NonNull Toolbar toolbar, @NonNull LinearLayoutCompat topLayout,
      @NonNull GridView topUpCoinsList, @NonNull LinearLayoutCompat topupContent,
      @NonNull SimpleDraweeView topupOffer) {
    this.rootView_ = rootView_;
    this.banner1 = banner1;
    this.banner2 = banner2;
    this.coinsTopupBonusCard = coinsTopupBonusCard;
    this.listEmptyView = listEmptyView;
    this.myCoinsAmount = myCoinsAmount;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.topUpCoinsList = topUpCoinsList;
    this.topupContent = topupContent;
    this.topupOffer = topupOffer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView_;
  }

  @NonNull
  public static PgGiftTopUpCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PgGiftTopUpCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps attachment under the caller's flag, while a
    // given parent still supplies layout params to the inflated root.
    View root = inflater.inflate(R.layout.pg_gift_top_up_coins, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PgGiftTopUpCoinsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. For
    // example, if banner1 and banner2 are found but coinsTopupBonusCard is not, id ends as
    // R.id.coinsTopupBonusCard and the message below names it.
    missingId: {
      id = R.id.banner1;
      SimpleDraweeView banner1 = ViewBindings.findChildViewById(rootView, id);
      if (banner1 == null) {
        break missingId;
      }

      id = R.id.banner2;
      SimpleDraweeView banner2 = ViewBindings.findChildViewById(rootView, id);
      if (banner2 == null) {
        break missingId;
      }

      id = R.id.coinsTopupBonusCard;
      CoinsTopupBonusCard coinsTopupBonusCard = ViewBindings.findChildViewById(rootView, id);
      if (coinsTopupBonusCard == null) {
        break missingId;
      }

      id = R.id.list_empty_view;
      View listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }
      // The child is handed to BlankViewBinding.bind before the remaining ids here are checked,
      // and this class keeps the resulting binding.
      BlankViewBinding binding_listEmptyView = BlankViewBinding.bind(listEmptyView);

      id = R.id.my_coins_amount;
      AppCompatTextView myCoinsAmount = ViewBindings.findChildViewById(rootView, id);
      if (myCoinsAmount == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayoutCompat throws
      // ClassCastException here, after the earlier lookups have already succeeded.
      LinearLayoutCompat rootView1 = (LinearLayoutCompat) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayoutCompat topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_up_coins_list;
      GridView topUpCoinsList = ViewBindings.findChildViewById(rootView, id);
      if (topUpCoinsList == null) {
        break missingId;
      }

      id = R.id.topup_content;
      LinearLayoutCompat topupContent = ViewBindings.findChildViewById(rootView, id);
      if (topupContent == null) {
        break missingId;
      }

      id = R.id.topupOffer;
      SimpleDraweeView topupOffer = ViewBindings.findChildViewById(rootView, id);
      if (topupOffer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field of the new binding is null.
      return new PgGiftTopUpCoinsBinding((LinearLayoutCompat) rootView, banner1, banner2,
          coinsTopupBonusCard, binding_listEmptyView, myCoinsAmount, rootView1, toolbar, topLayout,
          topUpCoinsList, topupContent, topupOffer);
    }
    // Turns the numeric id into its full resource name, of the form package:id/name, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
