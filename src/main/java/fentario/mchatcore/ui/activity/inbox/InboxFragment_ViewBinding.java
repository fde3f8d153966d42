/*
 * Binds the inbox fragment's toolbar, tab indicator, pager, red-dot badges, icons and message text
 * into fields of the fragment from its inflated view. Each lookup is required, so a layout missing
 * any of these ids fails at bind time with IllegalStateException rather than later with a null
 * field. Unbind nulls every field again and throws if called a second time.
 */
package fentario.mchatcore.ui.activity.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InboxFragment_ViewBinding implements Unbinder {
  private InboxFragment target;

  @UiThread
  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // topDiv and the two red dots are bound as plain View, so only View methods such as
    // setVisibility apply without a cast.
    target.topDiv = Utils.findRequiredView(source, R.id.top_div, "field 'topDiv'");
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.notificationRedDot = Utils.findRequiredView(source, R.id.notification_red_dot, "field 'notificationRedDot'");
    target.messageRedDot = Utils.findRequiredView(source, R.id.message_red_dot, "field 'messageRedDot'");
    target.ivTopNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_top_new_msg, "field 'ivTopNewMsg'", ImageView.class);
    target.ivTopIgnore = Utils.findRequiredViewAsType(source, R.id.iv_top_ignore, "field 'ivTopIgnore'", ImageView.class);
    // The field backIv is filled from id ic_back; name and id differ, so a rename of either must
    // keep this mapping.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'backIv'", ImageView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.topDiv = null;
    target.indicator = null;
    target.viewPager = null;
    target.notificationRedDot = null;
    target.messageRedDot = null;
    target.ivTopNewMsg = null;
    target.ivTopIgnore = null;
    target.backIv = null;
    target.messageTv = null;
  }
}
