/*
 * Binds the dialog_layout_manage_membership layout, whose root is a RelativeLayout, to typed
 * fields for seven required children. These are a divider view, a RecyclerView, a LinearLayout and
 * four text views. The inflate overloads build the tree and always finish in bind. bind returns an
 * instance only after every child is found by id and throws otherwise, so each public field is
 * non-null on any returned binding.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogLayoutManageMembershipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * Spelled nexPkgPrice, matching the nex_pkg_price id that bind looks up.
   */
  @NonNull
  public final TextView nexPkgPrice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView tvOk;

  /**
   * Only bind calls this constructor, after all seven lookups have passed.
   */
  private DialogLayoutManageMembershipBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerLine, @NonNull TextView nexPkgPrice, @NonNull RecyclerView recyclerView,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull LinearLayout top,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.nexPkgPrice = nexPkgPrice;
    this.recyclerView = recyclerView;
    this.subTitle = subTitle;
    this.title = title;
    this.top = top;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutManageMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutManageMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the method returns this layout's root; attaching happens after, and
    // only when asked.
    View root = inflater.inflate(R.layout.dialog_layout_manage_membership, parent, false);
    // A true attachToParent requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutManageMembershipBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A null result at any step breaks here with id still set to that step's id, so the error
    // names the first missing child.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.nex_pkg_price;
      TextView nexPkgPrice = ViewBindings.findChildViewById(rootView, id);
      if (nexPkgPrice == null) {
        break missingId;
      }

      // The same recycler_view id can appear in several layouts; the search only covers the views
      // under this rootView, so it finds only this layout's list.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException.
      return new DialogLayoutManageMembershipBinding((RelativeLayout) rootView, dividerLine,
          nexPkgPrice, recyclerView, subTitle, title, top, tvOk);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
