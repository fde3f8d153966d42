/*
 * Looks up the views of the dialog_open_red_packet_dialog layout by resource ID and keeps them in
 * public final fields, so callers can reach each child without calling findViewById themselves.
 * inflate builds the view tree from that layout and passes its root to bind. bind resolves
 * twenty-six IDs in a fixed order, wraps the two user_honor_layout views in their own
 * UserHonorLayoutBinding, and only then calls the private constructor. Each field is set once, so
 * a binding stays tied to the one tree it was built from; if any lookup fails, bind throws and no
 * binding is created.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

public final class DialogOpenRedPacketDialogBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; getRoot returns this same object, so callers
   * attach or show it rather than one of the children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final SimpleDraweeView imgHead;

  @NonNull
  public final SimpleDraweeView imgHead1;

  @NonNull
  public final ImageView imgOpen;

  @NonNull
  public final ImageView imgOpenAmin;

  @NonNull
  public final ConstraintLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutDetailHead;

  @NonNull
  public final LinearLayout layoutName1;

  @NonNull
  public final ConstraintLayout layoutNetWorkOk;

  @NonNull
  public final ConstraintLayout layoutNoNetwork;

  @NonNull
  public final ConstraintLayout layoutOpen;

  @NonNull
  public final LinearLayout layoutOpenNull;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollow1;

  @NonNull
  public final TextView tvFollowTips;

  @NonNull
  public final TextView tvGrabedDiamonds;

  @NonNull
  public final SubscriptTextView tvName;

  @NonNull
  public final SubscriptTextView tvName1;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvOpened;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvShowDetail;

  /**
   * Holds a nested binding object, not a view; UserHonorLayoutBinding.bind resolved its fields
   * from the view with ID user_honor_layout during this class's bind.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  /**
   * The same kind of nested binding as userHonorLayout, made from the view with ID
   * user_honor_layout1, so each copy can be set on its own.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout1;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores the references.
   */
  private DialogOpenRedPacketDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull ImageView imgEmpty, @NonNull SimpleDraweeView imgHead,
      @NonNull SimpleDraweeView imgHead1, @NonNull ImageView imgOpen,
      @NonNull ImageView imgOpenAmin, @NonNull ConstraintLayout layoutDetail,
      @NonNull LinearLayout layoutDetailHead, @NonNull LinearLayout layoutName1,
      @NonNull ConstraintLayout layoutNetWorkOk, @NonNull ConstraintLayout layoutNoNetwork,
      @NonNull ConstraintLayout layoutOpen, @NonNull LinearLayout layoutOpenNull,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvFollow, @NonNull TextView tvFollow1,
      @NonNull TextView tvFollowTips, @NonNull TextView tvGrabedDiamonds,
      @NonNull SubscriptTextView tvName, @NonNull SubscriptTextView tvName1,
      @NonNull TextView tvOpen, @NonNull TextView tvOpened, @NonNull TextView tvRefresh,
      @NonNull TextView tvShowDetail, @NonNull UserHonorLayoutBinding userHonorLayout,
      @NonNull UserHonorLayoutBinding userHonorLayout1) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgEmpty = imgEmpty;
    this.imgHead = imgHead;
    this.imgHead1 = imgHead1;
    this.imgOpen = imgOpen;
    this.imgOpenAmin = imgOpenAmin;
    this.layoutDetail = layoutDetail;
    this.layoutDetailHead = layoutDetailHead;
    this.layoutName1 = layoutName1;
    this.layoutNetWorkOk = layoutNetWorkOk;
    this.layoutNoNetwork = layoutNoNetwork;
    this.layoutOpen = layoutOpen;
    this.layoutOpenNull = layoutOpenNull;
    this.recyclerView = recyclerView;
    this.tvFollow = tvFollow;
    this.tvFollow1 = tvFollow1;
    this.tvFollowTips = tvFollowTips;
    this.tvGrabedDiamonds = tvGrabedDiamonds;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvOpen = tvOpen;
    this.tvOpened = tvOpened;
    this.tvRefresh = tvRefresh;
    this.tvShowDetail = tvShowDetail;
    this.userHonorLayout = userHonorLayout;
    this.userHonorLayout1 = userHonorLayout1;
  }

  /**
   * The covariant override returns the concrete ConstraintLayout instead of a plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets attachToRoot false, so a given parent only supplies layout params, and the
   * view is added by hand only when attachToParent is true, which then needs a non-null parent.
   * The result always goes through bind, so a layout missing any required ID fails here.
   */
  @NonNull
  public static DialogOpenRedPacketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_open_red_packet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child under rootView in a fixed order and stops at the first one that
   * is absent. The id variable holds the lookup in progress, so after a break it names exactly the
   * view that was not found. For example, if img_close is found but img_empty is not, id is still
   * R.id.img_empty and the message ends with that view's package:id/entry resource name.
   */
  @NonNull
  public static DialogOpenRedPacketDialogBinding bind(@NonNull View rootView) {
    // Any missing view leaves this block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_close;
      // findChildViewById searches below rootView, skipping rootView itself, and returns null when
      // nothing matches, which sends each null check to the error path; the generic result is cast
      // to the declared type, so a view with this ID but another class fails with a
      // ClassCastException instead.
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.img_head;
      SimpleDraweeView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_head1;
      SimpleDraweeView imgHead1 = ViewBindings.findChildViewById(rootView, id);
      if (imgHead1 == null) {
        break missingId;
      }

      id = R.id.img_open;
      ImageView imgOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.img_open_amin;
      ImageView imgOpenAmin = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenAmin == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      ConstraintLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layout_detail_head;
      LinearLayout layoutDetailHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailHead == null) {
        break missingId;
      }

      id = R.id.layout_name1;
      LinearLayout layoutName1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutName1 == null) {
        break missingId;
      }

      id = R.id.layout_net_work_ok;
      ConstraintLayout layoutNetWorkOk = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetWorkOk == null) {
        break missingId;
      }

      id = R.id.layout_no_network;
      ConstraintLayout layoutNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoNetwork == null) {
        break missingId;
      }

      id = R.id.layout_open;
      ConstraintLayout layoutOpen = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpen == null) {
        break missingId;
      }

      id = R.id.layout_open_null;
      LinearLayout layoutOpenNull = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenNull == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow1;
      TextView tvFollow1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow1 == null) {
        break missingId;
      }

      id = R.id.tv_follow_tips;
      TextView tvFollowTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowTips == null) {
        break missingId;
      }

      id = R.id.tv_grabed_diamonds;
      TextView tvGrabedDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabedDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_name;
      SubscriptTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      SubscriptTextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_opened;
      TextView tvOpened = ViewBindings.findChildViewById(rootView, id);
      if (tvOpened == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_show_detail;
      TextView tvShowDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDetail == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      // Found as a plain View because it is only handed to UserHonorLayoutBinding.bind.
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // The nested bind does its own lookups and can throw for a view missing inside this subtree
      // before the later IDs here are checked.
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      id = R.id.user_honor_layout1;
      View userHonorLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout1 == null) {
        break missingId;
      }
      // If user_honor_layout1 is absent, the binding_userHonorLayout already built is simply
      // discarded along with the rest.
      UserHonorLayoutBinding binding_userHonorLayout1 = UserHonorLayoutBinding.bind(userHonorLayout1);

      // Reached only after every lookup succeeded; the cast needs the layout's root to be a
      // ConstraintLayout, or a ClassCastException replaces the missing-view error.
      return new DialogOpenRedPacketDialogBinding((ConstraintLayout) rootView, imgClose, imgEmpty,
          imgHead, imgHead1, imgOpen, imgOpenAmin, layoutDetail, layoutDetailHead, layoutName1,
          layoutNetWorkOk, layoutNoNetwork, layoutOpen, layoutOpenNull, recyclerView, tvFollow,
          tvFollow1, tvFollowTips, tvGrabedDiamonds, tvName, tvName1, tvOpen, tvOpened, tvRefresh,
          tvShowDetail, binding_userHonorLayout, binding_userHonorLayout1);
    }
    // Runs only after a break, with id left at the failed lookup; the resource name makes the
    // message readable where the raw integer would not be.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view, whichever it is, surfaces as this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
