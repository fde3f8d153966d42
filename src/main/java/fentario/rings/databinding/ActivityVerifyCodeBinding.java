/*
 * Holds typed references to the views of the verify-code screen so callers need not look each one
 * up by ID. A caller either uses inflate, which builds the view tree from
 * R.layout.activity_verify_code and passes its root to bind, or calls bind on a tree it already
 * has. bind finds every required child by ID and throws, naming the first ID it cannot find, if
 * one is absent. The root itself must be a LinearLayout, because bind casts it.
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

import fentario.mchatcore.ui.view.VerifyCodeView;
import fentario.rings.R;

public final class ActivityVerifyCodeBinding implements ViewBinding {
  /**
   * The view bind received, returned by getRoot; it is not looked up by ID like the public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invalidCode;

  @NonNull
  public final LinearLayout layoutCall;

  @NonNull
  public final TextView recallNew;

  @NonNull
  public final TextView resendNew;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView verifiedMobile;

  @NonNull
  public final VerifyCodeView verifyCodeLayout;

  @NonNull
  public final TextView verifyText;

  @NonNull
  public final TextView verifyText1;

  private ActivityVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView invalidCode,
      @NonNull LinearLayout layoutCall, @NonNull TextView recallNew, @NonNull TextView resendNew,
      @NonNull Toolbar toolbar, @NonNull TextView verifiedMobile,
      @NonNull VerifyCodeView verifyCodeLayout, @NonNull TextView verifyText,
      @NonNull TextView verifyText1) {
    this.rootView = rootView;
    this.invalidCode = invalidCode;
    this.layoutCall = layoutCall;
    this.recallNew = recallNew;
    this.resendNew = resendNew;
    this.toolbar = toolbar;
    this.verifiedMobile = verifiedMobile;
    this.verifyCodeLayout = verifyCodeLayout;
    this.verifyText = verifyText;
    this.verifyText1 = verifyText1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, so
    // bind receives the right view; attaching is done by hand below. With attachToParent true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block to the shared error path, with id still holding
    // the ID that failed. Lookups run in this order, so if both recall_new and toolbar are absent,
    // only recall_new is reported.
    missingId: {
      id = R.id.invalid_code;
      TextView invalidCode = ViewBindings.findChildViewById(rootView, id);
      if (invalidCode == null) {
        break missingId;
      }

      id = R.id.layout_call;
      LinearLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = R.id.recall_new;
      TextView recallNew = ViewBindings.findChildViewById(rootView, id);
      if (recallNew == null) {
        break missingId;
      }

      id = R.id.resend_new;
      TextView resendNew = ViewBindings.findChildViewById(rootView, id);
      if (resendNew == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verified_mobile;
      TextView verifiedMobile = ViewBindings.findChildViewById(rootView, id);
      if (verifiedMobile == null) {
        break missingId;
      }

      id = R.id.verify_code_layout;
      VerifyCodeView verifyCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeLayout == null) {
        break missingId;
      }

      id = R.id.verify_text;
      TextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      id = R.id.verify_text1;
      TextView verifyText1 = ViewBindings.findChildViewById(rootView, id);
      if (verifyText1 == null) {
        break missingId;
      }

      // Reached only when all nine children were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityVerifyCodeBinding((LinearLayout) rootView, invalidCode, layoutCall,
          recallNew, resendNew, toolbar, verifiedMobile, verifyCodeLayout, verifyText, verifyText1);
    }
    // Turns the numeric ID into its resource name so the exception message shows a readable name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
