/*
 * Binds a bottom menu layout rooted at a ConstraintLayout to typed fields. These cover its
 * buttons, input views, indicator views, a view stub and a nested binding. bind looks up
 * twenty-one children in a fixed order; at the first missing one it leaves the labeled block and
 * throws a NullPointerException naming that resource. The view under share_layout is not stored
 * directly: it is handed to LayoutLiveShareBtnBinding.bind, and the resulting nested binding is
 * kept in shareLayout. The root is cast to ConstraintLayout only after all lookups succeed.
 */
package fentario.rings.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.subscription.view.SpecialGiftIconView;
import fentario.mchatcore.ui.view.WatchPageEditText;
import fentario.mchatcore.ui.view.WatchPageInputTextView;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.rings.R;

public final class BottomLiveMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility to the views it references,
   * so toggling this field affects those views together.
   */
  @NonNull
  public final Group bottomMenuForHost;

  @NonNull
  public final CheckBox chatBulletCheckbox;

  /**
   * Held as the stub itself, so the lookup needs the stub still in the hierarchy when bind runs.
   * The field keeps the stub reference rather than any view it later inflates.
   */
  @NonNull
  public final ViewStub chatFollowGuideStub;

  @NonNull
  public final WatchPageEditText chatInputBox;

  @NonNull
  public final LinearLayout expanedChatInputLayout;

  @NonNull
  public final WaterLoadView flickerMoreBtn;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View gameRedDot;

  @NonNull
  public final ImageView imgGameCenter;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgLuckyGameCenter;

  @NonNull
  public final ImageView imgPk;

  @NonNull
  public final SimpleDraweeView imgPkLoading;

  @NonNull
  public final ImageView inputNormalCloseIcon;

  @NonNull
  public final ImageView inputNormalGiftIcon;

  @NonNull
  public final WatchPageInputTextView inputNormalInputChats;

  @NonNull
  public final ImageView inputVoice;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final View msgRedDot;

  /**
   * A nested binding rather than a view, built from the view found under share_layout.
   */
  @NonNull
  public final LayoutLiveShareBtnBinding shareLayout;

  @NonNull
  public final SpecialGiftIconView specialGift;

  @NonNull
  public final TextView tvFreeSpecialGiftOunt;

  private BottomLiveMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bottomMenuForHost, @NonNull CheckBox chatBulletCheckbox,
      @NonNull ViewStub chatFollowGuideStub, @NonNull WatchPageEditText chatInputBox,
      @NonNull LinearLayout expanedChatInputLayout, @NonNull WaterLoadView flickerMoreBtn,
      @NonNull View gameRedDot, @NonNull ImageView imgGameCenter, @NonNull ImageView imgLike,
      @NonNull ImageView imgLuckyGameCenter, @NonNull ImageView imgPk,
      @NonNull SimpleDraweeView imgPkLoading, @NonNull ImageView inputNormalCloseIcon,
      @NonNull ImageView inputNormalGiftIcon, @NonNull WatchPageInputTextView inputNormalInputChats,
      @NonNull ImageView inputVoice, @NonNull ImageView moreBtn, @NonNull View msgRedDot,
      @NonNull LayoutLiveShareBtnBinding shareLayout, @NonNull SpecialGiftIconView specialGift,
      @NonNull TextView tvFreeSpecialGiftOunt) {
    this.rootView = rootView;
    this.bottomMenuForHost = bottomMenuForHost;
    this.chatBulletCheckbox = chatBulletCheckbox;
    this.chatFollowGuideStub = chatFollowGuideStub;
    this.chatInputBox = chatInputBox;
    this.expanedChatInputLayout = expanedChatInputLayout;
    this.flickerMoreBtn = flickerMoreBtn;
    this.gameRedDot = gameRedDot;
    this.imgGameCenter = imgGameCenter;
    this.imgLike = imgLike;
    this.imgLuckyGameCenter = imgLuckyGameCenter;
    this.imgPk = imgPk;
    this.imgPkLoading = imgPkLoading;
    this.inputNormalCloseIcon = inputNormalCloseIcon;
    this.inputNormalGiftIcon = inputNormalGiftIcon;
    this.inputNormalInputChats = inputNormalInputChats;
    this.inputVoice = inputVoice;
    this.moreBtn = moreBtn;
    this.msgRedDot = msgRedDot;
    this.shareLayout = shareLayout;
    this.specialGift = specialGift;
    this.tvFreeSpecialGiftOunt = tvFreeSpecialGiftOunt;
  }

  /**
   * Returns the root with its ConstraintLayout type, narrowing the View return type that
   * ViewBinding declares, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomLiveMenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so that a missing view can be reported by resource name.
    int id;
    // Each break leaves this block with id set to the lookup that failed. For example, a missing
    // img_like stops the search there: img_lucky_game_center and every later child go unchecked,
    // and the message names img_like.
    missingId: {
      id = R.id.bottom_menu_for_host;
      Group bottomMenuForHost = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuForHost == null) {
        break missingId;
      }

      id = R.id.chat_bullet_checkbox;
      CheckBox chatBulletCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (chatBulletCheckbox == null) {
        break missingId;
      }

      id = R.id.chat_follow_guide_stub;
      ViewStub chatFollowGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (chatFollowGuideStub == null) {
        break missingId;
      }

      id = R.id.chat_input_box;
      // The generic lookup casts to WatchPageEditText at this assignment, so a view of another
      // class under this id throws ClassCastException rather than reaching the missing-id path.
      WatchPageEditText chatInputBox = ViewBindings.findChildViewById(rootView, id);
      if (chatInputBox == null) {
        break missingId;
      }

      id = R.id.expaned_chat_input_layout;
      LinearLayout expanedChatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (expanedChatInputLayout == null) {
        break missingId;
      }

      id = R.id.flicker_more_btn;
      WaterLoadView flickerMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (flickerMoreBtn == null) {
        break missingId;
      }

      id = R.id.game_red_dot;
      View gameRedDot = ViewBindings.findChildViewById(rootView, id);
      if (gameRedDot == null) {
        break missingId;
      }

      id = R.id.img_game_center;
      ImageView imgGameCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgGameCenter == null) {
        break missingId;
      }

      id = R.id.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.img_lucky_game_center;
      ImageView imgLuckyGameCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgLuckyGameCenter == null) {
        break missingId;
      }

      id = R.id.img_pk;
      ImageView imgPk = ViewBindings.findChildViewById(rootView, id);
      if (imgPk == null) {
        break missingId;
      }

      id = R.id.img_pk_loading;
      SimpleDraweeView imgPkLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgPkLoading == null) {
        break missingId;
      }

      id = R.id.input_normal_close_icon;
      ImageView inputNormalCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputNormalCloseIcon == null) {
        break missingId;
      }

      id = R.id.input_normal_gift_icon;
      ImageView inputNormalGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputNormalGiftIcon == null) {
        break missingId;
      }

      id = R.id.input_normal_input_chats;
      WatchPageInputTextView inputNormalInputChats = ViewBindings.findChildViewById(rootView, id);
      if (inputNormalInputChats == null) {
        break missingId;
      }

      id = R.id.input_voice;
      ImageView inputVoice = ViewBindings.findChildViewById(rootView, id);
      if (inputVoice == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.msg_red_dot;
      View msgRedDot = ViewBindings.findChildViewById(rootView, id);
      if (msgRedDot == null) {
        break missingId;
      }

      id = R.id.share_layout;
      // Only presence is checked here, with a plain View type; the view's contents are left to the
      // nested bind call on the next line.
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      // Runs before special_gift is looked up, so whatever this call throws is not caught here and
      // leaves the later lookups untried.
      LayoutLiveShareBtnBinding binding_shareLayout = LayoutLiveShareBtnBinding.bind(shareLayout);

      id = R.id.special_gift;
      SpecialGiftIconView specialGift = ViewBindings.findChildViewById(rootView, id);
      if (specialGift == null) {
        break missingId;
      }

      id = R.id.tv_free_special_gift_ount;
      TextView tvFreeSpecialGiftOunt = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeSpecialGiftOunt == null) {
        break missingId;
      }

      // The root cast happens only after every child and the nested binding are in hand, so a root
      // of another class throws ClassCastException at this point.
      return new BottomLiveMenuBinding((ConstraintLayout) rootView, bottomMenuForHost,
          chatBulletCheckbox, chatFollowGuideStub, chatInputBox, expanedChatInputLayout,
          flickerMoreBtn, gameRedDot, imgGameCenter, imgLike, imgLuckyGameCenter, imgPk,
          imgPkLoading, inputNormalCloseIcon, inputNormalGiftIcon, inputNormalInputChats,
          inputVoice, moreBtn, msgRedDot, binding_shareLayout, specialGift, tvFreeSpecialGiftOunt);
    }
    // getResourceName turns the stored integer id into a readable name for the message, so the
    // failing view can be traced to its entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
