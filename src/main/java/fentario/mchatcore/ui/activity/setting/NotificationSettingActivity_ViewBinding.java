/*
 * Binds NotificationSettingActivity's toolbar, its official and assistant switches with their
 * labels and descriptions, a divider and a hint text to the layout. Clicks on the personal label
 * go to onPersonalLabelClick. The personal label view is stored both in the activity and in
 * personalLabelView here, because unbind nulls the activity field first and still needs the view
 * to remove its listener.
 */
package fentario.mchatcore.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {
  private NotificationSettingActivity target;

  /**
   * Set once in the constructor and read only by unbind to detach the click listener.
   */
  private View personalLabelView;

  @UiThread
  public NotificationSettingActivity_ViewBinding(NotificationSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingActivity_ViewBinding(final NotificationSettingActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.officialSwitch = Utils.findRequiredViewAsType(source, R.id.official_switch, "field 'officialSwitch'", SwitchCompat.class);
    target.assistantSwitch = Utils.findRequiredViewAsType(source, R.id.assistant_switch, "field 'assistantSwitch'", SwitchCompat.class);
    // The looked-up view serves as both the personalLable field and the click source, so one
    // lookup covers both bindings.
    View view = Utils.findRequiredView(source, R.id.personal_label, "field 'personalLable' and method 'onPersonalLabelClick'");
    target.personalLable = view;
    personalLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded because onPersonalLabelClick takes no arguments.
        target.onPersonalLabelClick();
      }
    });
    target.officialItemLable = Utils.findRequiredView(source, R.id.official_item_label, "field 'officialItemLable'");
    target.officialDesc = Utils.findRequiredView(source, R.id.official_desc, "field 'officialDesc'");
    target.assistantLable = Utils.findRequiredView(source, R.id.assistant_item_label, "field 'assistantLable'");
    target.assistantDesc = Utils.findRequiredView(source, R.id.assistant_desc, "field 'assistantDesc'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvNotificationHint = Utils.findRequiredViewAsType(source, R.id.notification_hint, "field 'tvNotificationHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.officialSwitch = null;
    target.assistantSwitch = null;
    target.personalLable = null;
    target.officialItemLable = null;
    target.officialDesc = null;
    target.assistantLable = null;
    target.assistantDesc = null;
    target.viewLine = null;
    target.tvNotificationHint = null;

    // Runs after the fields are nulled, which is why a separate reference is kept. Skipping this
    // step would leave a listener that holds the activity.
    personalLabelView.setOnClickListener(null);
    personalLabelView = null;
  }
}
