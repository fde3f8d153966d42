/*
 * Binds a ConstraintLayout root with an ImageView, an inner ConstraintLayout and two TextViews,
 * exposing them as typed final fields. bind looks up four children in a fixed order and reuses the
 * root as inboxTips. The first child it cannot find ends the search, and its id is reported in a
 * NullPointerException, so a returned binding has every field non-null.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class MessageTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout contentWrap;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final ConstraintLayout inboxTips;

  @NonNull
  public final TextView msgCount;

  /**
   * Private, so bind is the only way to build one, and its null checks cover every argument.
   */
  private MessageTipsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ConstraintLayout contentWrap, @NonNull TextView followCount,
      @NonNull ConstraintLayout inboxTips, @NonNull TextView msgCount) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.contentWrap = contentWrap;
    this.followCount = followCount;
    this.inboxTips = inboxTips;
    this.msgCount = msgCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTipsLayoutBinding bind(@NonNull View rootView) {
    // Each id is kept in `id` so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.content_wrap;
      ConstraintLayout contentWrap = ViewBindings.findChildViewById(rootView, id);
      if (contentWrap == null) {
        break missingId;
      }

      id = R.id.follow_count;
      TextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      // inboxTips is the root cast to ConstraintLayout, not a child lookup, so it is the same
      // object that getRoot returns.
      ConstraintLayout inboxTips = (ConstraintLayout) rootView;

      id = R.id.msg_count;
      TextView msgCount = ViewBindings.findChildViewById(rootView, id);
      if (msgCount == null) {
        break missingId;
      }

      // If content_wrap and msg_count are both absent, the break at content_wrap fires first, and
      // only that name is reported.
      return new MessageTipsLayoutBinding((ConstraintLayout) rootView, arrow, contentWrap,
          followCount, inboxTips, msgCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
