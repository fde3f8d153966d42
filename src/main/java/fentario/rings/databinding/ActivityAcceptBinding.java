/*
 * Binds the accept screen's layout: a claim button, a content LinearLayout, an invalid-code hint,
 * a Toolbar and a code TextView, plus the root itself. inflate() creates the tree and defers to
 * bind(), which resolves five children by ID in order and reuses the root as rootAccept without
 * any lookup. Construction happens only after all five lookups succeed.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

/**
 * Typed view holder for R.layout.activity_accept; rootAccept and the private root refer to the
 * same LinearLayout.
 */
public final class ActivityAcceptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptClaimBtn;

  @NonNull
  public final LinearLayout acceptContent;

  @NonNull
  public final TextView invalidCodeHintTv;

  /**
   * Unlike the other fields, this is the root view rather than a child, so it always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout rootAccept;

  @NonNull
  public final Toolbar toolbarAccept;

  @NonNull
  public final TextView tvReferCodeAccept;

  /**
   * Reachable only from bind(); rootView and rootAccept arrive as the same object.
   */
  private ActivityAcceptBinding(@NonNull LinearLayout rootView, @NonNull TextView acceptClaimBtn,
      @NonNull LinearLayout acceptContent, @NonNull TextView invalidCodeHintTv,
      @NonNull LinearLayout rootAccept, @NonNull Toolbar toolbarAccept,
      @NonNull TextView tvReferCodeAccept) {
    this.rootView = rootView;
    this.acceptClaimBtn = acceptClaimBtn;
    this.acceptContent = acceptContent;
    this.invalidCodeHintTv = invalidCodeHintTv;
    this.rootAccept = rootAccept;
    this.toolbarAccept = toolbarAccept;
    this.tvReferCodeAccept = tvReferCodeAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate() returning the LinearLayout root instead of parent, which is
    // what bind() needs; parent must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.activity_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcceptBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Any null lookup breaks here to the throw below with id set to that view's ID; the root-based
    // rootAccept never triggers a break.
    missingId: {
      id = R.id.accept_claim_btn;
      TextView acceptClaimBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptClaimBtn == null) {
        break missingId;
      }

      id = R.id.accept_content;
      LinearLayout acceptContent = ViewBindings.findChildViewById(rootView, id);
      if (acceptContent == null) {
        break missingId;
      }

      id = R.id.invalid_code_hint_tv;
      TextView invalidCodeHintTv = ViewBindings.findChildViewById(rootView, id);
      if (invalidCodeHintTv == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView, so the root's own ID is taken
      // by casting rather than by lookup; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rootAccept = (LinearLayout) rootView;

      id = R.id.toolbar_accept;
      Toolbar toolbarAccept = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAccept == null) {
        break missingId;
      }

      id = R.id.tv_refer_code_accept;
      TextView tvReferCodeAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvReferCodeAccept == null) {
        break missingId;
      }

      return new ActivityAcceptBinding((LinearLayout) rootView, acceptClaimBtn, acceptContent,
          invalidCodeHintTv, rootAccept, toolbarAccept, tvReferCodeAccept);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
