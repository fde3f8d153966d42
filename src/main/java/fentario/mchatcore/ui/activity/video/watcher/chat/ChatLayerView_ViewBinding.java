/*
 * Looks up the chat layer's input, header, gift, hint and stub views inside a given root and
 * assigns them to ChatLayerView's fields. It also wires the bullet checkbox so that each check
 * change calls target.onBulletCheckedChanged with the new state. All lookups are required, so the
 * constructor throws on the first missing id or wrong view class and leaves later fields unset.
 * unbind reverses this: it clears the target reference, nulls each field and removes the checkbox
 * listener, and it can run only once per instance.
 */
package fentario.mchatcore.ui.activity.video.watcher.chat;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.activity.subscription.view.SpecialGiftIconView;
import fentario.mchatcore.ui.view.WatchPageEditText;
import fentario.mchatcore.ui.view.WatchPageInputTextView;
import fentario.mchatcore.ui.widget.OfficialLive.OfficialLiveHeaderView;
import fentario.mchatcore.ui.widget.ResizeRelativeLayout;
import fentario.mchatcore.ui.widget.TopHostInfoInLiveRoom;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.rings.loops.R;

public class ChatLayerView_ViewBinding implements Unbinder {
  private ChatLayerView target;

  /**
   * Kept apart from target.watchPageBulletCheckbox because that field is nulled in unbind before
   * the listener is removed. This reference is what unbind uses to detach the listener.
   */
  private View bulletCheckboxView;

  @UiThread
  public ChatLayerView_ViewBinding(final ChatLayerView target, View source) {
    this.target = target;

    View view;
    target.inputWrap = Utils.findRequiredViewAsType(source, R.id.input_wrap, "field 'inputWrap'", FrameLayout.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.chatLayerTopInfoLayout = Utils.findRequiredViewAsType(source, R.id.chat_layer_top_info_layout, "field 'chatLayerTopInfoLayout'", LinearLayout.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.host_info_layout, "field 'userInfoLayout'", TopHostInfoInLiveRoom.class);
    target.topShadow = Utils.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
    target.watchPageInputTextView = Utils.findRequiredViewAsType(source, R.id.input_normal_input_chats, "field 'watchPageInputTextView'", WatchPageInputTextView.class);
    target.watchPageEditText = Utils.findRequiredViewAsType(source, R.id.input_normal_input_box, "field 'watchPageEditText'", WatchPageEditText.class);
    target.watchPageEditTextLayout = Utils.findRequiredView(source, R.id.input_normal_input_layout, "field 'watchPageEditTextLayout'");
    // The view is fetched as a plain View first, so the same instance can be stored for unbind,
    // and is then cast to CheckBox for the field.
    view = Utils.findRequiredView(source, R.id.input_normal_bullet_checkbox, "field 'watchPageBulletCheckbox' and method 'onBulletCheckedChanged'");
    target.watchPageBulletCheckbox = Utils.castView(view, R.id.input_normal_bullet_checkbox, "field 'watchPageBulletCheckbox'", CheckBox.class);
    bulletCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // setChecked calls that change the state also reach this handler, because
        // OnCheckedChangeListener fires on any state change, not only on user taps.
        target.onBulletCheckedChanged(isChecked);
      }
    });
    target.inputActionLayout = Utils.findRequiredView(source, R.id.input_action_layout, "field 'inputActionLayout'");
    // watcher_chat_layer_layout is also looked up by WatcherViewImpl_ViewBinding as a plain View.
    // Here it must be a ResizeRelativeLayout.
    target.watcherChatLayerLayout = Utils.findRequiredViewAsType(source, R.id.watcher_chat_layer_layout, "field 'watcherChatLayerLayout'", ResizeRelativeLayout.class);
    target.opEntranceWrap = Utils.findRequiredView(source, R.id.header_entrance_wrap, "field 'opEntranceWrap'");
    target.topFansContainer = Utils.findRequiredView(source, R.id.top_fans_container, "field 'topFansContainer'");
    target.layoutSpecialGift = Utils.findRequiredView(source, R.id.layout_special_gift, "field 'layoutSpecialGift'");
    target.layoutBroadcast = Utils.findRequiredView(source, R.id.layout_broadcast, "field 'layoutBroadcast'");
    // Both stubs are stored as ViewStub objects, and inflating them later does not update these
    // fields.
    target.tipStub = Utils.findRequiredViewAsType(source, R.id.tip_layout_stub, "field 'tipStub'", ViewStub.class);
    target.followGuideStub = Utils.findRequiredViewAsType(source, R.id.follow_guide_stub, "field 'followGuideStub'", ViewStub.class);
    target.tvFreeFlyMsgHint = Utils.findRequiredViewAsType(source, R.id.tv_free_fly_message_hint, "field 'tvFreeFlyMsgHint'", TextView.class);
    target.layoutFreeFlyMsg = Utils.findRequiredView(source, R.id.layout_remind_to_join, "field 'layoutFreeFlyMsg'");
    target.flickerMoreView = Utils.findRequiredViewAsType(source, R.id.flicker_more_btn, "field 'flickerMoreView'", WaterLoadView.class);
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMoreBtn'", ImageView.class);
    target.msgRedDot = Utils.findRequiredView(source, R.id.msg_red_dot, "field 'msgRedDot'");
    target.specialGift = Utils.findRequiredViewAsType(source, R.id.special_gift, "field 'specialGift'", SpecialGiftIconView.class);
    target.tvFreeSpecialGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_free_special_gift_ount, "field 'tvFreeSpecialGiftCount'", TextView.class);
    target.imgLoopsGuard = Utils.findRequiredViewAsType(source, R.id.img_loops_guard, "field 'imgLoopsGuard'", ImageView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.input_normal_gift_icon, "field 'imgGift'", ImageView.class);
    target.officialLiveHeaderInLiveRoom = Utils.findRequiredViewAsType(source, R.id.official_house_info, "field 'officialLiveHeaderInLiveRoom'", OfficialLiveHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatLayerView target = this.target;
    // A second unbind throws here, because the first one left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means an exception part way through still leaves
    // the binding marked as cleared.
    this.target = null;

    target.inputWrap = null;
    target.imgLike = null;
    target.chatLayerTopInfoLayout = null;
    target.userInfoLayout = null;
    target.topShadow = null;
    target.watchPageInputTextView = null;
    target.watchPageEditText = null;
    target.watchPageEditTextLayout = null;
    target.watchPageBulletCheckbox = null;
    target.inputActionLayout = null;
    target.watcherChatLayerLayout = null;
    target.opEntranceWrap = null;
    target.topFansContainer = null;
    target.layoutSpecialGift = null;
    target.layoutBroadcast = null;
    target.tipStub = null;
    target.followGuideStub = null;
    target.tvFreeFlyMsgHint = null;
    target.layoutFreeFlyMsg = null;
    target.flickerMoreView = null;
    target.mMoreBtn = null;
    target.msgRedDot = null;
    target.specialGift = null;
    target.tvFreeSpecialGiftCount = null;
    target.imgLoopsGuard = null;
    target.imgGift = null;
    target.officialLiveHeaderInLiveRoom = null;

    ((CompoundButton) bulletCheckboxView).setOnCheckedChangeListener(null);
    bulletCheckboxView = null;
  }
}
