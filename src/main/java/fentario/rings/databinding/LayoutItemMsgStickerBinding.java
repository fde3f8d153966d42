/*
 * Binds a sticker message item. Its RelativeLayout root holds a failed-send icon, a sticker image,
 * an avatar, two LinearLayout containers, a BallPulseLoadingView status view, and name and time
 * text. Only bind is provided, so the caller supplies a root that is already inflated. bind
 * resolves eight children in a fixed order and either returns a binding with every field set or
 * throws on the first id it cannot find. The binding holds only view references and no state of
 * its own.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public final class LayoutItemMsgStickerBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSendFailed;

  @NonNull
  public final SimpleDraweeView ivSticker;

  @NonNull
  public final SimpleDraweeView ivUserIcon;

  @NonNull
  public final LinearLayout llMsgContent;

  @NonNull
  public final LinearLayout llStickerContentArea;

  @NonNull
  public final BallPulseLoadingView sendStatusView;

  @NonNull
  public final TextView tvStickerName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private LayoutItemMsgStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSendFailed, @NonNull SimpleDraweeView ivSticker,
      @NonNull SimpleDraweeView ivUserIcon, @NonNull LinearLayout llMsgContent,
      @NonNull LinearLayout llStickerContentArea, @NonNull BallPulseLoadingView sendStatusView,
      @NonNull TextView tvStickerName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivSendFailed = ivSendFailed;
    this.ivSticker = ivSticker;
    this.ivUserIcon = ivUserIcon;
    this.llMsgContent = llMsgContent;
    this.llStickerContentArea = llStickerContentArea;
    this.sendStatusView = sendStatusView;
    this.tvStickerName = tvStickerName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static LayoutItemMsgStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup reassigns id before searching, so after a break id names exactly the view that
      // failed. For example, with iv_sticker absent the message names iv_sticker, and the later
      // ids are never checked.
      id = R.id.iv_send_failed;
      ImageView ivSendFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSendFailed == null) {
        break missingId;
      }

      id = R.id.iv_sticker;
      SimpleDraweeView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      // The search is scoped to this rootView, so an id that other item layouts also use matches
      // only a view inside this item.
      id = R.id.iv_user_icon;
      SimpleDraweeView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_msg_content;
      LinearLayout llMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (llMsgContent == null) {
        break missingId;
      }

      id = R.id.ll_sticker_content_area;
      LinearLayout llStickerContentArea = ViewBindings.findChildViewById(rootView, id);
      if (llStickerContentArea == null) {
        break missingId;
      }

      id = R.id.send_status_view;
      BallPulseLoadingView sendStatusView = ViewBindings.findChildViewById(rootView, id);
      if (sendStatusView == null) {
        break missingId;
      }

      id = R.id.tv_sticker_name;
      TextView tvStickerName = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This return is the block's only normal exit, so all eight fields are non-null whenever a
      // binding is produced.
      return new LayoutItemMsgStickerBinding((RelativeLayout) rootView, ivSendFailed, ivSticker,
          ivUserIcon, llMsgContent, llStickerContentArea, sendStatusView, tvStickerName, tvTime);
    }
    // Control reaches this line only through a break above, with id left at the first view that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
