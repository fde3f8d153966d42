/*
 * Displays a clickable membership entry that opens the membership screen, with a title and a line
 * about joined clubs. update() fills the texts from SubscribeManager and the current user's
 * premium profile. It runs once on inflation and again on each owner-profile update event, which
 * reaches the view only while it is attached to a window.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutMembershipEntryBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClubEntryView extends LinearLayout {

    private LayoutMembershipEntryBinding binding;

    public ClubEntryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflating with this as parent and attaching immediately lets update() write into the
        // bound views right away.
        binding = LayoutMembershipEntryBinding.inflate(LayoutInflater.from(context), this, true);
        update(context);
    }

    private void update(Context context) {
        // The listener is set again on every update and opens the membership screen with argument
        // 1.
        setOnClickListener(view -> MemberShipActivity.startActivity(context, 1));
        // When the membership status equals 2, the line gets the privileges text. The block below
        // can still overwrite it.
        if (SubscribeManager.getsInstance().getMembershipStatus() == 2) {
            binding.tvClubJoinedInfo.setText(R.string.exclusive_privileges);
        }
        // Each missing piece (premium, profile, joined list, package) returns early, keeping the
        // texts set so far.
        UserBean.Premium premium = UserManager.getInstance().getUser().getPremium();
        if (premium == null) return;
        UserBean.PremiumProfile premiumProfile = premium.getPremiumProfile();
        if (premiumProfile == null) return;
        List clubs = premiumProfile.getMyJoinedClubs();
        if (clubs == null) return;
        MemberShipPackage shipPackage = SubscribeManager.getsInstance().getMembershipPackage();
        if (shipPackage == null) return;
        binding.entryTitle.setText(R.string.my_membership_title);
        // The count is joined clubs over the package limit; for example, 3 joined clubs with a
        // limit of 5 fill the string with "3/5".
        binding.tvClubJoinedInfo.setText(String.format(Util.getText(R.string.profile_club_joined), clubs.size() + "/" + shipPackage.getClubNumber()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach ties event delivery to the view's time
        // on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChanged(EBUser.OwerProfileUpdateEvent event) {
        update(getContext());
    }

}
