/*
 * Binds an already inflated view tree whose LinearLayout root holds ll_base_msg_content,
 * tv_block_lable and tv_time_lable. Only bind is offered, so the caller must inflate or include
 * the layout and pass in its root. Children are looked up in that order. The first one that is
 * missing ends the lookup with a NullPointerException naming its resource id.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutItemMsgBaseBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBaseMsgContent;

  @NonNull
  public final TextView tvBlockLable;

  @NonNull
  public final TextView tvTimeLable;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private LayoutItemMsgBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBaseMsgContent, @NonNull TextView tvBlockLable,
      @NonNull TextView tvTimeLable) {
    this.rootView = rootView;
    this.llBaseMsgContent = llBaseMsgContent;
    this.tvBlockLable = tvBlockLable;
    this.tvTimeLable = tvTimeLable;
  }

  @NonNull
  public static LayoutItemMsgBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_base_msg_content;
      LinearLayout llBaseMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (llBaseMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_block_lable;
      TextView tvBlockLable = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockLable == null) {
        break missingId;
      }

      id = R.id.tv_time_lable;
      TextView tvTimeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLable == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root that is not a
      // LinearLayout therefore fails here with ClassCastException, not with the missing-id error.
      return new LayoutItemMsgBaseBinding((LinearLayout) rootView, llBaseMsgContent, tvBlockLable,
          tvTimeLable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
