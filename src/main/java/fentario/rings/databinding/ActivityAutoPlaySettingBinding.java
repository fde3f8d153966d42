/*
 * Binds the auto-play setting screen: three RelativeLayout option rows named always, never and
 * wifi, each with its own ImageView, plus a Toolbar, under a LinearLayout root. inflate() builds
 * the tree and forwards it to bind(). bind() resolves the seven children in order and returns a
 * holder only when none is absent. The row and image fields are separate views, so any link
 * between a row and its image is left to the calling code.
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

/**
 * Typed view holder for R.layout.activity_auto_play_setting: three RelativeLayout rows, each
 * paired with an ImageView of the same prefix (always, never, wifi).
 */
public final class ActivityAutoPlaySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alwaysChecked;

  @NonNull
  public final RelativeLayout layoutAlways;

  @NonNull
  public final RelativeLayout layoutNever;

  @NonNull
  public final RelativeLayout layoutWifi;

  @NonNull
  public final ImageView neverChecked;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView wifiChecked;

  /**
   * Arguments follow the order of bind()'s lookups, which is alphabetical by field name rather
   * than grouped by row.
   */
  private ActivityAutoPlaySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alwaysChecked, @NonNull RelativeLayout layoutAlways,
      @NonNull RelativeLayout layoutNever, @NonNull RelativeLayout layoutWifi,
      @NonNull ImageView neverChecked, @NonNull Toolbar toolbar, @NonNull ImageView wifiChecked) {
    this.rootView = rootView;
    this.alwaysChecked = alwaysChecked;
    this.layoutAlways = layoutAlways;
    this.layoutNever = layoutNever;
    this.layoutWifi = layoutWifi;
    this.neverChecked = neverChecked;
    this.toolbar = toolbar;
    this.wifiChecked = wifiChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is unattached and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate() return the LinearLayout root itself; a null parent with attachToParent
    // true would throw at addView.
    View root = inflater.inflate(R.layout.activity_auto_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoPlaySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // For example, with wifi_checked as the only absent view, all six earlier lookups succeed, the
    // last one breaks here, and the message names wifi_checked.
    missingId: {
      id = R.id.always_checked;
      ImageView alwaysChecked = ViewBindings.findChildViewById(rootView, id);
      if (alwaysChecked == null) {
        break missingId;
      }

      id = R.id.layout_always;
      RelativeLayout layoutAlways = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlways == null) {
        break missingId;
      }

      id = R.id.layout_never;
      RelativeLayout layoutNever = ViewBindings.findChildViewById(rootView, id);
      if (layoutNever == null) {
        break missingId;
      }

      id = R.id.layout_wifi;
      RelativeLayout layoutWifi = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifi == null) {
        break missingId;
      }

      id = R.id.never_checked;
      ImageView neverChecked = ViewBindings.findChildViewById(rootView, id);
      if (neverChecked == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wifi_checked;
      ImageView wifiChecked = ViewBindings.findChildViewById(rootView, id);
      if (wifiChecked == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; any other type fails this cast.
      return new ActivityAutoPlaySettingBinding((LinearLayout) rootView, alwaysChecked,
          layoutAlways, layoutNever, layoutWifi, neverChecked, toolbar, wifiChecked);
    }
    // Reached only through a break, so id always names a view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
