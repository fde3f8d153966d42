/*
 * Fills the fields of a recommended-live row holder by looking up each id in the given item view,
 * and clears them again in unbind. Every lookup is required, so construction throws if the item
 * layout lacks any of the nine ids or holds one with the wrong view class.
 */
package fentario.mchatcore.ui.activity.video.watcher.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.rings.loops.R;

public class RecommentLiveItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommentLiveItemAdapter$ViewHolder target;

  @UiThread
  public RecommentLiveItemAdapter$ViewHolder_ViewBinding(RecommentLiveItemAdapter$ViewHolder target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPoster'", SimpleDraweeView.class);
    // This is the only id here taken from butterknife.R rather than the app's R class. Otherwise
    // the lookup works the same way.
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTag'", TextView.class);
    target.mAvater = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvater'", SimpleDraweeView.class);
    target.userHonorLayout = Utils.findRequiredViewAsType(source, R.id.honors_layout, "field 'userHonorLayout'", UserHonorLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mWatchCount = Utils.findRequiredViewAsType(source, R.id.watcher_count, "field 'mWatchCount'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommentLiveItemAdapter$ViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item's views. Reading them
    // afterwards gives null.
    target.mRoot = null;
    target.mPoster = null;
    target.mTitle = null;
    target.mTag = null;
    target.mAvater = null;
    target.userHonorLayout = null;
    target.mName = null;
    target.mWatchCount = null;
    target.mDivider = null;
  }
}
