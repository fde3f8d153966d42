/*
 * Holds typed references to the views of the activity_my_email layout: a ConstraintLayout root and
 * eight children, among them two EditText inputs, a Button, a RelativeLayout and a Toolbar.
 * inflate builds the tree and passes it to bind, which resolves each child by ID in a fixed order.
 * The binding is constructed only when every child is found; otherwise bind throws and names the
 * first missing ID.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityMyEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView rather than Button, so the view with this ID only needs to be a TextView or
   * a subclass of it.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final EditText editTextCode;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final RelativeLayout layoutCodeInput;

  @NonNull
  public final TextView textPromptCode;

  @NonNull
  public final TextView textPromptEmail;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reachable only through bind, after every view has been found.
   */
  private ActivityMyEmailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnOk,
      @NonNull Button btnSendCode, @NonNull EditText editTextCode, @NonNull EditText editTextEmail,
      @NonNull RelativeLayout layoutCodeInput, @NonNull TextView textPromptCode,
      @NonNull TextView textPromptEmail, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnSendCode = btnSendCode;
    this.editTextCode = editTextCode;
    this.editTextEmail = editTextEmail;
    this.layoutCodeInput = layoutCodeInput;
    this.textPromptCode = textPromptCode;
    this.textPromptEmail = textPromptEmail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new layout itself; attaching to parent
    // is done explicitly below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ActivityMyEmailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks here with id set to the ID it tried, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.edit_text_code;
      EditText editTextCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCode == null) {
        break missingId;
      }

      id = R.id.edit_text_email;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.layout_code_input;
      RelativeLayout layoutCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutCodeInput == null) {
        break missingId;
      }

      id = R.id.text_prompt_code;
      TextView textPromptCode = ViewBindings.findChildViewById(rootView, id);
      if (textPromptCode == null) {
        break missingId;
      }

      id = R.id.text_prompt_email;
      TextView textPromptEmail = ViewBindings.findChildViewById(rootView, id);
      if (textPromptEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ActivityMyEmailBinding((ConstraintLayout) rootView, btnOk, btnSendCode,
          editTextCode, editTextEmail, layoutCodeInput, textPromptCode, textPromptEmail, toolbar);
    }
    // Converts the failed numeric ID into its resource name so the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
