/*
 * Binds the avatar and follow button of a GuestFollowGuideLayout found under a source view into
 * its fields, and routes taps on the follow button to the layout's onFollowClick handler. The
 * binding keeps the button in a private field so unbind can detach its listener later. unbind
 * clears both fields and may run only once.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.rings.loops.R;

/**
 * View binder class for GuestFollowGuideLayout
 */
public class GuestFollowGuideLayout_ViewBinding implements Unbinder {
    private GuestFollowGuideLayout target;

    private View followBtnView;

    @UiThread
    public GuestFollowGuideLayout_ViewBinding(GuestFollowGuideLayout target) {
        // Uses the layout itself as the search root, so both ids must be among its own
        // descendants.
        this(target, target);
    }

    @UiThread
    public GuestFollowGuideLayout_ViewBinding(final GuestFollowGuideLayout target, View source) {
        this.target = target;

        target.guideAvatar = Utils.findRequiredViewAsType(source, R.id.guide_avatar, "field 'guideAvatar'", SimpleDraweeView.class);
        // One view serves as both the followTv field and the click source; if the id is absent,
        // findRequiredView throws IllegalStateException, and the message includes this
        // description.
        View view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followTv' and method 'onFollowClick'");
        target.followTv = Utils.castView(view, R.id.follow_btn, "field 'followTv'", HomeSuggestMorphTextView.class);
        followBtnView = view;
        // The debounced listener blocks clicks after the first until the main thread runs its
        // re-enable step, so a rapid double tap calls onFollowClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuestFollowGuideLayout target = this.target;
        // target is set to null on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guideAvatar = null;
        target.followTv = null;

        followBtnView.setOnClickListener(null);
        followBtnView = null;
    }
}
