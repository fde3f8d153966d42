/*
 * Adapts the view binding generated for the video room's top host-info layout to HostInfoBinding,
 * so callers can treat audio and video rooms alike. The constructor binds an already inflated
 * root, and each getter returns one view from it. Nested includes supply many of these:
 * liveRoomPanelMode1 holds the avatar guard views and record time, liveRoomPanelMode2 holds the
 * goods close button, announcement and product switch, and avatarDecorateLayout holds the avatar.
 * The binding is the only state, fixed at construction.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.mchatcore.ui.view.LiveGoodsAnnouncementWidget;
import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.rings.databinding.TopHostInfoInVideoRoomBinding;

public class HostInfoVideoBindingWrapper implements HostInfoBinding {
    private final TopHostInfoInVideoRoomBinding binding;

    public HostInfoVideoBindingWrapper(View root) {
        // The root must already contain this layout's views; a generated bind call throws if a
        // required view is missing.
        binding = TopHostInfoInVideoRoomBinding.bind(root);
    }

    public RTLMirrorImageView getBtnCloseLiveRoomWithGoods() {
        return binding.liveRoomPanelMode2.btnCloseLiveRoomWithGoods;
    }

    public LiveGoodsAnnouncementWidget getLiveGoodsAnnouncement() {
        return binding.liveRoomPanelMode2.liveGoodsAnnouncement;
    }

    public SimpleDraweeView getHostAvatarGuard() {
        return binding.liveRoomPanelMode1.hostAvatarGuard;
    }

    public ImageView getImgProductSwitch() {
        return binding.liveRoomPanelMode2.imgProductSwitch;
    }

    public SimpleDraweeView getHostAvatarGuardBorder() {
        return binding.liveRoomPanelMode1.hostGuardAvatarBorder;
    }

    public TextView getRecordTime() {
        return binding.liveRoomPanelMode1.recordTime;
    }

    public WaterLoadView getHostSpeak() {
        return binding.hostSpeak;
    }

    public SimpleDraweeView getIvHostAvatar() {
        return binding.avatarDecorateLayout.ivHostAvatar;
    }

    public AvatarDecorateLayout getAvatarDecorateLayout() {
        // Returns the included avatar layout's root itself, typed as AvatarDecorateLayout, unlike
        // the audio wrapper, which returns a view inside it.
        return binding.avatarDecorateLayout.getRoot();
    }

    public FrameLayout getHostAvatarGuardContainer() {
        return binding.liveRoomPanelMode1.hostAvatarGuardContainer;
    }

    public SubscriptTextView getHostName() {
        return binding.hostName;
    }

    public TextView getViewerCount() {
        return binding.viewerCount;
    }

    public View getHostMuteIcon() {
        // The mute icon is an included layout, so its root view is returned.
        return binding.hostMuteIcon.getRoot();
    }

    public HorizontalScrollView getRootScrollView() {
        return binding.rootScrollview;
    }

    public TextView getFollowBtn() {
        return binding.chatLayerFollow;
    }

    public ConstraintLayout getViewerText() {
        return binding.viewerText;
    }

}
