/*
 * Lists the host-info header views that both the audio-room and video-room layouts provide, typed
 * as their concrete widgets. Code that works with the header can use these getters without knowing
 * which generated binding backs them.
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

public interface HostInfoBinding {
    RTLMirrorImageView getBtnCloseLiveRoomWithGoods();

    SimpleDraweeView getHostAvatarGuard();

    ImageView getImgProductSwitch();

    LiveGoodsAnnouncementWidget getLiveGoodsAnnouncement();

    SimpleDraweeView getHostAvatarGuardBorder();

    TextView getRecordTime();

    WaterLoadView getHostSpeak();

    SimpleDraweeView getIvHostAvatar();

    AvatarDecorateLayout getAvatarDecorateLayout();

    FrameLayout getHostAvatarGuardContainer();

    SubscriptTextView getHostName();

    TextView getViewerCount();

    /**
     * Typed as a plain View because implementations return the root of an included layout.
     */
    View getHostMuteIcon();

    HorizontalScrollView getRootScrollView();

    TextView getFollowBtn();

    ConstraintLayout getViewerText();
}
