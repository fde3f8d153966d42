/*
 * Binds the inbox layout, fragment_inbox, to typed fields: a coordinator root, a guideline, back
 * and top icons, a message text view, the messageRedDot and notificationRedDot text views, an app
 * bar, a toolbar, a divider-like view, a page indicator and a view pager. inflate creates the tree
 * detached, attaches it if asked, and calls bind. bind looks up twelve children in a fixed order
 * and stops with a NullPointerException at the first absent id. No nested bindings are used here;
 * every field is a plain view reference.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import fentario.mchatcore.ui.widget.FentarioRtlViewPager;
import fentario.rings.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentInboxBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Guideline is a View subclass, so it is found by id like any other child even though it only
   * serves as a layout anchor.
   */
  @NonNull
  public final Guideline centerGuideline;

  /**
   * Holds the same object as rootView, since both come from the single root passed to bind.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivTopIgnore;

  @NonNull
  public final ImageView ivTopNewMsg;

  @NonNull
  public final TextView messageRedDot;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final AppBarLayout navigatorWrap;

  @NonNull
  public final TextView notificationRedDot;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so any view class with id top_div satisfies the lookup.
   */
  @NonNull
  public final View topDiv;

  @NonNull
  public final FentarioRtlViewPager viewPager;

  private FragmentInboxBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView icBack, @NonNull MagicIndicator indicator, @NonNull ImageView ivTopIgnore,
      @NonNull ImageView ivTopNewMsg, @NonNull TextView messageRedDot,
      @NonNull TextView messageTv, @NonNull AppBarLayout navigatorWrap,
      @NonNull TextView notificationRedDot, @NonNull Toolbar toolbar, @NonNull View topDiv,
      @NonNull FentarioRtlViewPager viewPager) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.coordinatorLayout = coordinatorLayout;
    this.icBack = icBack;
    this.indicator = indicator;
    this.ivTopIgnore = ivTopIgnore;
    this.ivTopNewMsg = ivTopNewMsg;
    this.messageRedDot = messageRedDot;
    this.messageTv = messageTv;
    this.navigatorWrap = navigatorWrap;
    this.notificationRedDot = notificationRedDot;
    this.toolbar = toolbar;
    this.topDiv = topDiv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the failing id.
    missingId: {
      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      // The root is cast after only the guideline lookup. A wrong root type throws
      // ClassCastException here even if later ids are missing, but a missing center_guideline is
      // still reported first.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.indicator;
      // MagicIndicator and FentarioRtlViewPager are resolved by id only; the cast is unchecked, so a
      // different view type with this id fails as ClassCastException.
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_top_ignore;
      ImageView ivTopIgnore = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIgnore == null) {
        break missingId;
      }

      id = R.id.iv_top_new_msg;
      ImageView ivTopNewMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopNewMsg == null) {
        break missingId;
      }

      id = R.id.message_red_dot;
      TextView messageRedDot = ViewBindings.findChildViewById(rootView, id);
      if (messageRedDot == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.navigator_wrap;
      AppBarLayout navigatorWrap = ViewBindings.findChildViewById(rootView, id);
      if (navigatorWrap == null) {
        break missingId;
      }

      id = R.id.notification_red_dot;
      TextView notificationRedDot = ViewBindings.findChildViewById(rootView, id);
      if (notificationRedDot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_div;
      View topDiv = ViewBindings.findChildViewById(rootView, id);
      if (topDiv == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return means all twelve ids resolved.
      id = R.id.view_pager;
      FentarioRtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again for the constructor; it is the same object already held in
      // coordinatorLayout.
      return new FragmentInboxBinding((CoordinatorLayout) rootView, centerGuideline,
          coordinatorLayout, icBack, indicator, ivTopIgnore, ivTopNewMsg, messageRedDot, messageTv,
          navigatorWrap, notificationRedDot, toolbar, topDiv, viewPager);
    }
    // Every id here comes from R.id, so getResourceName can name it. For example, a missing pager
    // gives a message ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always receives the layout's own root. The addView below attaches
    // it only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
