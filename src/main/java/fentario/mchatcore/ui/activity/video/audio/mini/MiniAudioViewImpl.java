/*
 * Renders the mini audio panel: a collapsed strip with the host avatar and small avatars of
 * occupied seats, and an expanded three-column grid of seats that ends in a rescale tile. bindView
 * must run first, since it inflates the two sub-layouts into their containers and creates the
 * bindings and adapter that every other method uses. Clicks on the panel, the arrow, the host
 * avatar and the rescale tile go to the presenter, which answers through setExpandMode, setHostUI,
 * update and showHostMuteIcon. Taps on seats in the grid post a room-mode change event instead of
 * going to the presenter.
 */
package fentario.mchatcore.ui.activity.video.audio.mini;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.audio.AudioStreamInfo;
import fentario.mchatcore.ui.activity.video.audio.listener.MiniAudioListener;
import fentario.mchatcore.ui.activity.video.audio.listener.OperateMicListener;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;
import fentario.rings.databinding.AudioMiniLayoutBinding;
import fentario.rings.databinding.AudioMiniLayoutLargerBinding;
import fentario.rings.databinding.AudioMiniLayoutSmallerBinding;

import org.greenrobot.eventbus.EventBus;

public class MiniAudioViewImpl implements MiniAudioContract.View, OperateMicListener, View.OnClickListener {

    private Context context;
    /**
     * Root panel binding; the two bindings below wrap layouts inflated into its guests and host
     * containers.
     */
    private AudioMiniLayoutBinding binding;
    private AudioMiniLayoutLargerBinding largerBinding;
    private AudioMiniLayoutSmallerBinding smallerBinding;

    private AudioAdapter audioAdapter;
    /**
     * Backing list shared with audioAdapter; update refills it in place, so it must not be
     * reassigned after bindView.
     */
    private List<AudioStreamInfo> audioStreamInfos;
    private MiniAudioListener miniAudioListener;


    private MiniAudioContract.Presenter miniAudioPresenter;

    @Override
    public void setPresenter(MiniAudioContract.Presenter presenter){
        this.miniAudioPresenter = presenter;
    }


    public MiniAudioViewImpl(Context context){
        this.context = context;
    }

    private void updateFrameEffect() {
        // When the layout has no effect frame view, this binding field is null and the method does
        // nothing.
        if (binding.micEffectFrame == null) {
            return;
        }
        UserManager.getInstance().getUser();
        String avatarFrameEffectUrl = "";
        boolean dontHaveEffect = TextUtils.isEmpty(avatarFrameEffectUrl);
        binding.micEffectFrame.setVisibility(dontHaveEffect ? View.GONE : View.VISIBLE);
        if (binding.micEffectFrame.getVisibility() == View.VISIBLE) {
            FrescoProxy.autoPlayAnimation(binding.micEffectFrame, avatarFrameEffectUrl);
        } else {
            FrescoProxy.clearImage(binding.micEffectFrame);
        }
    }

    private void updateThumbnailUI(List<AudioStreamInfo> audioStreamInfos) {
        // The presenter's rule decides who counts: connected or muted seats. An empty result hides
        // the thumbnail strip.
        ArrayList<UserBean> connectedUsers = miniAudioPresenter.getConnectedUsers(audioStreamInfos);
        smallerBinding.forMoreAvatar.setVisibility(connectedUsers.size() > 0 ? View.VISIBLE : View.GONE);
        smallerBinding.forMoreAvatar.showAvatars(connectedUsers);
    }


    @Override
    public void bindView(View rootView){

        binding = AudioMiniLayoutBinding.bind(rootView);

        //GuestsContainer
        View larger = LayoutInflater.from(context).inflate(R.layout.audio_mini_layout_larger, binding.guestsAvatarContainer, true);
        largerBinding = AudioMiniLayoutLargerBinding.bind(larger);

        //Host Avatar Container
        View smaller = LayoutInflater.from(context).inflate(R.layout.audio_mini_layout_smaller, binding.hostAvatarContainer, true);
        smallerBinding = AudioMiniLayoutSmallerBinding.bind(smaller);


        //List of 9 guests
        audioStreamInfos = new ArrayList<>(9);
        audioAdapter = new AudioAdapter(context, R.layout.live_mic_mini_item, audioStreamInfos);
        // The adapter sends seat and rescale-tile taps back to this view.
        audioAdapter.setOperateMicListener(this);
        largerBinding.micsRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        largerBinding.micsRecyclerView.setAdapter(audioAdapter);

        updateFrameEffect();

        // The panel tap expands, the arrow toggles and the host avatar opens the profile; onClick
        // tells them apart by view id.
        binding.miniAudioLayout.setOnClickListener(this);
        smallerBinding.arrowIcon.setOnClickListener(this);
        smallerBinding.hostAvatar.setOnClickListener(this);

    }

    //Methods
    @Override
    public void checkForImmersionMode() {
        // Hides the whole panel while the live screen is in immersion mode and shows it otherwise;
        // the presenter calls this when an immersion change event arrives.
        if(LiveStateManager.getInstance().isImmersionMode())
            binding.miniAudioLayout.setVisibility(View.GONE);
        else
            binding.miniAudioLayout.setVisibility(View.VISIBLE);
    }

    //Events
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mini_audio_layout) {
            miniAudioPresenter.onMiniAudioClick();

        } else if (id == R.id.arrow_icon) {
            miniAudioPresenter.rescaleContainer();

        } else if (id == R.id.host_avatar) {
            miniAudioPresenter.onHostAvatarClick();
        }
    }

    @Override
    public void onMicClick(View view, AudioStreamInfo audioStreamInfo) {
        // Each seat tap posts the same room-mode change on the default EventBus, whatever seat was
        // tapped.
        EventBus.getDefault().post(new EBLiveEvent.ChangeLiveRoomMode(2));
    }

    @Override
    public void onRescaleClick(View view) {
        // The rescale tile at the end of the grid toggles the size the same way as the arrow icon.
        miniAudioPresenter.rescaleContainer();

    }

    @Override
    public void setExpandMode(boolean expandMode, boolean hasConnectedUsers) {
        if(expandMode){
            // Expanded: the grid is shown, the thumbnails are hidden and the arrow points down.
            largerBinding.micsRecyclerView.setVisibility(View.VISIBLE);
            smallerBinding.forMoreAvatar.setVisibility(View.GONE);
            smallerBinding.arrowIcon.setImageResource(R.drawable.ic_mini_audio_arrow_down);

            // INVISIBLE rather than GONE keeps the host container's space in the layout while it
            // is hidden.
            binding.hostAvatarContainer.setVisibility(View.INVISIBLE);

            // Disabled so the hidden avatar cannot take taps.
            smallerBinding.hostAvatar.setClickable(false);

        }else{
            largerBinding.micsRecyclerView.setVisibility(View.GONE);

            smallerBinding.arrowIcon.setImageResource(R.drawable.ic_mini_audio_arrow_up);

            // Thumbnails come back only if some seat is connected or muted.
            smallerBinding.forMoreAvatar.setVisibility(hasConnectedUsers ? View.VISIBLE : View.GONE);

            binding.hostAvatarContainer.setVisibility(View.VISIBLE);
            smallerBinding.hostAvatar.setClickable(true);
        }
    }

    @Override
    public void setHostUI(StreamInfo hostInfo) {
        // hostInfo must be non-null; the presenter passes the stream stored by updateSession.
        FrescoProxy.displayImage(smallerBinding.hostAvatar, hostInfo.getProfileUrl());
        FrescoProxy.autoPlayImageRes(smallerBinding.hostAvatarStatusAnim, R.drawable.live_animated_status_bars);
    }

    @Override
    public void setMiniAudioListener(MiniAudioListener miniAudioListener) {
        this.miniAudioListener = miniAudioListener;
    }

    @Override
    public void showHostMuteIcon(boolean isMicEnable){
        // An enabled mic hides both the mute icon and the dimming mask; a disabled one shows both.
        smallerBinding.hostMicMuteIcon.setVisibility(isMicEnable ? View.GONE : View.VISIBLE);
        smallerBinding.hostMask.setVisibility(isMicEnable ? View.GONE : View.VISIBLE);
    }



    @Override
    public void update(List<AudioStreamInfo> audioStreamInfoList) {
        audioStreamInfos.clear();
        audioStreamInfos.addAll(audioStreamInfoList);
        // A placeholder entry is appended last so the grid ends in a rescale tile; for 8 seats the
        // grid holds 9 items, filling three rows of three.
        audioStreamInfos.add(AudioStreamInfo.NonAudioStreamInfo.build());
        audioAdapter.notifyDataSetChanged();
        // Thumbnails use the incoming list, so the placeholder never reaches getConnectedUsers.
        updateThumbnailUI(audioStreamInfoList);
    }


    /**
     * Binds each grid item; the rescale placeholder and real seats share one item layout that has
     * two alternative sections.
     */
    protected static class AudioAdapter extends CommonAdapter<AudioStreamInfo> {
        private OperateMicListener operateMicListener;

        public AudioAdapter(Context context, int layoutId, List<AudioStreamInfo> datas) {
            super(context, layoutId, datas);
        }

        public void setOperateMicListener(OperateMicListener operateMicListener) {
            this.operateMicListener = operateMicListener;
        }


        @Override
        protected void convert(ViewHolder holder, AudioStreamInfo audioStreamInfo, int position) {
            final ConstraintLayout mic_layout = holder.getView(R.id.mic_layout);
            final ConstraintLayout rescale_layout = holder.getView(R.id.rescale_layout);

            // The placeholder shows only the rescale section and skips all seat binding.
            if(AudioStreamInfo.isNonAudioStreamInfo(audioStreamInfo)) {
                mic_layout.setVisibility(View.GONE);
                rescale_layout.setVisibility(View.VISIBLE);

                UIUtil.bindClickOn(rescale_layout, v -> operateMicListener.onRescaleClick(v));
                return;
            }
            else {
                // The seat section is shown again because a recycled holder may last have shown
                // the placeholder.
                mic_layout.setVisibility(View.VISIBLE);
                rescale_layout.setVisibility(View.GONE);
            }


            ConstraintLayout mic_content = holder.getView(R.id.mic_content);
            View mask = holder.getView(R.id.mask);
            SimpleDraweeView mic_avatar = holder.getView(R.id.mic_avatar);
            SimpleDraweeView mic_avatar_bg = holder.getView(R.id.mic_avatar_bg);
            ImageView member_club_icon = holder.getView(R.id.member_club_icon);
            ImageView mic_icon = holder.getView(R.id.mic_icon);
            ImageView mic_mute_icon = holder.getView(R.id.mic_mute_icon);

            audioStreamInfo.isClubSet();

            UIUtil.bindClickOn(mic_layout, v->operateMicListener.onMicClick(v, audioStreamInfo));

            // All seat sub-views are reset before the state branches, since holders are reused and
            // would otherwise keep a previous seat's mask, mute icon or avatar.
            mask.setVisibility(View.GONE);
            member_club_icon.setVisibility(View.GONE);
            mic_mute_icon.setVisibility(View.GONE);
            mic_icon.setVisibility(View.VISIBLE);
            mic_avatar.setVisibility(View.GONE);
            mic_avatar_bg.setVisibility(View.GONE);


            // Branches are tried in order and the first match wins: idle, locked, connected,
            // muted. A seat matching none keeps the reset visibility, with only the mic icon
            // shown.
            if (audioStreamInfo.isIdle()) {
                mic_icon.setImageResource(R.drawable.ic_audio_normal_small);
                FrescoProxy.clearImage(mic_avatar);
                FrescoProxy.clearImage(mic_avatar_bg);

            }
            else if(audioStreamInfo.isLocked()) {
                // Locked seats look the same as idle ones here.
                mic_icon.setImageResource(R.drawable.ic_audio_normal_small);
                FrescoProxy.clearImage(mic_avatar);
                FrescoProxy.clearImage(mic_avatar_bg);

            }else if (audioStreamInfo.isConnected()) {
                // With the incognito privilege on, a placeholder face and a dark backdrop replace
                // the user's avatar.
                if (audioStreamInfo.isOpenIncognitoPrivilege()) {
                    FrescoProxy.displayImageRes(mic_avatar, R.drawable.img_mystery_person_m);
                    FrescoProxy.displayImageRes(mic_avatar_bg, R.color.black_80_alpha);

                } else {
                    FrescoProxy.displayImage(mic_avatar, audioStreamInfo.getAvatar());
                    FrescoProxy.displayImage(mic_avatar_bg, audioStreamInfo.getAvatar());
                }
                mic_icon.setVisibility(View.GONE);
                mic_avatar.setVisibility(View.VISIBLE);
                mic_avatar_bg.setVisibility(View.VISIBLE);

                member_club_icon.setVisibility(View.GONE);

            }else if(audioStreamInfo.isMute()) {
                // Muted seats show the avatar like connected ones, plus the mute icon and the
                // mask.
                if (audioStreamInfo.isOpenIncognitoPrivilege()) {
                    FrescoProxy.displayImageRes(mic_avatar, R.drawable.img_mystery_person_m);
                    FrescoProxy.displayImageRes(mic_avatar_bg, R.color.black_80_alpha);

                } else {
                    FrescoProxy.displayImage(mic_avatar, audioStreamInfo.getAvatar());
                    FrescoProxy.displayImage(mic_avatar_bg, audioStreamInfo.getAvatar());
                }

                mic_icon.setVisibility(View.GONE);
                mic_avatar.setVisibility(View.VISIBLE);
                mic_avatar_bg.setVisibility(View.VISIBLE);
                mic_mute_icon.setVisibility(View.VISIBLE);
                mask.setVisibility(View.VISIBLE);
            }
        }
    }


}
