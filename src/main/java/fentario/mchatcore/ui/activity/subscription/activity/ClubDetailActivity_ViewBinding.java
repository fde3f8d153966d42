/*
 * Looks up every view that ClubDetailActivity needs by resource id, stores each one on the
 * activity's fields, and sets those fields back to null on unbind. The one-argument constructor
 * searches the activity window's decor view, so it must run after the content view is set. The
 * two-argument form accepts any root view. A missing id or a view of the wrong class fails at once
 * with an exception, so no field is left null. The binding holds its own reference to the
 * activity, and that reference lets unbind run only once.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class ClubDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public ClubDetailActivity_ViewBinding(ClubDetailActivity target) {
        // The decor view spans the whole window, so ids anywhere in the content layout are found.
        // Called before the layout is inflated, the required lookups below would throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClubDetailActivity_ViewBinding(ClubDetailActivity target, View source) {
        // Saved first so that unbind can later reach the same activity whose fields are filled
        // here.
        this.target = target;

        // The quoted text only names the field in the exception message, raised when the id is
        // absent or the view is not a SwipeRefreshLayout.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_club_operate, "field 'tvOperation'", TextView.class);
        // findRequiredView does no type cast, so layoutOperation and layoutMyLevel get a plain
        // View.
        target.layoutOperation = Utils.findRequiredView(source, R.id.layout_operation, "field 'layoutOperation'");
        target.layoutMyLevel = Utils.findRequiredView(source, R.id.layout_joined_info, "field 'layoutMyLevel'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.iv_more_option, "field 'imgMore'", ImageView.class);
        target.imgEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit_option, "field 'imgEdit'", ImageView.class);

        target.imgClubAvatar = Utils.findRequiredViewAsType(source, R.id.iv_club_icon, "field 'imgClubAvatar'", SimpleDraweeView.class);
        target.tvClubNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubNameTitle'", TextView.class);
        target.tvTitleBehind = Utils.findRequiredViewAsType(source, R.id.tv_title_behind, "field 'tvTitleBehind'", TextView.class);
        // layoutClub is also looked up without a cast, so any view class with this id is accepted.
        target.layoutClub = Utils.findRequiredView(source, R.id.club_info, "field 'layoutClub'");

        target.imgMyRanking = Utils.findRequiredViewAsType(source, R.id.img_ranking, "field 'imgMyRanking'", ImageView.class);
        target.tvMyRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvMyRanking'", TextView.class);
        target.tvJoinedDays = Utils.findRequiredViewAsType(source, R.id.tv_joined_days, "field 'tvJoinedDays'", TextView.class);
        target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", SimpleDraweeView.class);
        target.tvDoubleExpHint = Utils.findRequiredViewAsType(source, R.id.tv_double_exp_hint, "field 'tvDoubleExpHint'", TextView.class);

        target.tvOwnerEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_owner_empty_hint, "field 'tvOwnerEmptyHint'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ClubDetailActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference first means the binding no longer keeps the activity reachable
        // after unbind.
        this.target = null;

        // After the reset, code that reads these fields sees null rather than views from the old
        // layout.
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.tvOperation = null;
        target.layoutOperation = null;
        target.layoutMyLevel = null;
        target.toolbar = null;
        target.imgMore = null;
        target.imgEdit = null;

        target.imgClubAvatar = null;
        target.tvClubNameTitle = null;
        target.tvTitleBehind = null;
        target.layoutClub = null;
        target.imgMyRanking = null;
        target.tvMyRanking = null;
        target.tvJoinedDays = null;
        target.imgLevel = null;
        target.tvDoubleExpHint = null;
        target.tvOwnerEmptyHint = null;
    }

    /**
     * Non-null from construction until unbind, and also serves as the flag that shows whether
     * unbind has run.
     */
    private ClubDetailActivity target;
}
