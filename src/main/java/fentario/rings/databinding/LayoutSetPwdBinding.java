/*
 * Holds typed references to the views of the layout_set_pwd layout: a LinearLayout root with an
 * EditText, a Button, a Toolbar and a TextView. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up each child by id and calls the private constructor only once all
 * four are found, so a finished binding has no null field. A missing child ends bind with a
 * NullPointerException naming that id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutSetPwdBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSetPwd;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public static LayoutSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent; a given
    // parent only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.layout_set_pwd, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutSetPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etSetPwd,
      @NonNull Button nextButton, @NonNull Toolbar toolbar, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.etSetPwd = etSetPwd;
    this.nextButton = nextButton;
    this.toolbar = toolbar;
    this.tvNumber = tvNumber;
  }

  @NonNull
  public static LayoutSetPwdBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.et_set_pwd;
      EditText etSetPwd = ViewBindings.findChildViewById(rootView, id);
      if (etSetPwd == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's LinearLayout root; any other type fails here
      // with ClassCastException.
      return new LayoutSetPwdBinding((LinearLayout) rootView, etSetPwd, nextButton, toolbar,
          tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
