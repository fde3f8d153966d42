package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import androidx.annotation.DrawableRes;

import fentario.mchatcore.ui.activity.video.common.logic.AudioMicSettings;
import fentario.mchatcore.ui.activity.video.common.logic.CameraSettings;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Builds the menus of the live room's bottom panel. The tag names the action the panel runs on a
 * tap; "activite" carries the current on/off state of a switch menu.
 */
public class BottomPanelMenuFactory {

    public static final String TAG_GUEST_VIDEO = "guest_video";
    public static final String TAG_DUO_LIVE = "duolive_video";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_SHARE = "share";
    public static final String TAG_LOCK_ROOM = "lock_room";
    public static final String TAG_INVITE = "invite";
    public static final String TAG_RED_PACKET = "red_packet";
    public static final String TAG_PLAY_GROUND = "play_ground";
    public static final String TAG_MUTE = "mute";
    public static final String TAG_BEAUTY = "beauty";
    public static final String TAG_PROP = "prop";
    public static final String TAG_SWITCH_CAMERA = "switch cam";
    public static final String TAG_CAMERA = "camera";
    public static final String TAG_FLASH = "flash";

    private static BottomMenu menu(String tag, @DrawableRes int icon, String text, boolean active) {
        BottomMenu menu = new BottomMenu();
        menu.setTag(tag);
        menu.setMenuIconResId(icon);
        menu.setMenuText(text);
        menu.setActivite(active);
        return menu;
    }

    public static BottomMenu generateGuestVideoMenu() {
        BottomMenu menu = menu(TAG_GUEST_VIDEO, R.drawable.ico_function_send_guest_calls_active,
                Util.getText(R.string.send_guest_request), BottomMenuFlickerManager.getInstance().isGuestVideoMenuEnable());
        menu.setFlicker(BottomMenuFlickerManager.getInstance().isFlickerGuestMenu());
        return menu;
    }

    public static BottomMenu generateDuoLiveMenu() {
        BottomMenu menu = menu(TAG_DUO_LIVE, R.drawable.ic_video_match_normal, null, true);
        menu.setFlicker(BottomMenuFlickerManager.getInstance().isFlickerDuoLiveMenu());
        return menu;
    }

    public static BottomMenu generateMessageMenu() {
        BottomMenu menu = menu(TAG_MESSAGE, R.drawable.ic_video_messages_nromal, null, true);
        menu.setFlicker(BottomMenuFlickerManager.getInstance().isFlickerMessageMenu());
        return menu;
    }

    public static BottomMenu generateShareMenu() {
        return menu(TAG_SHARE, R.drawable.ic_video_share_normal, Util.getText(R.string.share_to), true);
    }

    /**
     * isLocked is the room's current private state; a tap switches it.
     */
    public static BottomMenu generateLockRoomMenu(boolean isLocked) {
        return menu(TAG_LOCK_ROOM, R.drawable.ic_lock_live_normal, null, isLocked);
    }

    public static BottomMenu generateInviteMenu() {
        return menu(TAG_INVITE, R.drawable.ic_profile_friend, Util.getText(R.string.invite_friends), true);
    }

    public static BottomMenu generateRedPacketMenu() {
        return menu(TAG_RED_PACKET, R.drawable.gift_pannel_red_packet, Util.getText(R.string.host_red_packet_tips), true);
    }

    public static BottomMenu generatePlayGroundMenu() {
        BottomMenu menu = menu(TAG_PLAY_GROUND, R.drawable.ic_game_play, Util.getText(R.string.game_title), true);
        menu.setFlicker(BottomMenuFlickerManager.getInstance().isFlickerPlayGroundMenu());
        return menu;
    }

    /**
     * Active while the mic is open; a tap mutes it.
     */
    public static BottomMenu generateMuteMenu() {
        boolean micOpen = AudioMicSettings.getInstance().isEnable();
        return menu(TAG_MUTE, micOpen ? R.drawable.ic_mute_live_gray : R.drawable.ic_mute_live,
                Util.getText(micOpen ? R.string.mute : R.string.unmute), micOpen);
    }

    public static BottomMenu generateBeautyeMenu() {
        return menu(TAG_BEAUTY, R.drawable.ic_tab_beauty, Util.getText(R.string.zego_effect_beauty), true);
    }

    public static BottomMenu generatePropMenu() {
        return menu(TAG_PROP, R.drawable.ic_tab_sticker_normal_live, null, true);
    }

    public static BottomMenu generateSwitchCameraMenu() {
        return menu(TAG_SWITCH_CAMERA, R.drawable.ic_mode_switch_camera, null, BottomMenuFlickerManager.getInstance().isUseFrontCamera());
    }

    public static BottomMenu generateCameraEnableMenu() {
        boolean cameraOn = CameraSettings.getInstance().isEnable();
        return menu(TAG_CAMERA, cameraOn ? R.drawable.ic_on_camera_live : R.drawable.ic_off_camera_live, null, cameraOn);
    }

    public static BottomMenu generateFlashMenu() {
        return menu(TAG_FLASH, R.drawable.lightbg, null, BottomMenuFlickerManager.getInstance().isFlashOn());
    }
}
