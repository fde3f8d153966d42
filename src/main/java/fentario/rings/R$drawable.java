package fentario.rings;

/**
 * Holds drawable resource IDs as plain ints for lookup through the Android resource system. The
 * class is abstract, so it cannot be instantiated directly; its members are only static fields
 * read by name. The fields are static but not final, so their values are not compile-time
 * constants. Java therefore rejects them as switch case labels, and every use reads the field at
 * run time. Because they are writable, an assignment anywhere in the process changes the ID that
 * every later reader sees.
 */
public abstract class R$drawable {

    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. For example, 0x7f08077b splits into package 0x7f, type 0x08 and entry
     * 0x077b, which is 1915. Every field here shares the 0x7f08 prefix, so they differ only in the
     * entry index.
     */
    public static int ic_member_tops4=0x7f08077b;
    public static int ic_memberblank=0x7f08077c;
    public static int ic_memberclub_2=0x7f08077d;
    public static int ic_memberclub_icon=0x7f08077e;
    public static int ic_memberclub_icon_profile=0x7f08077f;
    public static int ic_membership_arrow=0x7f080780;
    public static int ic_membership_done=0x7f080781;
    public static int ic_messages_block=0x7f080782;
    public static int ic_messages_failed=0x7f080783;
    public static int ic_messages_follow_del=0x7f080784;
    public static int ic_messages_ignore=0x7f080785;
    public static int ic_messages_ignore_disable=0x7f080786;
    public static int ic_messages_more=0x7f080787;
    public static int ic_messages_newmessage=0x7f080788;
    public static int ic_messageslist_disablemessage=0x7f080789;
    public static int ic_messageslist_failed=0x7f08078a;
    public static int ic_messageslist_sending=0x7f08078b;
    public static int ic_mini_audio_arrow_down=0x7f08078c;
    public static int ic_mini_audio_arrow_up=0x7f08078d;
    public static int ic_minify_guest_video=0x7f08078e;
    public static int ic_mode_switch_camera=0x7f08078f;
    public static int ic_more_normal=0x7f080790;
    public static int ic_more_pressed=0x7f080791;
    /**
     * The _ar and _en names are separate IDs with distinct values, 0x0792 and 0x0793. Choosing
     * between them is left to the caller; the class itself picks neither.
     */
    public static int ic_more_shopping_reward_ar=0x7f080792;
    public static int ic_more_shopping_reward_en=0x7f080793;
    /**
     * The entry index jumps here from 0x0793 to 0x0798. No field in this class holds 0x7f080794
     * through 0x7f080797, so an ID must never be derived from its neighbour by adding one. Always
     * refer to a drawable through its named field.
     */
    public static int ic_mute_live=0x7f080798;
    public static int ic_mute_live_gray=0x7f080799;
    public static int ic_my_qr_code_circle_white=0x7f08079a;
    public static int ic_my_qr_dark_grey=0x7f08079b;
    public static int ic_mycollection=0x7f08079c;
    public static int ic_mystery=0x7f08079d;
    public static int ic_name=0x7f08079e;
    public static int ic_navigation_done=0x7f08079f;
    public static int ic_navigation_search=0x7f0807a0;
    public static int ic_new=0x7f0807a1;
    public static int ic_new_done=0x7f0807a2;
    public static int ic_new_sticker=0x7f0807a3;
    public static int ic_no_contacts=0x7f0807a4;
    public static int ic_no_profile_pictures=0x7f0807a5;
    public static int ic_normal=0x7f0807a6;
    public static int ic_notification=0x7f0807a7;
    public static int ic_notification_white=0x7f0807a8;
    public static int ic_notify=0x7f0807a9;
    public static int ic_notify_done=0x7f0807aa;
    public static int ic_num_done_level=0x7f0807ab;
    public static int ic_numberpeople=0x7f0807ac;
    public static int ic_off_camera=0x7f0807ad;
    public static int ic_off_camera_live=0x7f0807ae;
    public static int ic_off_camera_live_guestvideo=0x7f0807af;
    public static int ic_old_task_return=0x7f0807b0;
    public static int ic_on_camera=0x7f0807b1;
    public static int ic_on_camera_live=0x7f0807b2;
    public static int ic_on_camera_live_guestvideo=0x7f0807b3;
    public static int ic_partner=0x7f0807b4;
    public static int ic_pendulum_pink_slimx3=0x7f0807b5;
    /**
     * The _normal_b and _pressed_b pair sits at 0x07b6 and 0x07b7. The two states are two
     * resources, not one resource with a state flag.
     */
    public static int ic_phone_normal_b=0x7f0807b6;
    public static int ic_phone_pressed_b=0x7f0807b7;
    public static int ic_photo_default=0x7f0807b8;
    public static int ic_photo_default_bigger=0x7f0807b9;
    public static int ic_photo_lock=0x7f0807ba;
    public static int ic_photo_not_selected=0x7f0807bb;
    public static int ic_photo_selected=0x7f0807bc;
    public static int ic_pk_btn_follow_host=0x7f0807bd;
    public static int ic_pk_followed_each=0x7f0807be;
    public static int ic_pk_opponent_mute_off=0x7f0807bf;
    public static int ic_pk_opponent_mute_on=0x7f0807c0;
    public static int ic_play=0x7f0807c1;
    public static int ic_play_l_white=0x7f0807c2;
    /**
     * Another jump, from 0x07c2 to 0x07c7. Adding one to ic_play_l_white gives 0x7f0807c3, which
     * matches no field here. This is why arithmetic across neighbouring names is unsafe.
     */
    public static int ic_poing_rotate=0x7f0807c7;
    public static int ic_premium=0x7f0807c8;
    public static int ic_premium_locked=0x7f0807c9;
    public static int ic_privilege=0x7f0807ca;
    public static int ic_prize_money_bg=0x7f0807cb;
    public static int ic_product_back=0x7f0807cc;
    public static int ic_product_btn_back=0x7f0807cd;
    public static int ic_product_gift_card=0x7f0807ce;
    public static int ic_product_select_no=0x7f0807cf;
    public static int ic_product_select_yes=0x7f0807d0;
    public static int ic_profile_arrow=0x7f0807d1;
    public static int ic_profile_chat=0x7f0807d2;
    public static int ic_profile_exit=0x7f0807d3;
    public static int ic_profile_follow=0x7f0807d4;
    public static int ic_profile_following=0x7f0807d5;
    public static int ic_profile_following1=0x7f0807d6;
    public static int ic_profile_friend=0x7f0807d7;
    public static int ic_profile_friend1=0x7f0807d8;
    public static int ic_profile_gift=0x7f0807d9;
    public static int ic_profile_live_indicator=0x7f0807da;
    public static int ic_profile_more=0x7f0807db;
    public static int ic_profile_more_black=0x7f0807dc;
    public static int ic_profile_report=0x7f0807dd;
    public static int ic_pwd_select=0x7f0807de;
    public static int ic_radar=0x7f0807df;
    public static int ic_re_fb=0x7f0807e0;
    public static int ic_re_gm=0x7f0807e1;
    public static int ic_re_ig=0x7f0807e2;
    public static int ic_re_mb=0x7f0807e3;
    public static int ic_re_tw=0x7f0807e4;
    public static int ic_rectangle_dark_grey=0x7f0807e5;
    public static int ic_rectangle_grey=0x7f0807e6;
    public static int ic_recycle=0x7f0807e7;
    public static int ic_referralcode=0x7f0807e8;
    public static int ic_remind=0x7f0807e9;
    public static int ic_remove_photo=0x7f0807ea;
    public static int ic_report=0x7f0807eb;
    public static int ic_report_check_box=0x7f0807ec;
    public static int ic_report_check_box_selected=0x7f0807ed;
    public static int ic_revolve=0x7f0807ee;
    public static int ic_reward_coin_s=0x7f0807ef;
    public static int ic_reward_local=0x7f0807f0;
    public static int ic_reward_not_data=0x7f0807f1;
    public static int ic_reward_pink=0x7f0807f2;
    public static int ic_reward_recharge_gift=0x7f0807f3;
    public static int ic_reward_successfully=0x7f0807f4;
    public static int ic_rewards=0x7f0807f5;
    public static int ic_rewards_coins=0x7f0807f6;
    public static int ic_rewards_diamond=0x7f0807f7;
    public static int ic_rules_alert=0x7f0807f8;
    public static int ic_rules_dollar=0x7f0807f9;
    public static int ic_rules_gamepad=0x7f0807fa;
    public static int ic_rules_gift=0x7f0807fb;
    public static int ic_rules_star=0x7f0807fc;
    public static int ic_rules_timer=0x7f0807fd;
    public static int ic_rules_timer_ai=0x7f0807fe;
    public static int ic_rules_trophy=0x7f0807ff;
    public static int ic_sale=0x7f080800;
    public static int ic_saveup=0x7f080801;
    public static int ic_scan_qr=0x7f080802;
    public static int ic_search=0x7f080803;
    /**
     * The index skips 0x0804, going from ic_search at 0x0803 straight to 0x0805. Names that look
     * adjacent in the list do not imply adjacent values.
     */
    public static int ic_search_personal=0x7f080805;
    public static int ic_see_all_backward=0x7f080806;
    public static int ic_see_all_forward=0x7f080807;
    public static int ic_select_product_back=0x7f080808;
    public static int ic_select_product_glow=0x7f080809;
    public static int ic_select_product_glow2=0x7f08080a;
    public static int ic_selected_green=0x7f08080b;
    public static int ic_selecttag=0x7f08080c;
    public static int ic_send_gift_uv=0x7f08080d;
    public static int ic_send_white_18dp=0x7f08080e;
    public static int ic_serach_white=0x7f08080f;
    public static int ic_settiings_about=0x7f080810;
    public static int ic_settiings_add_people=0x7f080811;
    public static int ic_settiings_help=0x7f080812;
    public static int ic_settiings_language=0x7f080813;
    public static int ic_settiings_login_account=0x7f080814;
    public static int ic_settiings_notifications=0x7f080815;
    public static int ic_settiings_privacy=0x7f080816;
    public static int ic_settiings_rate_us=0x7f080817;
    public static int ic_settiings_store=0x7f080818;
    public static int ic_settings_live_preview=0x7f080819;
    public static int ic_settings_manageaccount=0x7f08081a;
    public static int ic_share_banner=0x7f08081b;
    public static int ic_share_fb=0x7f08081c;
    public static int ic_share_loops=0x7f08081d;
    public static int ic_share_more=0x7f08081e;
    public static int ic_share_more_drab=0x7f08081f;
    public static int ic_share_snapchat=0x7f080820;
    public static int ic_share_system_fb=0x7f080821;
    public static int ic_share_system_more=0x7f080822;
    public static int ic_share_system_qq=0x7f080823;
    public static int ic_share_system_qzone=0x7f080824;
    public static int ic_share_system_sm=0x7f080825;
    public static int ic_share_system_tw=0x7f080826;
    public static int ic_share_system_url=0x7f080827;
    public static int ic_share_system_wb=0x7f080828;
    public static int ic_share_system_wc=0x7f080829;
    public static int ic_share_system_wcfr=0x7f08082a;
    public static int ic_share_system_wp=0x7f08082b;
    public static int ic_share_tw=0x7f08082c;
    public static int ic_share_upcoming=0x7f08082d;
    public static int ic_share_wechat=0x7f08082e;
    public static int ic_shop_normal=0x7f08082f;
    public static int ic_shop_voucher_lottery_btn_close=0x7f080830;
    public static int ic_shop_voucher_lottery_btn_close_result=0x7f080831;
    /**
     * A further _ar and _en pair, 0x0832 and 0x0833. As with the other pairs, both are ordinary
     * fields with no link between them beyond their names.
     */
    public static int ic_shop_voucher_lottery_spinner_node_spin_ar=0x7f080832;
    public static int ic_shop_voucher_lottery_spinner_node_spin_en=0x7f080833;
    public static int ic_special_profile=0x7f080834;
    public static int ic_spin=0x7f080835;
    public static int ic_spin_1=0x7f080836;
    public static int ic_spin_bg=0x7f080837;
    public static int ic_spin_center_bg=0x7f080838;
    public static int ic_spin_coin=0x7f080839;
    public static int ic_spin_divide=0x7f08083a;
    public static int ic_spin_expired=0x7f08083b;
    public static int ic_spin_expired_0=0x7f08083c;
    public static int ic_spin_fireworks_loop=0x7f08083d;
    public static int ic_spin_green=0x7f08083e;
    public static int ic_spin_new_user=0x7f08083f;
    public static int ic_spin_new_user_content=0x7f080840;
    public static int ic_spin_new_user_divide=0x7f080841;
    public static int ic_spin_old_user=0x7f080842;
    public static int ic_spin_prize_1=0x7f080843;
    public static int ic_spin_prize_2=0x7f080844;
    public static int ic_spin_static=0x7f080845;
    public static int ic_spin_subtitle=0x7f080846;
    public static int ic_spin_subtitle_2=0x7f080847;
    public static int ic_spin_task_done=0x7f080848;
    public static int ic_spin_top_flag=0x7f080849;
    public static int ic_spin_yellow_s=0x7f08084a;
    public static int ic_splash3=0x7f08084b;
    public static int ic_splash_icon=0x7f08084c;
    public static int ic_splash_logo=0x7f08084d;
    public static int ic_staitc_free=0x7f08084e;
    public static int ic_startlive=0x7f08084f;
    public static int ic_static_free_resized=0x7f080850;
    public static int ic_sticker=0x7f080851;
    public static int ic_sticker_recent=0x7f080852;
    public static int ic_stop=0x7f080853;
    public static int ic_stop_l_white=0x7f080854;
    public static int ic_store_item_style_hot=0x7f080855;
    public static int ic_strangers=0x7f080856;
    public static int ic_strong=0x7f080857;
    public static int ic_swipe_auto_video=0x7f080858;
    public static int ic_swipe_click_effect=0x7f080859;
    public static int ic_swipe_click_tap_play=0x7f08085a;
    public static int ic_swipe_game=0x7f08085b;
    public static int ic_swipe_game_anim=0x7f08085c;
    public static int ic_swipe_guide_swipe=0x7f08085d;
    public static int ic_swipe_guide_text=0x7f08085e;
    public static int ic_swipe_land_rotate_amin=0x7f08085f;
    public static int ic_swipe_land_scroll_amin=0x7f080860;
    public static int ic_swipe_not_collect=0x7f080861;
    public static int ic_swipe_not_like=0x7f080862;
    public static int ic_swipe_play_game=0x7f080863;
    public static int ic_swipe_return=0x7f080864;
    public static int ic_swipe_share=0x7f080865;
    public static int ic_swipe_tap_play=0x7f080866;
    public static int ic_swipe_tap_play_ar=0x7f080867;
    public static int ic_swipe_tap_play_land=0x7f080868;
    public static int ic_swipe_tap_play_land_ar=0x7f080869;
    public static int ic_swipe_yes_collect=0x7f08086a;
    public static int ic_swipe_yes_like=0x7f08086b;
    public static int ic_switch_titile=0x7f08086c;
    public static int ic_sync_black_18dp=0x7f08086d;
    public static int ic_tab_beauty=0x7f08086e;
    public static int ic_tab_sticker=0x7f08086f;
    public static int ic_tab_sticker_normal_live=0x7f080870;
    public static int ic_tag_unselected=0x7f080871;
    public static int ic_tags_video=0x7f080872;
    public static int ic_task1_close=0x7f080873;
    public static int ic_task1_gift_card_active=0x7f080874;
    public static int ic_task1_gift_card_expired=0x7f080875;
    public static int ic_task1_gift_card_urgent=0x7f080876;
    public static int ic_task1_warning_triangle=0x7f080877;
    public static int ic_task_details=0x7f080878;
    public static int ic_task_finished=0x7f080879;
    public static int ic_task_statu_6=0x7f08087a;
    public static int ic_text_fille_cross_grey=0x7f08087b;
    public static int ic_tipbubble=0x7f08087c;
    public static int ic_tipicon=0x7f08087d;
    public static int ic_tips_chat=0x7f08087e;
    public static int ic_title_broadcast_none=0x7f08087f;
    public static int ic_title_loops_none=0x7f080880;
    public static int ic_titlehistory_coins=0x7f080881;
    public static int ic_titlehistory_diamond=0x7f080882;
    public static int ic_toggle_game_fullscreen_selector=0x7f080883;
    public static int ic_topfans_1=0x7f080884;
    public static int ic_topfans_2=0x7f080885;
    public static int ic_topfans_3=0x7f080886;
    public static int ic_topfans_bg_num1=0x7f080887;
    public static int ic_topfans_bg_num2=0x7f080888;
    public static int ic_topfans_bg_num3=0x7f080889;
    public static int ic_topfans_num1=0x7f08088a;
    public static int ic_topfans_num2=0x7f08088b;
    public static int ic_topfans_num3=0x7f08088c;
    public static int ic_topsupporter_none=0x7f08088d;
    public static int ic_topsupporters_darkgrey=0x7f08088e;
    public static int ic_topup_disclosure_arrow=0x7f08088f;
    public static int ic_totalincome=0x7f080890;
    public static int ic_trophy_white=0x7f080891;
    public static int ic_unblock=0x7f080892;
    public static int ic_uncheckbox=0x7f080893;
    public static int ic_unselect_grey=0x7f080894;
    public static int ic_up_arrow=0x7f080895;
    public static int ic_up_arrow_disable=0x7f080896;
    public static int ic_up_arrow_location=0x7f080897;
    public static int ic_up_triangle=0x7f080898;
    public static int ic_user_guide_click_hint=0x7f080899;
    public static int ic_v_official=0x7f08089a;
    public static int ic_verify_exit=0x7f08089b;
    public static int ic_verify_low=0x7f08089c;
    public static int ic_video_diamond=0x7f08089d;
    public static int ic_video_diamond_disable=0x7f08089e;
    public static int ic_video_exit_normal=0x7f08089f;
    public static int ic_video_golivetime=0x7f0808a0;
    /**
     * The _normal, _pressed and _focus variants from here through line 301 each have their own ID.
     * Swapping an icon's state means passing a different int, never changing the one already
     * passed.
     */
    public static int ic_video_match_end_normal=0x7f0808a1;
    public static int ic_video_match_end_pressed=0x7f0808a2;
    public static int ic_video_match_focus=0x7f0808a3;
    public static int ic_video_match_normal=0x7f0808a4;
    public static int ic_video_match_pressed=0x7f0808a5;
    public static int ic_video_messages_nromal=0x7f0808a6;
    public static int ic_video_messages_pressed=0x7f0808a7;
    public static int ic_video_share_normal=0x7f0808a8;
    public static int ic_voice_button_focus=0x7f0808a9;
    public static int ic_voice_button_normal=0x7f0808aa;
    public static int ic_voice_focus=0x7f0808ab;
    public static int ic_voice_loading_other=0x7f0808ac;
    public static int ic_voice_normal=0x7f0808ad;
    public static int ic_voice_play=0x7f0808ae;
    public static int ic_voice_play_general=0x7f0808af;
    public static int ic_voice_play_other=0x7f0808b0;
    public static int ic_voice_stop=0x7f0808b1;
    public static int ic_voice_stop_general=0x7f0808b2;
    public static int ic_voice_stop_other=0x7f0808b3;
    public static int ic_wallet_claim=0x7f0808b4;
    public static int ic_wallet_green=0x7f0808b5;
    public static int ic_wallet_green_2x=0x7f0808b6;
    public static int ic_watch_num=0x7f0808b7;
    public static int ic_weak=0x7f0808b8;
    public static int ic_white_close=0x7f0808b9;
    public static int ic_yellow_pendulum=0x7f0808ba;
    public static int ic_yellow_spin_m=0x7f0808bb;
    /**
     * The _normal and _selected names from here through line 339 are distinct IDs, each pair one
     * index apart. A view that shows a state change has to be given the other field's value;
     * nothing in this class maps one state to the other.
     */
    public static int ic_zego_effect_beauty_rosy_normal=0x7f0808bc;
    public static int ic_zego_effect_beauty_rosy_selected=0x7f0808bd;
    public static int ic_zego_effect_beauty_sharpen_normal=0x7f0808be;
    public static int ic_zego_effect_beauty_sharpen_selected=0x7f0808bf;
    public static int ic_zego_effect_beauty_smooth_normal=0x7f0808c0;
    public static int ic_zego_effect_beauty_smooth_selected=0x7f0808c1;
    public static int ic_zego_effect_beauty_whiten_normal=0x7f0808c2;
    public static int ic_zego_effect_beauty_whiten_selected=0x7f0808c3;
    public static int ic_zego_effect_cancel=0x7f0808c4;
    public static int ic_zego_effect_color_intensity_normal=0x7f0808c5;
    public static int ic_zego_effect_color_intensity_selected=0x7f0808c6;
    public static int ic_zego_effect_color_lip_normal=0x7f0808c7;
    public static int ic_zego_effect_color_lip_selected=0x7f0808c8;
    public static int ic_zego_effect_color_skin_tone_normal=0x7f0808c9;
    public static int ic_zego_effect_color_skin_tone_selected=0x7f0808ca;
    public static int ic_zego_effect_reset_normal=0x7f0808cb;
    public static int ic_zego_effect_reset_unable=0x7f0808cc;
    public static int ic_zego_effect_save=0x7f0808cd;
    public static int ic_zego_effect_seekbar_thumb_normal=0x7f0808ce;
    public static int ic_zego_effect_seekbar_thumb_pressed=0x7f0808cf;
    public static int ic_zego_effect_switch_off=0x7f0808d0;
    public static int ic_zego_effect_switch_on=0x7f0808d1;
    /**
     * Across the whole list, values rise in the same order as the names sort. For instance, icn_
     * follows ic_zego_, ico_ follows icn_, and icon_ follows ico_. Code that binary-searches these
     * IDs by name order would rely on that ordering. It holds only because the values are written
     * that way, so any added or renamed field must keep to it.
     */
    public static int icn_svip=0x7f0808d2;
    public static int icn_vip1=0x7f0808d3;
    public static int icn_vip2=0x7f0808d4;
    public static int icn_vip3=0x7f0808d5;
    public static int icn_vip4=0x7f0808d6;
    public static int ico_function_4_personal_photos_active=0x7f0808d7;
    public static int ico_function_4_personal_photos_inactive=0x7f0808d8;
    public static int ico_function_accept_guest_call_active=0x7f0808d9;
    public static int ico_function_accept_guest_call_inactive=0x7f0808da;
    public static int ico_function_message_to_strangers_active=0x7f0808db;
    public static int ico_function_send_guest_calls_active=0x7f0808dc;
    public static int icon_back=0x7f0808dd;
    public static int icon_back_white=0x7f0808de;
    /**
     * The index skips 0x08df, going from icon_back_white at 0x08de to 0x08e0. From here on, each
     * close_selector and open_selector pair takes two consecutive indices, close first. That
     * pairing holds only for the values written here; nothing enforces it.
     */
    public static int icon_beauty_shape_angle_close_selector=0x7f0808e0;
    public static int icon_beauty_shape_angle_open_selector=0x7f0808e1;
    public static int icon_beauty_shape_brow_height_close_selector=0x7f0808e2;
    public static int icon_beauty_shape_brow_height_open_selector=0x7f0808e3;
    public static int icon_beauty_shape_brow_space_close_selector=0x7f0808e4;
    public static int icon_beauty_shape_brow_space_open_selector=0x7f0808e5;
    public static int icon_beauty_shape_cheek_bones_close_selector=0x7f0808e6;
    public static int icon_beauty_shape_cheek_bones_open_selector=0x7f0808e7;
    public static int icon_beauty_shape_chin_close_selector=0x7f0808e8;
    public static int icon_beauty_shape_chin_open_selector=0x7f0808e9;
    public static int icon_beauty_shape_distance_close_selector=0x7f0808ea;
    public static int icon_beauty_shape_distance_open_selector=0x7f0808eb;
    public static int icon_beauty_shape_enlarge_eye_close_selector=0x7f0808ec;
    public static int icon_beauty_shape_enlarge_eye_open_selector=0x7f0808ed;
    public static int icon_beauty_shape_face_cheekthin_close_selector=0x7f0808ee;
    public static int icon_beauty_shape_face_cheekthin_open_selector=0x7f0808ef;
    public static int icon_beauty_shape_face_little_close_selector=0x7f0808f0;
    public static int icon_beauty_shape_face_little_open_selector=0x7f0808f1;
    public static int icon_beauty_shape_face_narrow_close_selector=0x7f0808f2;
    public static int icon_beauty_shape_face_narrow_open_selector=0x7f0808f3;
    public static int icon_beauty_shape_face_short_close_selector=0x7f0808f4;
    public static int icon_beauty_shape_face_short_open_selector=0x7f0808f5;
    public static int icon_beauty_shape_face_v_close_selector=0x7f0808f6;
    public static int icon_beauty_shape_face_v_open_selector=0x7f0808f7;
    public static int icon_beauty_shape_forehead_close_selector=0x7f0808f8;
    public static int icon_beauty_shape_forehead_open_selector=0x7f0808f9;
    public static int icon_beauty_shape_lower_jaw_close_selector=0x7f0808fa;
    public static int icon_beauty_shape_lower_jaw_open_selector=0x7f0808fb;
    public static int icon_beauty_shape_mouth_close_selector=0x7f0808fc;
    public static int icon_beauty_shape_mouth_open_selector=0x7f0808fd;
    public static int icon_beauty_shape_open_eyes_close_selector=0x7f0808fe;
    public static int icon_beauty_shape_open_eyes_open_selector=0x7f0808ff;
    public static int icon_beauty_shape_proboscis_close_selector=0x7f080900;
    public static int icon_beauty_shape_proboscis_open_selector=0x7f080901;
    public static int icon_beauty_shape_round_eye_close_selector=0x7f080902;
    public static int icon_beauty_shape_round_eye_open_selector=0x7f080903;
    public static int icon_beauty_shape_shrinking_close_selector=0x7f080904;
    public static int icon_beauty_shape_shrinking_open_selector=0x7f080905;

}
