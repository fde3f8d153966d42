/*
 * Binds the activity_current_mobile layout: six text views and a toolbar, found by id and held as
 * final fields. inflate builds the view tree from the layout and passes it to bind. bind can also
 * be called on its own with a tree that was built elsewhere. Lookups run in a fixed order and stop
 * at the first id that is absent, so a failure reports only that one id, even when several are
 * missing. getRoot exposes the outer LinearLayout.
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

public final class ActivityCurrentMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The views are typed as plain TextView here, so the binding gives callers no Button-specific
   * API for them.
   */
  @NonNull
  public final TextView addMobileButton;

  @NonNull
  public final TextView changeMobileButton;

  @NonNull
  public final TextView learnMore;

  @NonNull
  public final TextView removeMobileButton;

  @NonNull
  public final TextView securityNote;

  @NonNull
  public final TextView tips;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static ActivityCurrentMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the result must be added to a container,
    // or set as content, by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrentMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only shapes layout params.
    // The addView call below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_current_mobile, parent, false);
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

  private ActivityCurrentMobileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addMobileButton, @NonNull TextView changeMobileButton,
      @NonNull TextView learnMore, @NonNull TextView removeMobileButton,
      @NonNull TextView securityNote, @NonNull TextView tips, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addMobileButton = addMobileButton;
    this.changeMobileButton = changeMobileButton;
    this.learnMore = learnMore;
    this.removeMobileButton = removeMobileButton;
    this.securityNote = securityNote;
    this.tips = tips;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCurrentMobileBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before looking it up. The break therefore carries the id of the
    // missing view out of this block.
    missingId: {
      id = R.id.add_mobile_button;
      TextView addMobileButton = ViewBindings.findChildViewById(rootView, id);
      if (addMobileButton == null) {
        break missingId;
      }

      id = R.id.change_mobile_button;
      TextView changeMobileButton = ViewBindings.findChildViewById(rootView, id);
      if (changeMobileButton == null) {
        break missingId;
      }

      id = R.id.learn_more;
      TextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.remove_mobile_button;
      TextView removeMobileButton = ViewBindings.findChildViewById(rootView, id);
      if (removeMobileButton == null) {
        break missingId;
      }

      id = R.id.security_note;
      TextView securityNote = ViewBindings.findChildViewById(rootView, id);
      if (securityNote == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast requires that the top of
      // the layout is a LinearLayout.
      return new ActivityCurrentMobileBinding((LinearLayout) rootView, addMobileButton,
          changeMobileButton, learnMore, removeMobileButton, securityNote, tips, toolbar);
    }
    // Example: if the add, change, learn-more, remove and security-note views are all present but
    // tips is absent, id holds R.id.tips. The exception text then ends with that id's full
    // resource name. The toolbar is never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
