/*
 * Maps the user-interest layout, rooted in a ConstraintLayout, to a done text, its RelativeLayout
 * wrapper, an interest RecyclerView, a toolbar and a divider. bind searches done, done_wrap,
 * interest_rv, toolbar and top_div in that order and throws at the first absent one. It then wraps
 * the divider view in its own binding, so the constructor receives only fully resolved parts.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityUserInterestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView done;

  @NonNull
  public final RelativeLayout doneWrap;

  @NonNull
  public final RecyclerView interestRv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Nested binding rather than a raw view, built from the view found under R.id.top_div.
   */
  @NonNull
  public final DividerGray1pxBinding topDiv;

  private ActivityUserInterestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView done,
      @NonNull RelativeLayout doneWrap, @NonNull RecyclerView interestRv,
      @NonNull Toolbar toolbar, @NonNull DividerGray1pxBinding topDiv) {
    this.rootView = rootView;
    this.done = done;
    this.doneWrap = doneWrap;
    this.interestRv = interestRv;
    this.toolbar = toolbar;
    this.topDiv = topDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so the parent only provides layout params.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInterestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.done_wrap;
      RelativeLayout doneWrap = ViewBindings.findChildViewById(rootView, id);
      if (doneWrap == null) {
        break missingId;
      }

      id = R.id.interest_rv;
      RecyclerView interestRv = ViewBindings.findChildViewById(rootView, id);
      if (interestRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_div;
      // Looked up as a plain View and only typed once it is wrapped by DividerGray1pxBinding
      // below.
      View topDiv = ViewBindings.findChildViewById(rootView, id);
      if (topDiv == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind always gets a real view. Any exception
      // thrown inside it propagates as is and does not go through the missing-ID message here.
      DividerGray1pxBinding binding_topDiv = DividerGray1pxBinding.bind(topDiv);

      return new ActivityUserInterestBinding((ConstraintLayout) rootView, done, doneWrap,
          interestRv, toolbar, binding_topDiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
