/*
 * Binds the three input views of the pg_feedback layout, two EditText fields and a TextView, under
 * a LinearLayout root. Its one inflate takes a parent and an attach flag, builds the tree from
 * R.layout.pg_feedback and hands the root to bind. bind finds each child by id and constructs the
 * binding only when all three exist. Otherwise it throws a NullPointerException that names the
 * first absent id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class PgFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final TextView editIndicator;

  @NonNull
  public final EditText editText;

  private PgFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText editEmail,
      @NonNull TextView editIndicator, @NonNull EditText editText) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.editIndicator = editIndicator;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PgFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass a null parent with attachToParent false to inflate a standalone tree. With true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.pg_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PgFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_indicator;
      TextView editIndicator = ViewBindings.findChildViewById(rootView, id);
      if (editIndicator == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and it runs only after all three
      // lookups have succeeded.
      return new PgFeedbackBinding((LinearLayout) rootView, editEmail, editIndicator, editText);
    }
    // If edit_email and edit_text are both absent, edit_email is the one named, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
