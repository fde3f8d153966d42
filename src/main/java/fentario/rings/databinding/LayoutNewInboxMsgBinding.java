/*
 * Binds an inbox message row whose root is a RelativeLayout, exposing six children as public final
 * fields: two plain Views, two TextViews, a Fresco SimpleDraweeView and a further TextView.
 * inflate inflates the layout unattached, adds it to the parent when asked, and calls bind. bind
 * resolves the six children by id in declaration order, stops at the first one missing, and throws
 * a NullPointerException carrying that resource's name. Otherwise it casts the root and builds the
 * binding.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutNewInboxMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomDividerLine;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final View deviderLine1;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMsgTime;

  private LayoutNewInboxMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomDividerLine, @NonNull TextView btnFollow, @NonNull View deviderLine1,
      @NonNull SimpleDraweeView icon, @NonNull TextView tvMessageContent,
      @NonNull TextView tvMsgTime) {
    this.rootView = rootView;
    this.bottomDividerLine = bottomDividerLine;
    this.btnFollow = btnFollow;
    this.deviderLine1 = deviderLine1;
    this.icon = icon;
    this.tvMessageContent = tvMessageContent;
    this.tvMsgTime = tvMsgTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewInboxMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_new_inbox_msg, parent, false);
    // parent must be non-null on this branch, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewInboxMsgBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups share one failure path. The last id written before a break is the one reported;
    // for example, a missing icon yields R.id.icon's resource name even though the three earlier
    // lookups succeeded.
    missingId: {
      id = R.id.bottom_divider_line;
      View bottomDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerLine == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      // The field is deviderLine1 while the id is devider_line_1; the lookup uses the id as
      // written.
      id = R.id.devider_line_1;
      View deviderLine1 = ViewBindings.findChildViewById(rootView, id);
      if (deviderLine1 == null) {
        break missingId;
      }

      id = R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other type throws a ClassCastException after
      // all six lookups have succeeded.
      return new LayoutNewInboxMsgBinding((RelativeLayout) rootView, bottomDividerLine, btnFollow,
          deviderLine1, icon, tvMessageContent, tvMsgTime);
    }
    // getResourceName gives the full resource name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
