/*
 * Holds the chat view's honour badges and the VIP-entry text, wrapper, layout and avatar, which
 * ChatViewImpl_ViewBinding assigns from a root view passed to it.
 */
package fentario.mchatcore.ui.activity.video.watcher.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.rings.loops.R;

public class ChatViewImpl implements ChatContract$View {

  /**
   * Package-private so that the binding class in this package can assign it directly.
   */
  @BindView(R.id.honors_layout)
  UserHonorLayout mUserHonorLayout;
  @BindView(R.id.vertical_full_vip_enter_text)
  TextView mVipEnterText;
  @BindView(R.id.vertical_full_vip_enter_wraper)
  View mVipEnterWraper;
  @BindView(R.id.vertical_full_vip_enter_layout)
  View mVipEnterLayout;
  @BindView(R.id.vertical_full_vip_enter_avatar)
  SimpleDraweeView mVipEnterAvatar;
}
