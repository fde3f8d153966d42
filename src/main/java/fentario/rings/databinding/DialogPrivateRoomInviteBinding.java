/*
 * Binds the views of the dialog_private_room_invite layout: inflate builds the tree, and bind
 * looks up seven IDs under its root in order before the private constructor stores them. Two of
 * them, empty_view and retry_view, are wrapped in BlankViewHomeBinding and CommonRetryViewBinding,
 * so their inner views are reached through those nested objects. If any ID is absent, bind throws
 * and no binding exists.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogPrivateRoomInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view; BlankViewHomeBinding.bind resolved its fields from the view with
   * ID empty_view.
   */
  @NonNull
  public final BlankViewHomeBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding made by CommonRetryViewBinding.bind from the view with ID retry_view; its own
   * fields hold that subtree's views.
   */
  @NonNull
  public final CommonRetryViewBinding retryView;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvModifyPwd;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvSharePwdHint;

  private DialogPrivateRoomInviteBinding(@NonNull LinearLayout rootView,
      @NonNull BlankViewHomeBinding emptyView, @NonNull RecyclerView recyclerView,
      @NonNull CommonRetryViewBinding retryView, @NonNull TextView tvAll,
      @NonNull TextView tvModifyPwd, @NonNull TextView tvSelectCount,
      @NonNull TextView tvSharePwdHint) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.retryView = retryView;
    this.tvAll = tvAll;
    this.tvModifyPwd = tvModifyPwd;
    this.tvSelectCount = tvSelectCount;
    this.tvSharePwdHint = tvSharePwdHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent is dereferenced, so a null parent works only with false;
   * in both cases the inflater gets attachToRoot false and any add happens below.
   */
  @NonNull
  public static DialogPrivateRoomInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_private_room_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivateRoomInviteBinding bind(@NonNull View rootView) {
    // Any missing view leaves this block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found, so a view missing inside the
      // empty_view subtree is reported before recycler_view is even looked up.
      BlankViewHomeBinding binding_emptyView = BlankViewHomeBinding.bind(emptyView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry_view;
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }
      CommonRetryViewBinding binding_retryView = CommonRetryViewBinding.bind(retryView);

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_modify_pwd;
      TextView tvModifyPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyPwd == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_share_pwd_hint;
      TextView tvSharePwdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePwdHint == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type ends in a ClassCastException
      // here.
      return new DialogPrivateRoomInviteBinding((LinearLayout) rootView, binding_emptyView,
          recyclerView, binding_retryView, tvAll, tvModifyPwd, tvSelectCount, tvSharePwdHint);
    }
    // id still holds the failed lookup; for example, if only retry_view is absent, the message
    // names retry_view, not tv_all or any later ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
