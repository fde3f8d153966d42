/*
 * Binds NewHostRewardView's count-down text, icon and wrapper view by id for ButterKnife, and
 * unbind clears them again; a second unbind throws.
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

public class NewHostRewardView_ViewBinding implements Unbinder {
    private NewHostRewardView target;

    @UiThread
    public NewHostRewardView_ViewBinding(NewHostRewardView target) {
        // The view is its own search root, so the ids are looked up among this view and its
        // descendants.
        this(target, target);
    }

    @UiThread
    public NewHostRewardView_ViewBinding(NewHostRewardView target, View source) {
        this.target = target;

        target.tvCountDownTimer = Utils.findRequiredViewAsType(source, R.id.tv_count_down_timer, "field 'tvCountDownTimer'", TextView.class);
        // Each lookup throws IllegalStateException if the id is missing or the view is not of the
        // given class.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.op_entrance4, "field 'ivIcon'", SimpleDraweeView.class);
        target.rootView = Utils.findRequiredView(source, R.id.op_entrance_wrap4, "field 'rootView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHostRewardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCountDownTimer = null;
        target.ivIcon = null;
        target.rootView = null;
    }
}
