/*
 * Binds the views of the frag_send_red_packet layout. Its ConstraintLayout root holds image and
 * text views, dividers, a switch, a RecyclerView, nested layouts, and an included sub-layout
 * wrapped in UserHonorLayoutBinding. inflate builds the tree from the layout resource and passes
 * it to bind. bind checks twenty-one ids in a fixed order and builds the binding only when all are
 * present; otherwise it throws with the resource name of the first missing one. The nested binding
 * is created last, only after its root view has been found.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

public final class FragSendRedPacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View dividerLine1;

  @NonNull
  public final View dividerLine2;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgClose1;

  @NonNull
  public final SimpleDraweeView imgHead;

  @NonNull
  public final AppCompatImageView imgSetting;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available on it without
   * a cast.
   */
  @NonNull
  public final View imgSettingRedPoint;

  @NonNull
  public final LinearLayoutCompat layoutName;

  /**
   * An inner ConstraintLayout found by id layout_send. It is separate from rootView, which is what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutSend;

  @NonNull
  public final LinearLayoutCompat layoutSendDetail;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final AppCompatTextView tvCoinsBalance;

  @NonNull
  public final AppCompatTextView tvCoinsInPocket;

  @NonNull
  public final SubscriptTextView tvName;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvOverRanks;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final AppCompatTextView tvTopup;

  /**
   * A nested binding rather than a view. Its root is the view found under user_honor_layout, and
   * that layout's child views are reached through it.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  /**
   * Private, so the only way to get an instance is through bind, after all twenty-one lookups have
   * succeeded.
   */
  private FragSendRedPacketBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerLine,
      @NonNull View dividerLine1, @NonNull View dividerLine2, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgClose1, @NonNull SimpleDraweeView imgHead,
      @NonNull AppCompatImageView imgSetting, @NonNull View imgSettingRedPoint,
      @NonNull LinearLayoutCompat layoutName, @NonNull ConstraintLayout layoutSend,
      @NonNull LinearLayoutCompat layoutSendDetail, @NonNull RecyclerView recyclerView,
      @NonNull SwitchCompat switchBtn, @NonNull AppCompatTextView tvCoinsBalance,
      @NonNull AppCompatTextView tvCoinsInPocket, @NonNull SubscriptTextView tvName,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvOverRanks,
      @NonNull AppCompatTextView tvSend, @NonNull AppCompatTextView tvTopup,
      @NonNull UserHonorLayoutBinding userHonorLayout) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.dividerLine1 = dividerLine1;
    this.dividerLine2 = dividerLine2;
    this.imgClose = imgClose;
    this.imgClose1 = imgClose1;
    this.imgHead = imgHead;
    this.imgSetting = imgSetting;
    this.imgSettingRedPoint = imgSettingRedPoint;
    this.layoutName = layoutName;
    this.layoutSend = layoutSend;
    this.layoutSendDetail = layoutSendDetail;
    this.recyclerView = recyclerView;
    this.switchBtn = switchBtn;
    this.tvCoinsBalance = tvCoinsBalance;
    this.tvCoinsInPocket = tvCoinsInPocket;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.tvOverRanks = tvOverRanks;
    this.tvSend = tvSend;
    this.tvTopup = tvTopup;
    this.userHonorLayout = userHonorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSendRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is always the layout root. parent is used
    // only for layout params.
    View root = inflater.inflate(R.layout.frag_send_red_packet, parent, false);
    // parent must be non-null when attachToParent is true. The view is added after inflation so
    // the return value is the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSendRedPacketBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the exception below can name the one that failed.
    int id;
    // Labelled block: each failed lookup breaks out to the exception; success ends in the return
    // inside.
    missingId: {
      id = R.id.divider_line;
      // findChildViewById searches beneath rootView, not rootView itself.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.divider_line1;
      View dividerLine1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine1 == null) {
        break missingId;
      }

      id = R.id.divider_line2;
      View dividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine2 == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_close1;
      AppCompatImageView imgClose1 = ViewBindings.findChildViewById(rootView, id);
      if (imgClose1 == null) {
        break missingId;
      }

      id = R.id.img_head;
      SimpleDraweeView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_setting;
      AppCompatImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.img_setting_red_point;
      View imgSettingRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingRedPoint == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayoutCompat layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_send;
      // The generic lookup is assigned to the declared type. If the view under this id has another
      // class, the assignment throws ClassCastException instead of taking the missing-id path.
      ConstraintLayout layoutSend = ViewBindings.findChildViewById(rootView, id);
      if (layoutSend == null) {
        break missingId;
      }

      id = R.id.layout_send_detail;
      LinearLayoutCompat layoutSendDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendDetail == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.tv_coins_balance;
      AppCompatTextView tvCoinsBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsBalance == null) {
        break missingId;
      }

      id = R.id.tv_coins_in_pocket;
      AppCompatTextView tvCoinsInPocket = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsInPocket == null) {
        break missingId;
      }

      id = R.id.tv_name;
      SubscriptTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_over_ranks;
      AppCompatTextView tvOverRanks = ViewBindings.findChildViewById(rootView, id);
      if (tvOverRanks == null) {
        break missingId;
      }

      id = R.id.tv_send;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_topup;
      AppCompatTextView tvTopup = ViewBindings.findChildViewById(rootView, id);
      if (tvTopup == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      // Found as a plain View because the included layout is wrapped by its own binding class on
      // the next step.
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // Runs only after user_honor_layout was found, so the nested bind is never handed null from
      // here.
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragSendRedPacketBinding((ConstraintLayout) rootView, dividerLine, dividerLine1,
          dividerLine2, imgClose, imgClose1, imgHead, imgSetting, imgSettingRedPoint, layoutName,
          layoutSend, layoutSendDetail, recyclerView, switchBtn, tvCoinsBalance, tvCoinsInPocket,
          tvName, tvNext, tvOverRanks, tvSend, tvTopup, binding_userHonorLayout);
    }
    // Example: if every lookup up to tv_send succeeds but tv_topup is missing, id is R.id.tv_topup
    // and the message names it. Lookups stop at the first miss, so only one id is reported even if
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
