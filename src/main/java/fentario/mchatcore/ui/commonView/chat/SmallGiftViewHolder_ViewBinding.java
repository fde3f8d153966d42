/*
 * Copies the views of one SmallGiftViewHolder layout into the holder's fields, and clears them
 * again, under ButterKnife's Unbinder contract. The constructor finds every view by resource id
 * under the given source view: avatar, sender name and honor layout, gift image, combo and mess
 * counters with their animation views, and backgrounds. unbind nulls each of those fields so the
 * holder stops referencing the layout. The field names in unbind must match the constructor's,
 * because a field bound but not cleared keeps its view alive.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.rings.loops.R;

public class SmallGiftViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. While it is null, the binding counts as already
   * released.
   */
  private SmallGiftViewHolder target;

  @UiThread
  public SmallGiftViewHolder_ViewBinding(SmallGiftViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent under source or the
    // found view cannot be cast to the given class. A holder is therefore never left half-bound
    // without an exception.
    target.pageGiftUserAvatar = Utils.findRequiredViewAsType(source, R.id.page_gift_user_avatar, "field 'pageGiftUserAvatar'", SimpleDraweeView.class);
    target.userHonorLayout = Utils.findRequiredViewAsType(source, R.id.honors_layout, "field 'userHonorLayout'", UserHonorLayout.class);
    target.pageGiftSenderName = Utils.findRequiredViewAsType(source, R.id.page_gift_sender_name, "field 'pageGiftSenderName'", TextView.class);
    target.pageGifGiftImage = Utils.findRequiredViewAsType(source, R.id.page_gif_gift_image, "field 'pageGifGiftImage'", SimpleDraweeView.class);
    target.comboWrap = Utils.findRequiredViewAsType(source, R.id.combo_wrap, "field 'comboWrap'", ViewGroup.class);
    target.comboAnim = Utils.findRequiredViewAsType(source, R.id.combo_anim, "field 'comboAnim'", ImageView.class);
    target.comboCount = Utils.findRequiredViewAsType(source, R.id.combo_count, "field 'comboCount'", TextView.class);
    target.expAnimContainer = Utils.findRequiredViewAsType(source, R.id.exp_anim_container, "field 'expAnimContainer'", FrameLayout.class);
    target.messAnimation = Utils.findRequiredViewAsType(source, R.id.mess_animation, "field 'messAnimation'", ImageView.class);
    // Bound with the untyped lookup, so giftWrap and giftBg are plain View fields and no class
    // check runs on them.
    target.giftWrap = Utils.findRequiredView(source, R.id.page_gift_wrap, "field 'giftWrap'");
    target.messWrap = Utils.findRequiredViewAsType(source, R.id.mess_count_wrap, "field 'messWrap'", ViewGroup.class);
    target.messComboCount = Utils.findRequiredViewAsType(source, R.id.mess_combo_count, "field 'messComboCount'", TextView.class);
    target.messCount = Utils.findRequiredViewAsType(source, R.id.mess_count, "field 'messCount'", TextView.class);
    target.userInfoWrap = Utils.findRequiredViewAsType(source, R.id.user_info_wrap, "field 'userInfoWrap'", LinearLayout.class);
    target.giftBg = Utils.findRequiredView(source, R.id.page_gift_bg, "field 'giftBg'");
    // MessGiftBackgroundView is referenced without an import because it lives in this same
    // package.
    target.messGiftBackgroundView = Utils.findRequiredViewAsType(source, R.id.page_gift_mess_bg, "field 'messGiftBackgroundView'", MessGiftBackgroundView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallGiftViewHolder target = this.target;
    // Throws on a second unbind, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the inflated views be collected even if the holder outlives
    // its layout.
    target.pageGiftUserAvatar = null;
    target.userHonorLayout = null;
    target.pageGiftSenderName = null;
    target.pageGifGiftImage = null;
    target.comboWrap = null;
    target.comboAnim = null;
    target.comboCount = null;
    target.expAnimContainer = null;
    target.messAnimation = null;
    target.giftWrap = null;
    target.messWrap = null;
    target.messComboCount = null;
    target.messCount = null;
    target.userInfoWrap = null;
    target.giftBg = null;
    target.messGiftBackgroundView = null;
  }
}
