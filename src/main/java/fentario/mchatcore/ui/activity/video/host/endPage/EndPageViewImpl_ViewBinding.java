/*
 * Connects the views of a summary screen, which shows counts such as watched, gifts, duration,
 * diamonds and experience progress, to the fields of an EndPageViewImpl, and detaches them later.
 * The constructor resolves every id under the given root view in one pass, so the target's fields
 * are usable as soon as it returns. unbind nulls each of those same fields and drops the reference
 * to the target. The two methods must stay in step, since a field bound but never cleared keeps
 * its view reachable from the target.
 */
package fentario.mchatcore.ui.activity.video.host.endPage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class EndPageViewImpl_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private EndPageViewImpl target;

  @UiThread
  public EndPageViewImpl_ViewBinding(EndPageViewImpl target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", SimpleDraweeView.class);
    // The title id is read from the library's R class instead of the app's, but it is looked up
    // under source the same way as the others.
    target.tvTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tvTitle'", TextView.class);
    target.mWatchedLabel = Utils.findRequiredViewAsType(source, R.id.watched_label, "field 'mWatchedLabel'", TextView.class);
    target.mWatchedCount = Utils.findRequiredViewAsType(source, R.id.watched, "field 'mWatchedCount'", TextView.class);
    target.mGiftsLabel = Utils.findRequiredViewAsType(source, R.id.gift_label, "field 'mGiftsLabel'", TextView.class);
    target.mGiftsCount = Utils.findRequiredViewAsType(source, R.id.gift, "field 'mGiftsCount'", TextView.class);
    target.mDurationLabel = Utils.findRequiredViewAsType(source, R.id.duration_label, "field 'mDurationLabel'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.diamondIcon = Utils.findRequiredViewAsType(source, R.id.diamond_icon, "field 'diamondIcon'", ImageView.class);
    target.mDiamond = Utils.findRequiredViewAsType(source, R.id.diamond, "field 'mDiamond'", TextView.class);
    target.mCanEarn = Utils.findRequiredViewAsType(source, R.id.can_earn, "field 'mCanEarn'", TextView.class);
    target.mViewMyDiamond = Utils.findRequiredViewAsType(source, R.id.view_my_diamond, "field 'mViewMyDiamond'", TextView.class);
    // Bound as a plain View with no cast, so any view type carrying this id is accepted;
    // saveReplayWrap and mClose work the same way.
    target.mMaxViewerWrap = Utils.findRequiredView(source, R.id.max_viewer_wrap, "field 'mMaxViewerWrap'");
    target.mMaxViewerLabel = Utils.findRequiredViewAsType(source, R.id.max_viewer_label, "field 'mMaxViewerLabel'", TextView.class);
    target.mMaxViewerCount = Utils.findRequiredViewAsType(source, R.id.max_viewer, "field 'mMaxViewerCount'", TextView.class);
    target.saveReplayWrap = Utils.findRequiredView(source, R.id.save_replay_layout, "field 'saveReplayWrap'");
    target.saveReplayCheckBox = Utils.findRequiredViewAsType(source, R.id.save_replay_checkbox, "field 'saveReplayCheckBox'", CheckBox.class);
    target.mClose = Utils.findRequiredView(source, R.id.end_close, "field 'mClose'");
    target.tvCurrentExp = Utils.findRequiredViewAsType(source, R.id.tv_current_exp, "field 'tvCurrentExp'", TextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvDurationExp = Utils.findRequiredViewAsType(source, R.id.tv_duration_exp, "field 'tvDurationExp'", TextView.class);
    target.tvDiamondsExp = Utils.findRequiredViewAsType(source, R.id.tv_diamonds_exp, "field 'tvDiamondsExp'", TextView.class);
    target.tvSupporter = Utils.findRequiredViewAsType(source, R.id.tv_supports, "field 'tvSupporter'", TextView.class);
    target.tvSupportExp = Utils.findRequiredViewAsType(source, R.id.tv_supports_exp, "field 'tvSupportExp'", TextView.class);
    // The three progress bars are matched by their numbered ids, progress_bar1 to progress_bar3,
    // not by their position in the layout.
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progress_bar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progress_bar3, "field 'progressBar3'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first means a second call hits the null check and
    // throws instead of clearing twice.
    EndPageViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here so the target stops holding views of a
    // torn-down layout; a field added to the constructor needs a matching line below.
    target.mCover = null;
    target.tvTitle = null;
    target.mWatchedLabel = null;
    target.mWatchedCount = null;
    target.mGiftsLabel = null;
    target.mGiftsCount = null;
    target.mDurationLabel = null;
    target.mDuration = null;
    target.diamondIcon = null;
    target.mDiamond = null;
    target.mCanEarn = null;
    target.mViewMyDiamond = null;
    target.mMaxViewerWrap = null;
    target.mMaxViewerLabel = null;
    target.mMaxViewerCount = null;
    target.saveReplayWrap = null;
    target.saveReplayCheckBox = null;
    target.mClose = null;
    target.tvCurrentExp = null;
    target.tvRules = null;
    target.tvDuration = null;
    target.tvDurationExp = null;
    target.tvDiamondsExp = null;
    target.tvSupporter = null;
    target.tvSupportExp = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
  }
}
