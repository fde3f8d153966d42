/*
 * Binds the item_global_personal_notification_setting layout: a LinearLayout root containing
 * another LinearLayout, item_layout, and a SwitchCompat, switch_btn. inflate builds the tree and
 * defers to bind, which checks both ids before the private constructor keeps the references. The
 * root and itemLayout share the LinearLayout type, so the cast in bind is what fixes the root's
 * type.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemGlobalPersonalNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final SwitchCompat switchBtn;

  private ItemGlobalPersonalNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull SwitchCompat switchBtn) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlobalPersonalNotificationSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflation never attaches on its own, because false is always passed. A true attachToRoot
    // adds the root to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_global_personal_notification_setting, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlobalPersonalNotificationSettingBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // item_layout is looked up before switch_btn. If the switch is missing, id already holds
    // switch_btn when control breaks to the throw, so the message names the switch.
    missingId: {
      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemGlobalPersonalNotificationSettingBinding((LinearLayout) rootView, itemLayout,
          switchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
