/*
 * Binds the cash-out screen's layout to typed fields: amount texts, limits, an error text, a
 * progress image, wrappers and an account input. The inflate overloads build the tree from
 * R.layout.activity_cash_out and then delegate to bind. bind checks each required id in turn and
 * throws on the first one that is absent, so a returned instance always has every field set. The
 * root is exposed as a LinearLayout through getRoot.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityCashOutBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it holds the view given to bind after the LinearLayout cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView canGet;

  @NonNull
  public final ImageView canGetProgress;

  @NonNull
  public final ConstraintLayout cashGetWrap;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout diamondsWrap;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final TextView maxCashOut;

  @NonNull
  public final TextView minCashOut;

  @NonNull
  public final TextView myAmount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText tranAccount;

  /**
   * Private; bind is the only caller, so every argument has passed its null check first.
   */
  private ActivityCashOutBinding(@NonNull LinearLayout rootView, @NonNull TextView canGet,
      @NonNull ImageView canGetProgress, @NonNull ConstraintLayout cashGetWrap,
      @NonNull ConstraintLayout content, @NonNull FrameLayout diamondsWrap,
      @NonNull TextView errorTips, @NonNull TextView maxCashOut, @NonNull TextView minCashOut,
      @NonNull TextView myAmount, @NonNull Toolbar toolbar, @NonNull EditText tranAccount) {
    this.rootView = rootView;
    this.canGet = canGet;
    this.canGetProgress = canGetProgress;
    this.cashGetWrap = cashGetWrap;
    this.content = content;
    this.diamondsWrap = diamondsWrap;
    this.errorTips = errorTips;
    this.maxCashOut = maxCashOut;
    this.minCashOut = minCashOut;
    this.myAmount = myAmount;
    this.toolbar = toolbar;
    this.tranAccount = tranAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent only for layout params; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_cash_out, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashOutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The block ends in a return, so the code after it runs only through a break, with id naming
    // the failed lookup.
    missingId: {
      id = R.id.can_get;
      TextView canGet = ViewBindings.findChildViewById(rootView, id);
      if (canGet == null) {
        break missingId;
      }

      id = R.id.can_get_progress;
      ImageView canGetProgress = ViewBindings.findChildViewById(rootView, id);
      if (canGetProgress == null) {
        break missingId;
      }

      id = R.id.cash_get_wrap;
      ConstraintLayout cashGetWrap = ViewBindings.findChildViewById(rootView, id);
      if (cashGetWrap == null) {
        break missingId;
      }

      // R.id.content is shared with other layouts; here it must resolve to a ConstraintLayout
      // within this tree, or the assignment throws ClassCastException.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.diamonds_wrap;
      FrameLayout diamondsWrap = ViewBindings.findChildViewById(rootView, id);
      if (diamondsWrap == null) {
        break missingId;
      }

      id = R.id.error_tips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.max_cash_out;
      TextView maxCashOut = ViewBindings.findChildViewById(rootView, id);
      if (maxCashOut == null) {
        break missingId;
      }

      id = R.id.min_cash_out;
      TextView minCashOut = ViewBindings.findChildViewById(rootView, id);
      if (minCashOut == null) {
        break missingId;
      }

      id = R.id.my_amount;
      TextView myAmount = ViewBindings.findChildViewById(rootView, id);
      if (myAmount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tran_account;
      EditText tranAccount = ViewBindings.findChildViewById(rootView, id);
      if (tranAccount == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityCashOutBinding((LinearLayout) rootView, canGet, canGetProgress,
          cashGetWrap, content, diamondsWrap, errorTips, maxCashOut, minCashOut, myAmount, toolbar,
          tranAccount);
    }
    // For example, if error_tips is the first absent id, the five lookups before it succeed and
    // the message ends with "…:id/error_tips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
