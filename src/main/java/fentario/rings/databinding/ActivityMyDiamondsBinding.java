/*
 * Holds typed references to the views of the activity_my_diamonds layout, so callers can reach
 * them without their own ID lookups. Both inflate overloads build the view tree and hand it to
 * bind, which finds 26 child views by ID and passes them, with the root, to the private
 * constructor. bind can also be called directly on a tree that was inflated elsewhere. Binding is
 * all-or-nothing: if any lookup comes back null, no instance is created and an exception names the
 * missing ID. The root must be a LinearLayout, and it is exposed both through getRoot and through
 * the public root field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ActivityMyDiamondsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind stores the same object in the
   * public root field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCashOut;

  @NonNull
  public final TextView btnCashOutTitle;

  @NonNull
  public final TextView btnCashOutTitleSub;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout contentLess;

  @NonNull
  public final NestedScrollView contentRoot;

  @NonNull
  public final LinearLayout convertCoinLinear;

  @NonNull
  public final TextView convertCoinTv;

  /**
   * Set from the covert_list ID; the name is kept exactly as the ID spells it.
   */
  @NonNull
  public final RecyclerView covertList;

  @NonNull
  public final TextView currentCoinValue;

  @NonNull
  public final TextView currentDiamondsLabel;

  @NonNull
  public final TextView currentDiamondsValue;

  @NonNull
  public final TextView currentDiamondsValueTv;

  @NonNull
  public final SimpleDraweeView diamondConvertBanner;

  @NonNull
  public final ImageView imgCashoutArrow;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout myLiveDataItem;

  @NonNull
  public final LinearLayout myLiveDataItemNew;

  @NonNull
  public final TextView myLiveDataNewTv;

  @NonNull
  public final TextView myLiveDataTv;

  /**
   * Not looked up by ID: bind fills it by casting the root view itself, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout termLayout;

  @NonNull
  public final TextView termTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvConvertHint;

  @NonNull
  public final TextView tvCurrentCoins;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores references and checks nothing itself.
   */
  private ActivityMyDiamondsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCashOut,
      @NonNull TextView btnCashOutTitle, @NonNull TextView btnCashOutTitleSub,
      @NonNull LinearLayout content, @NonNull FrameLayout contentLess,
      @NonNull NestedScrollView contentRoot, @NonNull LinearLayout convertCoinLinear,
      @NonNull TextView convertCoinTv, @NonNull RecyclerView covertList,
      @NonNull TextView currentCoinValue, @NonNull TextView currentDiamondsLabel,
      @NonNull TextView currentDiamondsValue, @NonNull TextView currentDiamondsValueTv,
      @NonNull SimpleDraweeView diamondConvertBanner, @NonNull ImageView imgCashoutArrow,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout myLiveDataItem,
      @NonNull LinearLayout myLiveDataItemNew, @NonNull TextView myLiveDataNewTv,
      @NonNull TextView myLiveDataTv, @NonNull LinearLayout root, @NonNull LinearLayout termLayout,
      @NonNull TextView termTitle, @NonNull Toolbar toolbar, @NonNull LinearLayout topLayout,
      @NonNull TextView tvConvertHint, @NonNull TextView tvCurrentCoins) {
    this.rootView = rootView;
    this.btnCashOut = btnCashOut;
    this.btnCashOutTitle = btnCashOutTitle;
    this.btnCashOutTitleSub = btnCashOutTitleSub;
    this.content = content;
    this.contentLess = contentLess;
    this.contentRoot = contentRoot;
    this.convertCoinLinear = convertCoinLinear;
    this.convertCoinTv = convertCoinTv;
    this.covertList = covertList;
    this.currentCoinValue = currentCoinValue;
    this.currentDiamondsLabel = currentDiamondsLabel;
    this.currentDiamondsValue = currentDiamondsValue;
    this.currentDiamondsValueTv = currentDiamondsValueTv;
    this.diamondConvertBanner = diamondConvertBanner;
    this.imgCashoutArrow = imgCashoutArrow;
    this.layoutBottom = layoutBottom;
    this.myLiveDataItem = myLiveDataItem;
    this.myLiveDataItemNew = myLiveDataItemNew;
    this.myLiveDataNewTv = myLiveDataNewTv;
    this.myLiveDataTv = myLiveDataTv;
    this.root = root;
    this.termLayout = termLayout;
    this.termTitle = termTitle;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.tvConvertHint = tvConvertHint;
    this.tvCurrentCoins = tvCurrentCoins;
  }

  /**
   * The covariant LinearLayout return type lets callers use LinearLayout methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must place it.
   */
  @NonNull
  public static ActivityMyDiamondsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityMyDiamondsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater returns parent rather than
    // the new layout, and bind would then search the wrong view; a non-null parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_my_diamonds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks a required ID fails here with an exception, not later through a null
    // field.
    return bind(root);
  }

  /**
   * The rootView cast below throws ClassCastException if the top view is not a LinearLayout.
   */
  @NonNull
  public static ActivityMyDiamondsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // break missingId skips the return and goes to the error code with id still holding the failed
    // ID; for example, if btn_cash_out and btn_cash_out_title are found but btn_cash_out_title_sub
    // is not, id is R.id.btn_cash_out_title_sub when control leaves the block.
    missingId: {
      id = R.id.btn_cash_out;
      // findChildViewById is generic, so its result is cast to LinearLayout on assignment; a view
      // with this ID but of another class throws ClassCastException instead of breaking out.
      LinearLayout btnCashOut = ViewBindings.findChildViewById(rootView, id);
      if (btnCashOut == null) {
        break missingId;
      }

      id = R.id.btn_cash_out_title;
      TextView btnCashOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnCashOutTitle == null) {
        break missingId;
      }

      id = R.id.btn_cash_out_title_sub;
      TextView btnCashOutTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (btnCashOutTitleSub == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_less;
      FrameLayout contentLess = ViewBindings.findChildViewById(rootView, id);
      if (contentLess == null) {
        break missingId;
      }

      id = R.id.content_root;
      NestedScrollView contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.convert_coin_linear;
      LinearLayout convertCoinLinear = ViewBindings.findChildViewById(rootView, id);
      if (convertCoinLinear == null) {
        break missingId;
      }

      id = R.id.convert_coin_tv;
      TextView convertCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (convertCoinTv == null) {
        break missingId;
      }

      id = R.id.covert_list;
      RecyclerView covertList = ViewBindings.findChildViewById(rootView, id);
      if (covertList == null) {
        break missingId;
      }

      id = R.id.current_coin_value;
      TextView currentCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (currentCoinValue == null) {
        break missingId;
      }

      id = R.id.current_diamonds_label;
      TextView currentDiamondsLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentDiamondsLabel == null) {
        break missingId;
      }

      id = R.id.current_diamonds_value;
      TextView currentDiamondsValue = ViewBindings.findChildViewById(rootView, id);
      if (currentDiamondsValue == null) {
        break missingId;
      }

      id = R.id.current_diamonds_value_tv;
      TextView currentDiamondsValueTv = ViewBindings.findChildViewById(rootView, id);
      if (currentDiamondsValueTv == null) {
        break missingId;
      }

      id = R.id.diamond_convert_banner;
      SimpleDraweeView diamondConvertBanner = ViewBindings.findChildViewById(rootView, id);
      if (diamondConvertBanner == null) {
        break missingId;
      }

      id = R.id.img_cashout_arrow;
      ImageView imgCashoutArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgCashoutArrow == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.my_live_data_item;
      LinearLayout myLiveDataItem = ViewBindings.findChildViewById(rootView, id);
      if (myLiveDataItem == null) {
        break missingId;
      }

      id = R.id.my_live_data_item_new;
      LinearLayout myLiveDataItemNew = ViewBindings.findChildViewById(rootView, id);
      if (myLiveDataItemNew == null) {
        break missingId;
      }

      id = R.id.my_live_data_new_tv;
      TextView myLiveDataNewTv = ViewBindings.findChildViewById(rootView, id);
      if (myLiveDataNewTv == null) {
        break missingId;
      }

      id = R.id.my_live_data_tv;
      TextView myLiveDataTv = ViewBindings.findChildViewById(rootView, id);
      if (myLiveDataTv == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root of the wrong type fails with
      // ClassCastException even when a later view is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.term_layout;
      LinearLayout termLayout = ViewBindings.findChildViewById(rootView, id);
      if (termLayout == null) {
        break missingId;
      }

      id = R.id.term_title;
      TextView termTitle = ViewBindings.findChildViewById(rootView, id);
      if (termTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_convert_hint;
      TextView tvConvertHint = ViewBindings.findChildViewById(rootView, id);
      if (tvConvertHint == null) {
        break missingId;
      }

      id = R.id.tv_current_coins;
      TextView tvCurrentCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCoins == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root LinearLayout is passed twice, once as
      // rootView and once as root.
      return new ActivityMyDiamondsBinding((LinearLayout) rootView, btnCashOut, btnCashOutTitle,
          btnCashOutTitleSub, content, contentLess, contentRoot, convertCoinLinear, convertCoinTv,
          covertList, currentCoinValue, currentDiamondsLabel, currentDiamondsValue,
          currentDiamondsValueTv, diamondConvertBanner, imgCashoutArrow, layoutBottom,
          myLiveDataItem, myLiveDataItemNew, myLiveDataNewTv, myLiveDataTv, root, termLayout,
          termTitle, toolbar, topLayout, tvConvertHint, tvCurrentCoins);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its full resource name
    // for the message, and it throws Resources.NotFoundException itself if the ID is unknown to
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always ends in this NullPointerException, whose
    // message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
