/*
 * Holds typed references to the notification setting layout's views: two switches with their
 * labels and descriptions, hints, a nested ConstraintLayout, a toolbar and a divider view. Callers
 * either inflate the layout through an inflate method or pass an already inflated tree to bind,
 * and both paths end in bind. bind finds every required view and passes them all to the private
 * constructor. An instance is built only when every view was found, so no field is ever null. A
 * missing view ends construction with a NullPointerException that names it.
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

public final class ActivityNotificationSettingBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assistantDesc;

  @NonNull
  public final TextView assistantItemLabel;

  @NonNull
  public final SwitchCompat assistantSwitch;

  @NonNull
  public final TextView lable;

  @NonNull
  public final TextView notificationHint;

  @NonNull
  public final TextView officialDesc;

  @NonNull
  public final TextView officialItemLabel;

  @NonNull
  public final SwitchCompat officialSwitch;

  @NonNull
  public final TextView personalHint;

  @NonNull
  public final ConstraintLayout personalLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores the references and checks nothing itself.
   */
  private ActivityNotificationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView assistantDesc, @NonNull TextView assistantItemLabel,
      @NonNull SwitchCompat assistantSwitch, @NonNull TextView lable,
      @NonNull TextView notificationHint, @NonNull TextView officialDesc,
      @NonNull TextView officialItemLabel, @NonNull SwitchCompat officialSwitch,
      @NonNull TextView personalHint, @NonNull ConstraintLayout personalLabel,
      @NonNull Toolbar toolbar, @NonNull View viewLine) {
    this.rootView = rootView;
    this.assistantDesc = assistantDesc;
    this.assistantItemLabel = assistantItemLabel;
    this.assistantSwitch = assistantSwitch;
    this.lable = lable;
    this.notificationHint = notificationHint;
    this.officialDesc = officialDesc;
    this.officialItemLabel = officialItemLabel;
    this.officialSwitch = officialSwitch;
    this.personalHint = personalHint;
    this.personalLabel = personalLabel;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attach set to false. This lets the inflater create
    // layout params that suit the parent while still returning the layout's own root, which is
    // what bind needs; the attach happens on the next line instead. When attachToParent is true,
    // parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, so only the first missing view is reported. For example, if
    // toolbar and view_line are both absent, the message names toolbar and view_line is never
    // searched for.
    missingId: {
      id = R.id.assistant_desc;
      TextView assistantDesc = ViewBindings.findChildViewById(rootView, id);
      if (assistantDesc == null) {
        break missingId;
      }

      id = R.id.assistant_item_label;
      TextView assistantItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (assistantItemLabel == null) {
        break missingId;
      }

      id = R.id.assistant_switch;
      SwitchCompat assistantSwitch = ViewBindings.findChildViewById(rootView, id);
      if (assistantSwitch == null) {
        break missingId;
      }

      id = R.id.lable;
      TextView lable = ViewBindings.findChildViewById(rootView, id);
      if (lable == null) {
        break missingId;
      }

      id = R.id.notification_hint;
      TextView notificationHint = ViewBindings.findChildViewById(rootView, id);
      if (notificationHint == null) {
        break missingId;
      }

      id = R.id.official_desc;
      TextView officialDesc = ViewBindings.findChildViewById(rootView, id);
      if (officialDesc == null) {
        break missingId;
      }

      id = R.id.official_item_label;
      TextView officialItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (officialItemLabel == null) {
        break missingId;
      }

      id = R.id.official_switch;
      SwitchCompat officialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (officialSwitch == null) {
        break missingId;
      }

      id = R.id.personal_hint;
      TextView personalHint = ViewBindings.findChildViewById(rootView, id);
      if (personalHint == null) {
        break missingId;
      }

      id = R.id.personal_label;
      ConstraintLayout personalLabel = ViewBindings.findChildViewById(rootView, id);
      if (personalLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all twelve child lookups succeed. A root
      // of another type therefore gives a ClassCastException here rather than the missing-view
      // message.
      return new ActivityNotificationSettingBinding((ConstraintLayout) rootView, assistantDesc,
          assistantItemLabel, assistantSwitch, lable, notificationHint, officialDesc,
          officialItemLabel, officialSwitch, personalHint, personalLabel, toolbar, viewLine);
    }
    // The id is converted to its package-qualified resource name only on failure, so the message
    // identifies the exact absent entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
