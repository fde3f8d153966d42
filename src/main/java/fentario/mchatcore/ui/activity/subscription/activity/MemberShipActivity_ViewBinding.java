/*
 * Finds every view that MemberShipActivity uses and stores each one on the activity's fields, then
 * sets them back to null on unbind. With no explicit root, the window's decor view is searched, so
 * the content layout must already be set. Each required lookup throws at once if its id is absent
 * or the view is not the class named. Unbind clears the binding's own reference first, so a second
 * call is caught and throws.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class MemberShipActivity_ViewBinding implements Unbinder {

    @UiThread
    public MemberShipActivity_ViewBinding(MemberShipActivity target) {
        // The decor view covers the whole window, including any toolbar or header views outside
        // the content area.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberShipActivity_ViewBinding(MemberShipActivity target, View source) {
        this.target = target;

        // layoutClub is found without a cast, so it is only known to be a View.
        target.layoutClub = Utils.findRequiredView(source, R.id.layout_club_info, "field 'layoutClub'");
        target.imgClubAvatar = Utils.findRequiredViewAsType(source, R.id.img_club_avatar, "field 'imgClubAvatar'", SimpleDraweeView.class);
        target.tvClubOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvClubOwner'", TextView.class);
        target.tvClubMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvClubMemberCount'", TextView.class);
        target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_header_icon, "field 'ivHeadIcon'", SimpleDraweeView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPackageLevel = Utils.findRequiredViewAsType(source, R.id.tv_subscription_level, "field 'tvPackageLevel'", TextView.class);
        target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
        target.tvManagerMemberShip = Utils.findRequiredViewAsType(source, R.id.tv_manage_membership, "field 'tvManagerMemberShip'", TextView.class);
        target.tvCloudInfo = Utils.findRequiredViewAsType(source, R.id.tv_club_info, "field 'tvCloudInfo'", TextView.class);
        // llHeader and llManagerArea must really be LinearLayouts, not just ViewGroups, or the
        // checked lookup throws.
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
        target.llManagerArea = Utils.findRequiredViewAsType(source, R.id.ll_manage_area, "field 'llManagerArea'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.root_scrollview, "field 'scrollView'", ScrollView.class);
        target.clubRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_club, "field 'clubRecyclerView'", RecyclerView.class);
        target.tvFreeTrialHint = Utils.findRequiredViewAsType(source, R.id.tv_free_trial_hint, "field 'tvFreeTrialHint'", TextView.class);
        target.termOfUse = Utils.findRequiredViewAsType(source, R.id.term_of_use, "field 'termOfUse'", TextView.class);
        target.privatePolicy = Utils.findRequiredViewAsType(source, R.id.private_policy, "field 'privatePolicy'", TextView.class);
        // The check is against the project's own MembershipSubscriptionView class, so the layout
        // must use that exact view, or a subclass of it, at member_view.
        target.membershipSubscriptionView = Utils.findRequiredViewAsType(source, R.id.member_view, "field 'membershipSubscriptionView'", MembershipSubscriptionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberShipActivity target = this.target;
        if (target == null) {
            // Reached only when unbind is called twice; the first call already nulled the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Released before the field resets so the binding stops holding the activity.
        this.target = null;

        // Every field set in the constructor is reset here, so reads after unbind return null.
        target.layoutClub = null;
        target.imgClubAvatar = null;
        target.tvClubOwner = null;
        target.tvClubMemberCount = null;
        target.ivHeadIcon = null;
        target.ivBack = null;
        target.tvName = null;
        target.tvPackageLevel = null;
        target.tvExpireDate = null;
        target.tvManagerMemberShip = null;
        target.tvCloudInfo = null;
        target.llHeader = null;
        target.llManagerArea = null;
        target.scrollView = null;
        target.clubRecyclerView = null;
        target.tvFreeTrialHint = null;
        target.termOfUse = null;
        target.privatePolicy = null;
        target.membershipSubscriptionView = null;
    }

    /**
     * Non-null only between construction and unbind.
     */
    private MemberShipActivity target;
}
