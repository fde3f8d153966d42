/*
 * Wraps the inflated dialog_common layout and keeps direct references to its ten child views, so
 * callers read fields instead of repeating id lookups. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind is the only place the fields are
 * filled. It checks each required child in turn and either returns a fully populated instance or
 * throws, so a returned binding never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogCommonBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentWrap;

  @NonNull
  public final View diver;

  @NonNull
  public final TextView fullButton;

  @NonNull
  public final ImageView iconTitle;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null.
   */
  private DialogCommonBinding(@NonNull FrameLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView content, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout contentWrap, @NonNull View diver, @NonNull TextView fullButton,
      @NonNull ImageView iconTitle, @NonNull TextView leftButton, @NonNull TextView rightButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.content = content;
    this.contentLayout = contentLayout;
    this.contentWrap = contentWrap;
    this.diver = diver;
    this.fullButton = fullButton;
    this.iconTitle = iconTitle;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can create layout params that fit it. Attaching is
    // always false here and done separately below, so inflate returns the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each failed null check breaks to the error path below while id still holds the id that
    // failed. Lookups run in the order written, so if both bottom_divider and title are missing,
    // only bottom_divider is reported.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_wrap;
      LinearLayout contentWrap = ViewBindings.findChildViewById(rootView, id);
      if (contentWrap == null) {
        break missingId;
      }

      id = R.id.diver;
      View diver = ViewBindings.findChildViewById(rootView, id);
      if (diver == null) {
        break missingId;
      }

      id = R.id.full_button;
      TextView fullButton = ViewBindings.findChildViewById(rootView, id);
      if (fullButton == null) {
        break missingId;
      }

      id = R.id.icon_title;
      ImageView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.left_button;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new DialogCommonBinding((FrameLayout) rootView, bottomDivider, content, contentLayout,
          contentWrap, diver, fullButton, iconTitle, leftButton, rightButton, title);
    }
    // Reached only through a break. The numeric id is turned into its full resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
