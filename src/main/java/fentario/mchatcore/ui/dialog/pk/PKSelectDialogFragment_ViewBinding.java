/*
 * Binds the PK selection dialog's fields to their layout views. The constructor looks up each view
 * by id, and unbind clears them exactly once. No click listeners are set here, because the
 * fragment wires its buttons itself through RxView.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.widget.CircleProgressBar;
import fentario.rings.loops.R;

public class PKSelectDialogFragment_ViewBinding implements Unbinder {
  private PKSelectDialogFragment target;

  @UiThread
  public PKSelectDialogFragment_ViewBinding(PKSelectDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type. The quoted field name only labels that error.
    target.mFriendsStatus = Utils.findRequiredViewAsType(source, R.id.friends_online_count, "field 'mFriendsStatus'", TextView.class);
    target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.friends_progress, "field 'mCircleProgressBar'", CircleProgressBar.class);
    target.mRandomBtn = Utils.findRequiredViewAsType(source, R.id.random_btn, "field 'mRandomBtn'", ImageView.class);
    target.mFriendsBtn = Utils.findRequiredViewAsType(source, R.id.friends_btn, "field 'mFriendsBtn'", ImageView.class);
    target.rulesBtn = Utils.findRequiredViewAsType(source, R.id.rules, "field 'rulesBtn'", TextView.class);
    // These three are bound as plain View, so any widget type in the layout works for them.
    target.mLoadWrap = Utils.findRequiredView(source, R.id.loading_wrap, "field 'mLoadWrap'");
    target.mContent = Utils.findRequiredView(source, R.id.content_wrap, "field 'mContent'");
    target.noNewRequestTv = Utils.findRequiredViewAsType(source, R.id.no_new_tv, "field 'noNewRequestTv'", TextView.class);
    target.mFriendsListRv = Utils.findRequiredViewAsType(source, R.id.friends_list, "field 'mFriendsListRv'", RecyclerView.class);
    target.challengeTilteLayout = Utils.findRequiredView(source, R.id.request_title, "field 'challengeTilteLayout'");
    target.challengeRequestLayout = Utils.findRequiredView(source, R.id.challenge_content_layout, "field 'challengeRequestLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PKSelectDialogFragment target = this.target;
    // A second unbind, or one after the target was cleared, throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only references are cleared. The fragment's RxView click subscriptions are not touched here.
    target.mFriendsStatus = null;
    target.mCircleProgressBar = null;
    target.mRandomBtn = null;
    target.mFriendsBtn = null;
    target.rulesBtn = null;
    target.mLoadWrap = null;
    target.mContent = null;
    target.noNewRequestTv = null;
    target.mFriendsListRv = null;
    target.challengeTilteLayout = null;
    target.challengeRequestLayout = null;
  }
}
