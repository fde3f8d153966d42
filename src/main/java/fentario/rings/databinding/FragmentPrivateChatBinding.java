/*
 * Binds the private chat fragment's layout, whose root is a RelativeLayout, to typed non-null
 * references for 31 descendant views plus the root itself, all exposed as public final fields.
 * Callers either call inflate, which builds the layout and passes its top view to bind, or call
 * bind directly on a view tree they already hold. bind looks up every required ID in a fixed order
 * and calls the constructor only after all of them are found. The first absent ID stops it with an
 * exception naming that resource, so no instance ever holds a partial set of views.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.privatemessage.QuickReplyView;
import fentario.rings.R;

public final class FragmentPrivateChatBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object for this field and for the public
   * rootView field, so the two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final View blankView;

  @NonNull
  public final Button btnFollow;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final EditText etInputText;

  @NonNull
  public final ImageView ivBlockIcon;

  @NonNull
  public final ImageView ivCloseFollowTips;

  @NonNull
  public final ImageView ivMoreOption;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final SimpleDraweeView ivUserIcon;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llBottomMsgTips;

  @NonNull
  public final LinearLayout llInputArea;

  @NonNull
  public final LinearLayout llTopMsgTips;

  @NonNull
  public final QuickReplyView quickReplyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlFollowArea;

  /**
   * Unlike the other public fields, this is not looked up by ID. It is the root itself, cast to
   * RelativeLayout in bind, so it is interchangeable with getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout srlRefreshLayout;

  @NonNull
  public final LinearLayout stickerLayout;

  @NonNull
  public final LinearLayout tipsParent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout trashLayout;

  @NonNull
  public final TextView tvBlockView;

  @NonNull
  public final TextView tvBottomMessageTips;

  @NonNull
  public final TextView tvFollowTips;

  @NonNull
  public final TextView tvLevelNotEnough;

  @NonNull
  public final TextView tvTopMessageTips;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final View viewEditForground;

  @NonNull
  public final FrameLayout voiceLayout;

  @NonNull
  public final ImageView voiceTrash;

  private FragmentPrivateChatBinding(@NonNull RelativeLayout rootLayout, @NonNull View blankView,
      @NonNull Button btnFollow, @NonNull View dividerLine, @NonNull EditText etInputText,
      @NonNull ImageView ivBlockIcon, @NonNull ImageView ivCloseFollowTips,
      @NonNull ImageView ivMoreOption, @NonNull ImageView ivSticker,
      @NonNull SimpleDraweeView ivUserIcon, @NonNull ImageView ivVoice,
      @NonNull LinearLayout llBottomMsgTips, @NonNull LinearLayout llInputArea,
      @NonNull LinearLayout llTopMsgTips, @NonNull QuickReplyView quickReplyView,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlFollowArea,
      @NonNull RelativeLayout rootView, @NonNull SwipeRefreshLayout srlRefreshLayout,
      @NonNull LinearLayout stickerLayout, @NonNull LinearLayout tipsParent,
      @NonNull Toolbar toolbar, @NonNull LinearLayout trashLayout, @NonNull TextView tvBlockView,
      @NonNull TextView tvBottomMessageTips, @NonNull TextView tvFollowTips,
      @NonNull TextView tvLevelNotEnough, @NonNull TextView tvTopMessageTips,
      @NonNull TextView tvUserName, @NonNull LinearLayout userInfo,
      @NonNull View viewEditForground, @NonNull FrameLayout voiceLayout,
      @NonNull ImageView voiceTrash) {
    this.rootLayout = rootLayout;
    this.blankView = blankView;
    this.btnFollow = btnFollow;
    this.dividerLine = dividerLine;
    this.etInputText = etInputText;
    this.ivBlockIcon = ivBlockIcon;
    this.ivCloseFollowTips = ivCloseFollowTips;
    this.ivMoreOption = ivMoreOption;
    this.ivSticker = ivSticker;
    this.ivUserIcon = ivUserIcon;
    this.ivVoice = ivVoice;
    this.llBottomMsgTips = llBottomMsgTips;
    this.llInputArea = llInputArea;
    this.llTopMsgTips = llTopMsgTips;
    this.quickReplyView = quickReplyView;
    this.recyclerView = recyclerView;
    this.rlFollowArea = rlFollowArea;
    this.rootView = rootView;
    this.srlRefreshLayout = srlRefreshLayout;
    this.stickerLayout = stickerLayout;
    this.tipsParent = tipsParent;
    this.toolbar = toolbar;
    this.trashLayout = trashLayout;
    this.tvBlockView = tvBlockView;
    this.tvBottomMessageTips = tvBottomMessageTips;
    this.tvFollowTips = tvFollowTips;
    this.tvLevelNotEnough = tvLevelNotEnough;
    this.tvTopMessageTips = tvTopMessageTips;
    this.tvUserName = tvUserName;
    this.userInfo = userInfo;
    this.viewEditForground = viewEditForground;
    this.voiceLayout = voiceLayout;
    this.voiceTrash = voiceTrash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentPrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false: with true, LayoutInflater returns the parent instead of
    // the inflated view, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_private_chat, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind throws for a missing ID, the inflated
      // view still stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateChatBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, for the error path below.
    int id;
    // Every break jumps straight past the block's closing brace to the error path. The block's
    // only normal exit is the return at its end, so the throw is reached only on a missing view.
    missingId: {
      // Each step sets id before its lookup. For example, if blank_view is found but btn_follow is
      // not, id equals R.id.btn_follow at the break, and the exception message names btn_follow.
      id = R.id.blank_view;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      // The generic lookup result is cast to the declared type at this assignment. A view of a
      // different class under this ID causes a ClassCastException here rather than being reported
      // as missing.
      Button btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.et_input_text;
      EditText etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      id = R.id.iv_block_icon;
      ImageView ivBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBlockIcon == null) {
        break missingId;
      }

      id = R.id.iv_close_follow_tips;
      ImageView ivCloseFollowTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFollowTips == null) {
        break missingId;
      }

      id = R.id.iv_more_option;
      ImageView ivMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOption == null) {
        break missingId;
      }

      id = R.id.iv_sticker;
      ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      SimpleDraweeView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ll_bottom_msg_tips;
      LinearLayout llBottomMsgTips = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMsgTips == null) {
        break missingId;
      }

      id = R.id.ll_input_area;
      LinearLayout llInputArea = ViewBindings.findChildViewById(rootView, id);
      if (llInputArea == null) {
        break missingId;
      }

      id = R.id.ll_top_msg_tips;
      LinearLayout llTopMsgTips = ViewBindings.findChildViewById(rootView, id);
      if (llTopMsgTips == null) {
        break missingId;
      }

      id = R.id.quick_reply_view;
      QuickReplyView quickReplyView = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_follow_area;
      RelativeLayout rlFollowArea = ViewBindings.findChildViewById(rootView, id);
      if (rlFollowArea == null) {
        break missingId;
      }

      // The root cast happens partway through the sequence. A root that is not a RelativeLayout
      // throws ClassCastException at this step, after the sixteen lookups above succeed and before
      // any later ID is checked.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      // The lookups from here on run only if the root cast above succeeded, so a missing ID below
      // is reported only for a RelativeLayout root.
      id = R.id.srl_refresh_layout;
      SwipeRefreshLayout srlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlRefreshLayout == null) {
        break missingId;
      }

      id = R.id.sticker_layout;
      LinearLayout stickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickerLayout == null) {
        break missingId;
      }

      id = R.id.tips_parent;
      LinearLayout tipsParent = ViewBindings.findChildViewById(rootView, id);
      if (tipsParent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trash_layout;
      LinearLayout trashLayout = ViewBindings.findChildViewById(rootView, id);
      if (trashLayout == null) {
        break missingId;
      }

      id = R.id.tv_block_view;
      TextView tvBlockView = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_message_tips;
      TextView tvBottomMessageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMessageTips == null) {
        break missingId;
      }

      id = R.id.tv_follow_tips;
      TextView tvFollowTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowTips == null) {
        break missingId;
      }

      id = R.id.tv_level_not_enough;
      TextView tvLevelNotEnough = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelNotEnough == null) {
        break missingId;
      }

      id = R.id.tv_top_message_tips;
      TextView tvTopMessageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopMessageTips == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_info;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.view_edit_forground;
      View viewEditForground = ViewBindings.findChildViewById(rootView, id);
      if (viewEditForground == null) {
        break missingId;
      }

      id = R.id.voice_layout;
      FrameLayout voiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      id = R.id.voice_trash;
      ImageView voiceTrash = ViewBindings.findChildViewById(rootView, id);
      if (voiceTrash == null) {
        break missingId;
      }

      // The root is passed twice: once cast here for the private rootLayout behind getRoot, and
      // once as rootView2 for the public rootView field.
      return new FragmentPrivateChatBinding((RelativeLayout) rootView, blankView, btnFollow,
          dividerLine, etInputText, ivBlockIcon, ivCloseFollowTips, ivMoreOption, ivSticker,
          ivUserIcon, ivVoice, llBottomMsgTips, llInputArea, llTopMsgTips, quickReplyView,
          recyclerView, rlFollowArea, rootView2, srlRefreshLayout, stickerLayout, tipsParent,
          toolbar, trashLayout, tvBlockView, tvBottomMessageTips, tvFollowTips, tvLevelNotEnough,
          tvTopMessageTips, tvUserName, userInfo, viewEditForground, voiceLayout, voiceTrash);
    }
    // Converts the int ID left by the failed step into its full resource name, so the message
    // identifies the view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException because a view that every field promises is non-null was not
    // found in the tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
