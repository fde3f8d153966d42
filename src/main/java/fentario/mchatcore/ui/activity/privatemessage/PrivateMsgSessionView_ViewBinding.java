/*
 * Binds the row views of PrivateMsgSessionView into its fields by looking each one up by id under
 * a root view, and clears them on unbind. The one-argument constructor uses the view itself as
 * that root, so its layout must already be inflated into it.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.loops.R;

public class PrivateMsgSessionView_ViewBinding implements Unbinder {
  private PrivateMsgSessionView target;

  /**
   * For use from within the view itself: target and source are the same object, so lookups search
   * the view's own children.
   */
  @UiThread
  public PrivateMsgSessionView_ViewBinding(PrivateMsgSessionView target) {
    this(target, target);
  }

  @UiThread
  public PrivateMsgSessionView_ViewBinding(PrivateMsgSessionView target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is missing, and the typed ones
    // also throw if the class differs; the field-name string is only for that message. Custom
    // types such as UserHonorLayout and SubscriptTextView are checked the same way.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", SimpleDraweeView.class);
    target.userHonorLayout = Utils.findRequiredViewAsType(source, R.id.user_honor_layout, "field 'userHonorLayout'", UserHonorLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.rightArea = Utils.findRequiredView(source, R.id.ll_right_area, "field 'rightArea'");
    target.stvEliteTextView = Utils.findRequiredViewAsType(source, R.id.elite_text_view, "field 'stvEliteTextView'", SubscriptTextView.class);
    // The id iv_disable_notification is bound to userStatusIcon; the id and the field name differ,
    // so search by id when tracing this view in the layout.
    target.userStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_disable_notification, "field 'userStatusIcon'", ImageView.class);
    target.ivMessageStatus = Utils.findRequiredViewAsType(source, R.id.iv_message_status, "field 'ivMessageStatus'", ImageView.class);
    target.ivRelationShipIcon = Utils.findRequiredViewAsType(source, R.id.iv_friendship_icon, "field 'ivRelationShipIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateMsgSessionView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target makes a second unbind throw at the check above; the nulling below releases
    // the view references.
    this.target = null;

    target.ivUserIcon = null;
    target.userHonorLayout = null;
    target.tvUserName = null;
    target.tvMessage = null;
    target.tvTime = null;
    target.tvMsgCount = null;
    target.rightArea = null;
    target.stvEliteTextView = null;
    target.userStatusIcon = null;
    target.ivMessageStatus = null;
    target.ivRelationShipIcon = null;
  }
}
