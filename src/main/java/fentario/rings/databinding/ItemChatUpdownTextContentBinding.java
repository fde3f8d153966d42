/*
 * Binds a chat message content layout with a FrameLayout root to typed references for its avatar,
 * name and message text views, text area, privilege icon, gift image, host flag and guideline,
 * plus two nested bindings for included layouts. It is built only through bind;
 * ItemChatUpdownTextNomalBinding calls it on the subtree it finds under its own root. bind checks
 * each required id in a fixed order and either returns a binding created after every lookup has
 * succeeded or throws naming the first id it could not find.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

@SuppressWarnings("unused")
public final class ItemChatUpdownTextContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView hostFlag;

  @NonNull
  public final SimpleDraweeView imgGiftUv;

  @NonNull
  public final LinearLayout itemChatUpdownTextArea;

  @NonNull
  public final SimpleDraweeView itemChatUpdownTextAvatar;

  @NonNull
  public final TextView itemChatUpdownTextMessageBody;

  @NonNull
  public final TextView itemChatUpdownTextName;

  @NonNull
  public final TextView itemChatUpdownTextName2;

  @NonNull
  public final ImageView itemChatUpdownTextPrivilege;

  /**
   * Holds the binding for the honor include, produced by passing the view found under
   * user_honor_layout to UserHonorLayoutBinding.bind.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  /**
   * Holds the binding for the club fans icon include, built the same way from the view under
   * view_club_fans_icon.
   */
  @NonNull
  public final ViewClubFansIconBinding viewClubFansIcon;

  private ItemChatUpdownTextContentBinding(@NonNull FrameLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull TextView hostFlag,
      @NonNull SimpleDraweeView imgGiftUv, @NonNull LinearLayout itemChatUpdownTextArea,
      @NonNull SimpleDraweeView itemChatUpdownTextAvatar,
      @NonNull TextView itemChatUpdownTextMessageBody, @NonNull TextView itemChatUpdownTextName,
      @NonNull TextView itemChatUpdownTextName2, @NonNull ImageView itemChatUpdownTextPrivilege,
      @NonNull UserHonorLayoutBinding userHonorLayout,
      @NonNull ViewClubFansIconBinding viewClubFansIcon) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.hostFlag = hostFlag;
    this.imgGiftUv = imgGiftUv;
    this.itemChatUpdownTextArea = itemChatUpdownTextArea;
    this.itemChatUpdownTextAvatar = itemChatUpdownTextAvatar;
    this.itemChatUpdownTextMessageBody = itemChatUpdownTextMessageBody;
    this.itemChatUpdownTextName = itemChatUpdownTextName;
    this.itemChatUpdownTextName2 = itemChatUpdownTextName2;
    this.itemChatUpdownTextPrivilege = itemChatUpdownTextPrivilege;
    this.userHonorLayout = userHonorLayout;
    this.viewClubFansIcon = viewClubFansIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The final step casts rootView to FrameLayout, so a root of another type throws
   * ClassCastException only after every lookup has passed. Lookup order decides which id is
   * reported: with both host_flag and img_gift_uv absent, the block breaks at host_flag and the
   * message names only that one.
   */
  @NonNull
  public static ItemChatUpdownTextContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A labeled block serves as an early exit: each failed lookup breaks out with id still holding
    // the id that failed, and only the success path returns from inside it.
    missingId: {
      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.host_flag;
      TextView hostFlag = ViewBindings.findChildViewById(rootView, id);
      if (hostFlag == null) {
        break missingId;
      }

      id = R.id.img_gift_uv;
      SimpleDraweeView imgGiftUv = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftUv == null) {
        break missingId;
      }

      id = R.id.item_chat_updown_text_area;
      LinearLayout itemChatUpdownTextArea = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUpdownTextArea == null) {
        break missingId;
      }

      id = R.id.item_chat_updown_text_avatar;
      SimpleDraweeView itemChatUpdownTextAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUpdownTextAvatar == null) {
        break missingId;
      }

      id = R.id.item_chat_updown_text_message_body;
      TextView itemChatUpdownTextMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUpdownTextMessageBody == null) {
        break missingId;
      }

      id = R.id.item_chat_updown_text_name;
      TextView itemChatUpdownTextName = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUpdownTextName == null) {
        break missingId;
      }

      id = R.id.item_chat_updown_text_name2;
      TextView itemChatUpdownTextName2 = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUpdownTextName2 == null) {
        break missingId;
      }

      id = R.id.item_chat_updown_text_privilege;
      ImageView itemChatUpdownTextPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUpdownTextPrivilege == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      // Included layouts are looked up as plain Views and then passed to their own binding class,
      // whose result is stored in place of the raw view.
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      id = R.id.view_club_fans_icon;
      View viewClubFansIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewClubFansIcon == null) {
        break missingId;
      }
      ViewClubFansIconBinding binding_viewClubFansIcon = ViewClubFansIconBinding.bind(viewClubFansIcon);

      return new ItemChatUpdownTextContentBinding((FrameLayout) rootView, centerGuideline, hostFlag,
          imgGiftUv, itemChatUpdownTextArea, itemChatUpdownTextAvatar,
          itemChatUpdownTextMessageBody, itemChatUpdownTextName, itemChatUpdownTextName2,
          itemChatUpdownTextPrivilege, binding_userHonorLayout, binding_viewClubFansIcon);
    }
    // Turns the numeric id into its resource name so the exception message is readable, in the
    // form package:id/host_flag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
