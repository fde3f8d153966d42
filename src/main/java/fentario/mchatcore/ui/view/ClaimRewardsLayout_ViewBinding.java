/*
 * Fills ten view fields of a ClaimRewardsLayout by resource ID from a source view: six TextViews,
 * two SimpleDraweeViews and two LinearLayouts. unbind() then nulls all of them. Every lookup is
 * required, so the inflated layout must contain each ID with a matching view type, or construction
 * throws IllegalStateException.
 */
package fentario.mchatcore.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class ClaimRewardsLayout_ViewBinding implements Unbinder {
  private ClaimRewardsLayout target;

  @UiThread
  public ClaimRewardsLayout_ViewBinding(ClaimRewardsLayout target) {
    // The single-argument form searches inside the layout itself.
    this(target, target);
  }

  @UiThread
  public ClaimRewardsLayout_ViewBinding(ClaimRewardsLayout target, View source) {
    this.target = target;

    target.mAnchorRewardView = Utils.findRequiredViewAsType(source, R.id.anchor_rewards, "field 'mAnchorRewardView'", TextView.class);
    target.mRewardDiamondsView = Utils.findRequiredViewAsType(source, R.id.rewards_diamonds, "field 'mRewardDiamondsView'", TextView.class);
    target.mLooperRewardView = Utils.findRequiredViewAsType(source, R.id.looper_rewards, "field 'mLooperRewardView'", TextView.class);
    target.mRewardsCoinsView = Utils.findRequiredViewAsType(source, R.id.rewards_coins, "field 'mRewardsCoinsView'", TextView.class);
    // Unlike its neighbours, this ID comes from butterknife.R rather than the app's R class, so
    // the title view is matched by that library's title resource ID.
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mAnchorRewardImgView = Utils.findRequiredViewAsType(source, R.id.anchor_rewards_img, "field 'mAnchorRewardImgView'", SimpleDraweeView.class);
    target.mLooperRewardImgView = Utils.findRequiredViewAsType(source, R.id.looper_rewards_img, "field 'mLooperRewardImgView'", SimpleDraweeView.class);
    target.mAnchorRewardsLayout = Utils.findRequiredViewAsType(source, R.id.anchor_rewards_layout, "field 'mAnchorRewardsLayout'", LinearLayout.class);
    target.mLooperRewardsLayout = Utils.findRequiredViewAsType(source, R.id.looper_rewards_layout, "field 'mLooperRewardsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClaimRewardsLayout target = this.target;
    // Guards against a second unbind(): target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound; afterwards the layout must not use them
    // unless a new binding fills them again.
    target.mAnchorRewardView = null;
    target.mRewardDiamondsView = null;
    target.mLooperRewardView = null;
    target.mRewardsCoinsView = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mAnchorRewardImgView = null;
    target.mLooperRewardImgView = null;
    target.mAnchorRewardsLayout = null;
    target.mLooperRewardsLayout = null;
  }
}
