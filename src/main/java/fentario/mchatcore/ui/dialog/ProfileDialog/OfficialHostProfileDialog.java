/*
 * Bottom dialog that shows an official host's avatar, name, id and fans count, with a follow
 * toggle. show() stores the user in the arguments under "official-user". onViewCreated reads it
 * back, builds the presenter with this fragment's lifecycle, starts the profile fetch and fills
 * the views from the argument copy. A tap on the follow button hands the current following flag to
 * the presenter. The presenter answers through startFollowing, endFollowing, setFollowingStatus
 * and updateFansCount. The binding exists only between onCreateView and onDestroyView.
 */
package fentario.mchatcore.ui.dialog.ProfileDialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.net.retrofit.entities.LiveHouseUser;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragOfficialProfileDialogBinding;

public class OfficialHostProfileDialog extends BaseBottomDialogFragment implements OfficialHostProfileDialogContact$View, View.OnClickListener {

    private OfficialHostProfileDialogPresentImpl officialHostProfileDialogPresent;
    private FragOfficialProfileDialogBinding binding;
    private LiveHouseUser officialLiveHouseUser;

    /**
     * Mirrors what the button shows. It is set from PublicBroadcastManager at bind time and by
     * every setFollowingStatus call, and it is passed to the presenter on a tap to choose between
     * follow and unfollow.
     */
    private boolean following = false;

    public static DialogFragment show(FragmentManager fm, LiveHouseUser officialHostUser) {
        DialogFragment dialogFragment = new OfficialHostProfileDialog();
        dialogFragment.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("official-user", officialHostUser);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, "official-profile-dialog");
        return dialogFragment;
    }

    public void bindUserInfo() {
        // Asks FetchPhotoSizeUtil for a 180-sized variant of the avatar URL before displaying it.
        String profileUrl = FetchPhotoSizeUtil.buildProperSize(officialLiveHouseUser.getProfile_url(), 180);
        FrescoProxy.displayResizeImage(binding.officialProfileAvatar, profileUrl);
        binding.officialProfileTitle.setText(officialLiveHouseUser.getName());
        String loopId = Util.getText(R.string.loop_live_id, String.valueOf(officialLiveHouseUser.getId()));
        binding.officialProfileId.setText(loopId);
        // The first count comes from the argument snapshot; a fetched count later replaces it
        // through updateFansCount.
        binding.officialFansCount.setText(String.valueOf(officialLiveHouseUser.getFans_count()));

        // The follow state is read from PublicBroadcastManager's local data, not from the profile
        // fetch.
        following = PublicBroadcastManager.getInst().isFollowingThisUserId(officialLiveHouseUser.getId());

        setFollowingStatus(following);
    }

    @Override
    public void endFollowing() {
        // Restores the button after a follow request ends or after the unfollow prompt is
        // cancelled.
        binding.followBtn.setAlpha(1f);
        binding.followBtn.setEnabled(true);
    }

    @Override
    protected int getHeight() {
        // Fixed height of 300dp, reported to BaseBottomDialogFragment.
        return Util.getPxFromDp(300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.follow_btn) {
            officialHostProfileDialogPresent.onClickFollow(following);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = FragOfficialProfileDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismiss();
        } else {
            officialLiveHouseUser = (LiveHouseUser) bundle.getSerializable("official-user");
            // Creating the presenter before the follow listener is attached below lets onClick
            // reach it.
            setPresenter(new OfficialHostProfileDialogPresentImpl(getActivity(), this, officialLiveHouseUser, lifecycle()));
            officialHostProfileDialogPresent.startLoadProfileData();
            bindUserInfo();
        }
        binding.followBtn.setOnClickListener(this);
    }

    @Override
    public void setFollowingStatus(boolean isFollowed) {
        // Storing the flag here keeps the next tap in step with what the button displays.
        following = isFollowed;
        if (isFollowed) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_profile_following);
            if (drawable != null) {
                binding.followBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            }
            binding.followBtn.setText(Util.getText(R.string.following));
            // The followed state uses the flat style with elevation 0; the unfollowed branch
            // raises the button by 6dp. A null drawable leaves the previous icon in place.
            binding.followBtn.setBackgroundResource(R.drawable.bt_not_followed);
            Util.setElevation(binding.followBtn, 0);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_profile_follow);
            if (drawable != null) {
                binding.followBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            }
            binding.followBtn.setText(Util.getText(R.string.follow));
            binding.followBtn.setBackgroundResource(R.drawable.bt_followed);
            Util.setElevation(binding.followBtn, Util.getPxFromDp(6));
        }
    }

    public void setPresenter(OfficialHostProfileDialogContact$Presenter presenter) {
        // Because of the cast, only an OfficialHostProfileDialogPresentImpl can be passed; any
        // other Presenter throws ClassCastException.
        officialHostProfileDialogPresent = (OfficialHostProfileDialogPresentImpl) presenter;
    }

    @Override
    public void startFollowing() {
        // Dims and disables the button while a follow or unfollow request runs, so repeated taps
        // cannot start a second request.
        binding.followBtn.setAlpha(0.8f);
        binding.followBtn.setEnabled(false);
    }

    @Override
    public void updateFansCount(int fansCount) {
        binding.officialFansCount.setText(String.valueOf(fansCount));
    }
}
