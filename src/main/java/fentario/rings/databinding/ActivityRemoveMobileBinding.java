/*
 * Binds the activity_remove_mobile layout to typed fields for a toolbar, two text views and a
 * button. A caller inflates through either inflate overload, which calls bind, or calls bind
 * directly on an existing tree. bind checks each of the four views in field order and throws on
 * the first one absent, so a returned binding always has every field set. getRoot returns the top
 * LinearLayout.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityRemoveMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView oldNumber;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final TextView removeNumberNote;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRemoveMobileBinding(@NonNull LinearLayout rootView, @NonNull TextView oldNumber,
      @NonNull Button removeButton, @NonNull TextView removeNumberNote,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.oldNumber = oldNumber;
    this.removeButton = removeButton;
    this.removeNumberNote = removeNumberNote;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is a separate addView so the inflated
    // view, not the parent, is what bind receives. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_remove_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Reaching the end of this block means a lookup failed. id then holds the view that could not
    // be found, e.g. R.id.toolbar if only the toolbar is absent.
    missingId: {
      id = R.id.old_number;
      TextView oldNumber = ViewBindings.findChildViewById(rootView, id);
      if (oldNumber == null) {
        break missingId;
      }

      id = R.id.remove_button;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.remove_number_note;
      TextView removeNumberNote = ViewBindings.findChildViewById(rootView, id);
      if (removeNumberNote == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ActivityRemoveMobileBinding((LinearLayout) rootView, oldNumber, removeButton,
          removeNumberNote, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
