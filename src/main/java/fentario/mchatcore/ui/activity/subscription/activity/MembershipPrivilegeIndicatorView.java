/*
 * A page-tab title view for a privilege indicator that shows one MemberShipPrivilege's name and
 * switches its icon and underline marker with the selection state. The constructor stores the
 * privilege and then inflates the item layout into this LinearLayout. The binding fills the
 * annotated fields and the name is set from the privilege. The indicator framework drives
 * onSelected and onDeselected, which load the privilege's selected or normal image through
 * FrescoProxy and show or hide the marker. The icon is empty until the first of these calls.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.firebase.database.entity.MemberShipPrivilege;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.rings.loops.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MembershipPrivilegeIndicatorView extends LinearLayout implements IPagerTitleView {


    /**
     * Must be non-null before init runs, because init reads its name straight away.
     */
    MemberShipPrivilege memberShipPrivilege;

    @BindView(R.id.iv_privilege_icon)
    SimpleDraweeView ivPrivilegeIcon;

    @BindView(R.id.tv_privilege_title)
    TextView tvPrivilegeName;

    @BindView(R.id.indicator)
    ImageView indicator;

    public MembershipPrivilegeIndicatorView(Context context, MemberShipPrivilege privilege) {
        super(context);
        this.memberShipPrivilege = privilege;
        // The order matters: the privilege is assigned first, because init dereferences it.
        init(context, null);
    }



    private void init(Context context, @Nullable AttributeSet attributeSet) {
        // The layout is attached as children of this view, so the ButterKnife lookups that follow
        // can find its ids.
        inflate(context, R.layout.layout_membership_previlege_item, this);
        // Fills the three annotated fields; they are null until this call returns.
        ButterKnife.bind(this);
        tvPrivilegeName.setText(memberShipPrivilege.getName());
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The icon is reloaded on every selection change rather than cached, switching between the
        // selected and normal image URLs.
        FrescoProxy.displayImage(ivPrivilegeIcon, memberShipPrivilege.getSelectedImage());
        indicator.setVisibility(VISIBLE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        FrescoProxy.displayImage(ivPrivilegeIcon, memberShipPrivilege.getNormalImage());
        // INVISIBLE rather than GONE keeps the marker's space, so the tab's height stays the same
        // when selection moves.
        indicator.setVisibility(INVISIBLE);
    }
}
