/*
 * Binds ClubEntryView's two TextViews by resource id onto its fields and clears them on unbind. A
 * second unbind throws because the stored target is already null.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class ClubEntryView_ViewBinding implements Unbinder {

    @UiThread
    public ClubEntryView_ViewBinding(ClubEntryView target) {
        // A custom view is its own root, so the lookups search its children. Its layout must be
        // inflated into it before this runs.
        this(target, target);
    }

    @UiThread
    public ClubEntryView_ViewBinding(ClubEntryView target, View source) {
        this.target = target;

        target.tvClubJoinedInfo = Utils.findRequiredViewAsType(source, R.id.tv_club_joined_info, "field 'tvClubJoinedInfo'", TextView.class);
        // A missing entry_title id, or a view that is not a TextView, throws with this field name
        // in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.entry_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClubEntryView target = this.target;
        // A null target shows that unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvClubJoinedInfo = null;
        target.tvTitle = null;
    }

    private ClubEntryView target;
}
