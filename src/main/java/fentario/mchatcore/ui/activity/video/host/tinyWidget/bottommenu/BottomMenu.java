package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import androidx.annotation.DrawableRes;

import lombok.Data;

@Data
public class BottomMenu {
    @DrawableRes
    int menuIconResId;
    /**
     * Text shown under the icon.
     */
    String menuText;
    //true active  false
    boolean activite;
    /**
     * guest_video  guest_audio  duolive_video duolive_audio duolive_invite duolive_msg duolive_layout live_video live_audio
     * topic challenge auction more for current menu in live room play ground
     * dicerace lucky undercover for play game list
     * for video playground
     * photo switch cam flash minimize
     * for audio playground
     * set_micro bluetooth
     * close for guest playground
     * close10 delete40
     * undercover_reveal  undercover_end   finish for game playground
     * follow profile
     * audio_effect set_bgm
     * hb_prank 刷礼物惩罚
     * hb_punishment 离线惩罚
     * buy
     * sharepk  settings  beauty
     */
    String tag;
    //for : menu state flicker, such as guest is waiting to acceptPlayground lick in phone
    boolean flicker;
    /**
     * Used together with flicker when the menu is blinking.
     */
    String  flickerColor;
}
