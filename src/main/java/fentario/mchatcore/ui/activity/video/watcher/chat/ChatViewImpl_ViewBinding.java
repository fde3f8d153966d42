/*
 * Assigns ChatViewImpl's five VIP-entry and honour-badge views from a given root and clears them
 * in unbind. ChatViewImpl is not a View, so the caller always passes the source view to search.
 * Each lookup is required, so a missing id or a wrong view class throws.
 */
package fentario.mchatcore.ui.activity.video.watcher.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.rings.loops.R;

public class ChatViewImpl_ViewBinding implements Unbinder {
  private ChatViewImpl target;

  @UiThread
  public ChatViewImpl_ViewBinding(ChatViewImpl target, View source) {
    this.target = target;

    // The lookup order differs from the field order in ChatViewImpl. It only decides which missing
    // id is reported first.
    target.mVipEnterWraper = Utils.findRequiredView(source, R.id.vertical_full_vip_enter_wraper, "field 'mVipEnterWraper'");
    target.mVipEnterLayout = Utils.findRequiredView(source, R.id.vertical_full_vip_enter_layout, "field 'mVipEnterLayout'");
    target.mVipEnterAvatar = Utils.findRequiredViewAsType(source, R.id.vertical_full_vip_enter_avatar, "field 'mVipEnterAvatar'", SimpleDraweeView.class);
    target.mUserHonorLayout = Utils.findRequiredViewAsType(source, R.id.honors_layout, "field 'mUserHonorLayout'", UserHonorLayout.class);
    target.mVipEnterText = Utils.findRequiredViewAsType(source, R.id.vertical_full_vip_enter_text, "field 'mVipEnterText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatViewImpl target = this.target;
    // unbind throws if called again, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVipEnterWraper = null;
    target.mVipEnterLayout = null;
    target.mVipEnterAvatar = null;
    target.mUserHonorLayout = null;
    target.mVipEnterText = null;
  }
}
