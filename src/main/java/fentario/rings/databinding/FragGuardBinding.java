/*
 * Holds typed references to the views of the frag_guard layout, so callers do not have to look
 * them up by id again. inflate builds the view tree from the layout and hands its root to bind.
 * bind looks up each required child in a fixed order and either returns a fully populated instance
 * or throws, naming the first id it could not find. The view under privilege_layout_wrap is
 * wrapped in its own PrivilegeLayoutBinding, and rootWrap is the same object as the root that
 * getRoot returns.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

/**
 * Every field is final and is set only through the private constructor, which only bind calls, so
 * all references are non-null whenever an instance exists.
 */
public final class FragGuardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; rootWrap points at the same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout avatarWrap;

  @NonNull
  public final TextView bidCoins;

  @NonNull
  public final TextView bidTip;

  @NonNull
  public final ImageView borderWrap;

  @NonNull
  public final Button guardBidBtn;

  @NonNull
  public final TextView guardBidCurrentText;

  @NonNull
  public final ImageView guardBidMinus;

  @NonNull
  public final ImageView guardBinAdd;

  @NonNull
  public final TextView guardHelp;

  @NonNull
  public final ConstraintLayout guardId;

  @NonNull
  public final SubscriptTextView guardNameId;

  @NonNull
  public final SimpleDraweeView guardianKnightAvatar;

  @NonNull
  public final ImageView inputBg;

  @NonNull
  public final ConstraintLayout layoutActions;

  /**
   * Holds the binding of the nested layout found under privilege_layout_wrap rather than the raw
   * view, so that layout's children are reachable as typed fields.
   */
  @NonNull
  public final PrivilegeLayoutBinding privilegeLayoutWrap;

  @NonNull
  public final TextView privileges;

  @NonNull
  public final ConstraintLayout privilegesDiv;

  /**
   * Same RelativeLayout as rootView, set in bind by casting the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout rootWrap;

  @NonNull
  public final ImageView topupcoins;

  private FragGuardBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout avatarWrap,
      @NonNull TextView bidCoins, @NonNull TextView bidTip, @NonNull ImageView borderWrap,
      @NonNull Button guardBidBtn, @NonNull TextView guardBidCurrentText,
      @NonNull ImageView guardBidMinus, @NonNull ImageView guardBinAdd,
      @NonNull TextView guardHelp, @NonNull ConstraintLayout guardId,
      @NonNull SubscriptTextView guardNameId, @NonNull SimpleDraweeView guardianKnightAvatar,
      @NonNull ImageView inputBg, @NonNull ConstraintLayout layoutActions,
      @NonNull PrivilegeLayoutBinding privilegeLayoutWrap, @NonNull TextView privileges,
      @NonNull ConstraintLayout privilegesDiv, @NonNull RelativeLayout rootWrap,
      @NonNull ImageView topupcoins) {
    this.rootView = rootView;
    this.avatarWrap = avatarWrap;
    this.bidCoins = bidCoins;
    this.bidTip = bidTip;
    this.borderWrap = borderWrap;
    this.guardBidBtn = guardBidBtn;
    this.guardBidCurrentText = guardBidCurrentText;
    this.guardBidMinus = guardBidMinus;
    this.guardBinAdd = guardBinAdd;
    this.guardHelp = guardHelp;
    this.guardId = guardId;
    this.guardNameId = guardNameId;
    this.guardianKnightAvatar = guardianKnightAvatar;
    this.inputBg = inputBg;
    this.layoutActions = layoutActions;
    this.privilegeLayoutWrap = privilegeLayoutWrap;
    this.privileges = privileges;
    this.privilegesDiv = privilegesDiv;
    this.rootWrap = rootWrap;
    this.topupcoins = topupcoins;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent with attachment off, so the inflater builds layout params from parent, then adds
   * the root by hand when attachToParent is true. In that case parent must be non-null, or addView
   * throws.
   */
  @NonNull
  public static FragGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when every listed child exists. The root must be a RelativeLayout, or the casts
   * throw ClassCastException.
   */
  @NonNull
  public static FragGuardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw below. For example, if bid_coins is absent, id still equals
    // R.id.bid_coins and none of the later lookups run.
    missingId: {
      id = R.id.avatar_wrap;
      // findChildViewById searches the children of rootView, not rootView itself. Its result is
      // assigned to the declared type, so a view of another class under this id fails with
      // ClassCastException.
      RelativeLayout avatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (avatarWrap == null) {
        break missingId;
      }

      id = R.id.bid_coins;
      TextView bidCoins = ViewBindings.findChildViewById(rootView, id);
      if (bidCoins == null) {
        break missingId;
      }

      id = R.id.bid_tip;
      TextView bidTip = ViewBindings.findChildViewById(rootView, id);
      if (bidTip == null) {
        break missingId;
      }

      id = R.id.border_wrap;
      ImageView borderWrap = ViewBindings.findChildViewById(rootView, id);
      if (borderWrap == null) {
        break missingId;
      }

      id = R.id.guard_bid_btn;
      Button guardBidBtn = ViewBindings.findChildViewById(rootView, id);
      if (guardBidBtn == null) {
        break missingId;
      }

      id = R.id.guard_bid_current_text;
      TextView guardBidCurrentText = ViewBindings.findChildViewById(rootView, id);
      if (guardBidCurrentText == null) {
        break missingId;
      }

      id = R.id.guard_bid_minus;
      ImageView guardBidMinus = ViewBindings.findChildViewById(rootView, id);
      if (guardBidMinus == null) {
        break missingId;
      }

      id = R.id.guard_bin_add;
      ImageView guardBinAdd = ViewBindings.findChildViewById(rootView, id);
      if (guardBinAdd == null) {
        break missingId;
      }

      id = R.id.guard_help;
      TextView guardHelp = ViewBindings.findChildViewById(rootView, id);
      if (guardHelp == null) {
        break missingId;
      }

      id = R.id.guard_id;
      ConstraintLayout guardId = ViewBindings.findChildViewById(rootView, id);
      if (guardId == null) {
        break missingId;
      }

      id = R.id.guard_name_id;
      SubscriptTextView guardNameId = ViewBindings.findChildViewById(rootView, id);
      if (guardNameId == null) {
        break missingId;
      }

      id = R.id.guardian_knight_avatar;
      SimpleDraweeView guardianKnightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guardianKnightAvatar == null) {
        break missingId;
      }

      id = R.id.input_bg;
      ImageView inputBg = ViewBindings.findChildViewById(rootView, id);
      if (inputBg == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      ConstraintLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.privilege_layout_wrap;
      View privilegeLayoutWrap = ViewBindings.findChildViewById(rootView, id);
      if (privilegeLayoutWrap == null) {
        break missingId;
      }
      // Runs only once the wrap view exists. The nested bind makes its own required-view checks,
      // and any exception it throws propagates out of this method.
      PrivilegeLayoutBinding binding_privilegeLayoutWrap = PrivilegeLayoutBinding.bind(privilegeLayoutWrap);

      id = R.id.privileges;
      TextView privileges = ViewBindings.findChildViewById(rootView, id);
      if (privileges == null) {
        break missingId;
      }

      id = R.id.privileges_div;
      ConstraintLayout privilegesDiv = ViewBindings.findChildViewById(rootView, id);
      if (privilegesDiv == null) {
        break missingId;
      }

      // Taken from the root by a cast, because the child search never matches the root view
      // itself.
      RelativeLayout rootWrap = (RelativeLayout) rootView;

      id = R.id.topupcoins;
      ImageView topupcoins = ViewBindings.findChildViewById(rootView, id);
      if (topupcoins == null) {
        break missingId;
      }

      return new FragGuardBinding((RelativeLayout) rootView, avatarWrap, bidCoins, bidTip,
          borderWrap, guardBidBtn, guardBidCurrentText, guardBidMinus, guardBinAdd, guardHelp,
          guardId, guardNameId, guardianKnightAvatar, inputBg, layoutActions,
          binding_privilegeLayoutWrap, privileges, privilegesDiv, rootWrap, topupcoins);
    }
    // getResourceName turns the int id back into its full resource name, so the message identifies
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
