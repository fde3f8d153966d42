/*
 * Binds the private-message fragment's views into fields of PrivateMsgFragment and clears them
 * again. The constructor looks up each view by resource id under the supplied root view and writes
 * it straight into the fragment's fields, so those fields cannot be private. unbind nulls the same
 * fields and its own target reference. Construction must finish before the fragment reads any of
 * these fields, and unbind may run only once per binding.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class PrivateMsgFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. The constructor sets it and unbind resets it to null, which is how a
   * second unbind call is detected.
   */
  private PrivateMsgFragment target;

  /**
   * source is the root view searched. Each required lookup throws IllegalStateException when no
   * view with the id exists, and the AsType variants also throw when the view is not of the given
   * class. A layout change that drops or retypes a view therefore fails here rather than later as
   * a null or cast error. The quoted field name only feeds that exception message.
   */
  @UiThread
  public PrivateMsgFragment_ViewBinding(PrivateMsgFragment target, View source) {
    this.target = target;

    // Fields bound with findRequiredView keep the plain View type, so any widget class with that
    // id is accepted; only its existence is checked.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.etInputText = Utils.findRequiredViewAsType(source, R.id.et_input_text, "field 'etInputText'", EditText.class);
    target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
    target.stickerPannelArea = Utils.findRequiredView(source, R.id.sticker_layout, "field 'stickerPannelArea'");
    target.ivStickerControl = Utils.findRequiredViewAsType(source, R.id.iv_sticker, "field 'ivStickerControl'", ImageView.class);
    target.inputArea = Utils.findRequiredView(source, R.id.ll_input_area, "field 'inputArea'");
    target.rlFollowTipsArea = Utils.findRequiredViewAsType(source, R.id.rl_follow_area, "field 'rlFollowTipsArea'", RelativeLayout.class);
    target.viewLevelNotEnough = Utils.findRequiredViewAsType(source, R.id.tv_level_not_enough, "field 'viewLevelNotEnough'", TextView.class);
    target.tvFollowTips = Utils.findRequiredViewAsType(source, R.id.tv_follow_tips, "field 'tvFollowTips'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", Button.class);
    target.ivCloseTips = Utils.findRequiredViewAsType(source, R.id.iv_close_follow_tips, "field 'ivCloseTips'", ImageView.class);
    target.topNewMsgTipsArea = Utils.findRequiredView(source, R.id.ll_top_msg_tips, "field 'topNewMsgTipsArea'");
    target.tvTopMsgTip = Utils.findRequiredViewAsType(source, R.id.tv_top_message_tips, "field 'tvTopMsgTip'", TextView.class);
    target.bottomMsgTipsArea = Utils.findRequiredView(source, R.id.ll_bottom_msg_tips, "field 'bottomMsgTipsArea'");
    target.tvBottomMsgTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_message_tips, "field 'tvBottomMsgTip'", TextView.class);
    target.llUserInfoArea = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'llUserInfoArea'", LinearLayout.class);
    // The lookup returns the first match under source, so iv_user_icon and tv_user_name must not
    // appear earlier elsewhere in this layout, or the title fields get the wrong views.
    target.ivTitleUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivTitleUserIcon'", SimpleDraweeView.class);
    target.tvTitleUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvTitleUserName'", TextView.class);
    target.ivMoreOption = Utils.findRequiredViewAsType(source, R.id.iv_more_option, "field 'ivMoreOption'", ImageView.class);
    target.tvBolockView = Utils.findRequiredViewAsType(source, R.id.tv_block_view, "field 'tvBolockView'", TextView.class);
    target.ivBlockIcon = Utils.findRequiredViewAsType(source, R.id.iv_block_icon, "field 'ivBlockIcon'", ImageView.class);
    // QuickReplyView is cast-checked like the platform widgets; its inner recyclerView is handled
    // by QuickReplyView_ViewBinding, not here.
    target.quickReplyView = Utils.findRequiredViewAsType(source, R.id.quick_reply_view, "field 'quickReplyView'", QuickReplyView.class);
    target.voiceIv = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'voiceIv'", ImageView.class);
    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", FrameLayout.class);
    target.trashLayout = Utils.findRequiredViewAsType(source, R.id.trash_layout, "field 'trashLayout'", LinearLayout.class);
    target.voiceTrashIv = Utils.findRequiredViewAsType(source, R.id.voice_trash, "field 'voiceTrashIv'", ImageView.class);
    target.viewEditForground = Utils.findRequiredView(source, R.id.view_edit_forground, "field 'viewEditForground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateMsgFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target here is what makes any later unbind call fail at the check above.
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree so it can be
    // garbage-collected. Code reading these fields after unbind sees null.
    target.rootView = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.etInputText = null;
    target.blankView = null;
    target.stickerPannelArea = null;
    target.ivStickerControl = null;
    target.inputArea = null;
    target.rlFollowTipsArea = null;
    target.viewLevelNotEnough = null;
    target.tvFollowTips = null;
    target.btnFollow = null;
    target.ivCloseTips = null;
    target.topNewMsgTipsArea = null;
    target.tvTopMsgTip = null;
    target.bottomMsgTipsArea = null;
    target.tvBottomMsgTip = null;
    target.llUserInfoArea = null;
    target.ivTitleUserIcon = null;
    target.tvTitleUserName = null;
    target.ivMoreOption = null;
    target.tvBolockView = null;
    target.ivBlockIcon = null;
    target.quickReplyView = null;
    target.voiceIv = null;
    target.voiceLayout = null;
    target.trashLayout = null;
    target.voiceTrashIv = null;
    target.viewEditForground = null;
  }
}
