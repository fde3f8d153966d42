/*
 * Binds the privacy layout: a ConstraintLayout containing one SwitchCompat with its label and
 * description text views, plus a toolbar. inflate builds the view tree and passes it to bind,
 * which collects the four children and hands them to the private constructor. No listener or text
 * is set here, so the switch's state and behaviour are handled entirely by the caller.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityPrivacyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView privacyDesc;

  @NonNull
  public final TextView privacyItemLabel;

  /**
   * The caller reads or changes the switch's checked state through this field; this class attaches
   * nothing to it.
   */
  @NonNull
  public final SwitchCompat privacySwitch;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPrivacyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacyDesc, @NonNull TextView privacyItemLabel,
      @NonNull SwitchCompat privacySwitch, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.privacyDesc = privacyDesc;
    this.privacyItemLabel = privacyItemLabel;
    this.privacySwitch = privacySwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root parent-suited layout params while
    // still returning the inflated view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run in the order privacy_desc, privacy_item_label, privacy_switch, toolbar. If
    // privacy_switch is absent, id holds its id at the break and toolbar is never searched for.
    missingId: {
      id = R.id.privacy_desc;
      TextView privacyDesc = ViewBindings.findChildViewById(rootView, id);
      if (privacyDesc == null) {
        break missingId;
      }

      id = R.id.privacy_item_label;
      TextView privacyItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (privacyItemLabel == null) {
        break missingId;
      }

      id = R.id.privacy_switch;
      SwitchCompat privacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPrivacyLayoutBinding((ConstraintLayout) rootView, privacyDesc,
          privacyItemLabel, privacySwitch, toolbar);
    }
    // The id is turned into its resource name only on failure, so the successful path does no name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
