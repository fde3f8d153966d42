/*
 * Wraps the privilege-message dialog layout in typed references to its close image, countdown,
 * title, waiting-time text and skip-waiting row. inflate builds the views and passes the root to
 * bind. bind resolves all eight children in a fixed order and either returns a fully populated
 * binding or throws naming the first child it could not find.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogMessagePrivilegeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final TextView skipWaitingCoins;

  @NonNull
  public final LinearLayout skipWaitingLayout;

  @NonNull
  public final TextView skipWaitingText;

  @NonNull
  public final TextView skipWaitingTips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView waitingTime;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private DialogMessagePrivilegeBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView countDown, @NonNull TextView skipWaitingCoins,
      @NonNull LinearLayout skipWaitingLayout, @NonNull TextView skipWaitingText,
      @NonNull TextView skipWaitingTips, @NonNull TextView title, @NonNull TextView waitingTime) {
    this.rootView = rootView;
    this.close = close;
    this.countDown = countDown;
    this.skipWaitingCoins = skipWaitingCoins;
    this.skipWaitingLayout = skipWaitingLayout;
    this.skipWaitingText = skipWaitingText;
    this.skipWaitingTips = skipWaitingTips;
    this.title = title;
    this.waitingTime = waitingTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessagePrivilegeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are looked up in field order: close, count_down, the four skip_waiting views, title,
    // then waiting_time. If both count_down and title are absent, id still holds R.id.count_down
    // at the break, so only that name appears in the message and later views are never searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.count_down;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.skip_waiting_coins;
      TextView skipWaitingCoins = ViewBindings.findChildViewById(rootView, id);
      if (skipWaitingCoins == null) {
        break missingId;
      }

      id = R.id.skip_waiting_layout;
      // findChildViewById infers its return type from this variable, so a view of another class
      // under skip_waiting_layout throws ClassCastException on this assignment.
      LinearLayout skipWaitingLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipWaitingLayout == null) {
        break missingId;
      }

      id = R.id.skip_waiting_text;
      TextView skipWaitingText = ViewBindings.findChildViewById(rootView, id);
      if (skipWaitingText == null) {
        break missingId;
      }

      id = R.id.skip_waiting_tips;
      TextView skipWaitingTips = ViewBindings.findChildViewById(rootView, id);
      if (skipWaitingTips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.waiting_time;
      TextView waitingTime = ViewBindings.findChildViewById(rootView, id);
      if (waitingTime == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DialogMessagePrivilegeBinding((FrameLayout) rootView, close, countDown,
          skipWaitingCoins, skipWaitingLayout, skipWaitingText, skipWaitingTips, title,
          waitingTime);
    }
    // Reached only through a break, so id is the lookup that failed. getResourceName turns it into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogMessagePrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The only inflating entry point here: callers without a container pass null and false. A true
    // attachToParent with a null parent fails at addView. Passing parent with attachToRoot false
    // still lets the root take the parent's layout params.
    View root = inflater.inflate(R.layout.dialog_message_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
