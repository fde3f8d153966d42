/*
 * Adapts the view binding generated for the audio room's top host-info layout to HostInfoBinding,
 * so callers can drive audio and video rooms through one interface. The constructor binds an
 * already inflated root, and each getter returns one view from that binding. Several of those
 * views come from nested included layouts: liveRoomPanelMode1 holds the avatar guard views and
 * record time, and liveRoomPanelMode2 holds the goods close button, product switch and
 * announcement. The binding is the only state, fixed at construction.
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
import fentario.rings.databinding.TopHostInfoInAudioRoomBinding;

public class HostInfoAudioBindingWrapper implements HostInfoBinding {
    private final TopHostInfoInAudioRoomBinding binding;

    public HostInfoAudioBindingWrapper(View root) {
        // The root must already contain this layout's views; a generated bind call throws if a
        // required view is missing.
        binding = TopHostInfoInAudioRoomBinding.bind(root);
    }

    public RTLMirrorImageView getBtnCloseLiveRoomWithGoods() {
        // This view and the product switch and announcement getters below all come from the second
        // panel include.
        return binding.liveRoomPanelMode2.btnCloseLiveRoomWithGoods;
    }

    public SimpleDraweeView getHostAvatarGuard() {
        return binding.liveRoomPanelMode1.hostAvatarGuard;
    }

    public ImageView getImgProductSwitch() {
        return binding.liveRoomPanelMode2.imgProductSwitch;
    }

    public LiveGoodsAnnouncementWidget getLiveGoodsAnnouncement() {
        return binding.liveRoomPanelMode2.liveGoodsAnnouncement;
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
        // Returns the view with this id inside the included avatar layout, whereas the video
        // wrapper returns that include's root.
        return binding.avatarDecorateLayout.avatarDecorateLayout;
    }


    public  FrameLayout getHostAvatarGuardContainer() {
        return binding.liveRoomPanelMode1.hostAvatarGuardContainer;
    }

    public SubscriptTextView getHostName() {
        return binding.hostName;
    }

    public TextView getViewerCount() {
        return binding.viewerCount;
    }

    public View getHostMuteIcon() {
        // The mute icon is an included layout, so its root view is returned as a plain View.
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
