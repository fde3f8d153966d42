/*
 * Builds typed access to the language-setting screen. The screen has two RelativeLayout rows, each
 * with its own check ImageView, plus the toolbar. inflate creates the tree from
 * R.layout.activity_switch_language_setting and passes its root to bind. bind looks up the five
 * ids in order and returns a binding holding all of them and the LinearLayout root, or throws,
 * naming the first missing id. The check images and rows are separate fields, so updating a row
 * and its check mark takes two references.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivitySwitchLanguageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Check mark shown with the row stored in arLanugage; the field name is kept exactly as written.
   */
  @NonNull
  public final ImageView arChecked;

  @NonNull
  public final RelativeLayout arLanugage;

  /**
   * Check mark paired with the egLanguage row.
   */
  @NonNull
  public final ImageView egChecked;

  @NonNull
  public final RelativeLayout egLanguage;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySwitchLanguageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arChecked, @NonNull RelativeLayout arLanugage,
      @NonNull ImageView egChecked, @NonNull RelativeLayout egLanguage,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.arChecked = arChecked;
    this.arLanugage = arLanugage;
    this.egChecked = egChecked;
    this.egLanguage = egLanguage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind always receives the root; attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_switch_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchLanguageSettingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first of the five lookups to return null breaks out of this block, so later ids are not
    // searched and the error names only that one.
    missingId: {
      id = R.id.ar_checked;
      ImageView arChecked = ViewBindings.findChildViewById(rootView, id);
      if (arChecked == null) {
        break missingId;
      }

      id = R.id.ar_lanugage;
      RelativeLayout arLanugage = ViewBindings.findChildViewById(rootView, id);
      if (arLanugage == null) {
        break missingId;
      }

      id = R.id.eg_checked;
      ImageView egChecked = ViewBindings.findChildViewById(rootView, id);
      if (egChecked == null) {
        break missingId;
      }

      id = R.id.eg_language;
      RelativeLayout egLanguage = ViewBindings.findChildViewById(rootView, id);
      if (egLanguage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySwitchLanguageSettingBinding((LinearLayout) rootView, arChecked,
          arLanugage, egChecked, egLanguage, toolbar);
    }
    // Reached only after a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
