/*
 * Fills fourteen ClaimRewardDialog fields by resource id for ButterKnife, then nulls them all in
 * unbind. Only references are assigned here; no visibility, text or image is set.
 */
package fentario.mchatcore.ui.activity.video.host.newhostreword;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class ClaimRewardDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private ClaimRewardDialog target;

    @UiThread
    public ClaimRewardDialog_ViewBinding(ClaimRewardDialog target) {
        // The window's decor view is the search root, so these views are found only once the
        // dialog's layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClaimRewardDialog_ViewBinding(ClaimRewardDialog target, View source) {
        this.target = target;

        // Each typed lookup throws IllegalStateException naming the quoted field if the id is
        // absent or the view is of another class, so a layout mismatch shows at bind time rather
        // than as a later null.
        target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
        target.ivRewordIcon = Utils.findRequiredViewAsType(source, R.id.iv_reward_icon, "field 'ivRewordIcon'", SimpleDraweeView.class);
        target.ivNegativeRewordIcon = Utils.findRequiredViewAsType(source, R.id.iv_negative_reward_icon, "field 'ivNegativeRewordIcon'", SimpleDraweeView.class);
        target.ivNegativeBoardIcon = Utils.findRequiredViewAsType(source, R.id.iv_negative_board_icon, "field 'ivNegativeBoardIcon'", SimpleDraweeView.class);
        target.ivAnimationRewordIcon = Utils.findRequiredViewAsType(source, R.id.iv_animation__reward_icon, "field 'ivAnimationRewordIcon'", SimpleDraweeView.class);
        target.ivAnimationBoardIcon = Utils.findRequiredViewAsType(source, R.id.iv_animation_board_icon, "field 'ivAnimationBoardIcon'", SimpleDraweeView.class);
        // Untyped lookups keep the plain View type, so any widget class with these ids is
        // accepted.
        target.positiveParentView = Utils.findRequiredView(source, R.id.positive_view, "field 'positiveParentView'");
        target.negativeParentView = Utils.findRequiredView(source, R.id.negative_view, "field 'negativeParentView'");
        target.rewardParentView = Utils.findRequiredView(source, R.id.reward_parent_view, "field 'rewardParentView'");
        target.animationView = Utils.findRequiredView(source, R.id.animation_negative_view, "field 'animationView'");
        target.animationParentView = Utils.findRequiredView(source, R.id.animation_parent_view, "field 'animationParentView'");
        target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
        target.tvMainGiftTips = Utils.findRequiredViewAsType(source, R.id.tv_main_gift_tips, "field 'tvMainGiftTips'", TextView.class);
        target.tvBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'tvBtnOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClaimRewardDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes a second unbind hit the check above and
        // throw.
        this.target = null;

        // After this the dialog must not use any of these fields, since each one is null.
        target.tvValidDate = null;
        target.ivRewordIcon = null;
        target.ivNegativeRewordIcon = null;
        target.ivNegativeBoardIcon = null;
        target.ivAnimationRewordIcon = null;
        target.ivAnimationBoardIcon = null;
        target.positiveParentView = null;
        target.negativeParentView = null;
        target.rewardParentView = null;
        target.animationView = null;
        target.animationParentView = null;
        target.contentView = null;
        target.tvMainGiftTips = null;
        target.tvBtnOk = null;
    }
}
