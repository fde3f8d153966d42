package fentario.rings;

/**
 * Each field holds the identifier of a dimension resource, not the size itself. Read the size
 * through Resources, for example getDimensionPixelSize, which scales it for the device. The class
 * is abstract and has only static fields, so it is never instantiated.
 */
public abstract class R$dimen {
    /**
     * Identifiers use the 0xPPTTEEEE layout. For example, 2131165268 is 0x7F070054: package 0x7F,
     * type 0x07, entry 0x54. A top byte of 0x7F keeps every identifier positive in a signed int.
     */
    public static int attachment_preview_radius = 2131165268;
    public static int badge_radius = 2131165269;
    public static int bottom_height = 2131165277;
    public static int chat_height = 2131165283;
    public static int chat_message_padding_bottom = 2131165284;
    public static int chat_message_padding_left = 2131165285;
    public static int chat_message_padding_right = 2131165286;
    public static int chat_message_padding_top = 2131165287;
    public static int chat_message_revised_padding_left = 2131165288;
    public static int chat_message_revised_padding_right = 2131165289;
    public static int common_info_title_height = 2131165307;
    public static int default_banner_dot_margin_bottom = 2131165316;
    public static int default_banner_dot_margin_left_right = 2131165317;
    public static int default_banner_dot_radius = 2131165318;
    public static int default_banner_dot_stroke_width = 2131165319;
    public static int dj_big_button_padding_left_right = 2131165383;
    public static int dj_big_button_padding_top_bottom = 2131165384;
    public static int dj_item_height_middle = 2131165385;
    public static int emoji_resize_width = 2131165386;
    public static int explore_live_radius = 2131165422;
    public static int font_large = 2131165426;
    public static int font_middle = 2131165427;
    public static int font_middle_1 = 2131165428;
    public static int font_middle_x = 2131165429;
    public static int font_small = 2131165430;
    public static int game_mode_top_info_margin_top = 2131165431;
    public static int game_padding_top = 2131165432;
    public static int guest_padding_top = 2131165433;
    public static int home_large_banner = 2131165441;
    public static int home_tab_immersion_height = 2131165442;
    public static int left_in_from_x = 2131165446;
    public static int left_in_to_x = 2131165447;
    public static int left_out_from_x = 2131165448;
    public static int left_out_to_x = 2131165449;
    public static int live_tab_action_bar_size = 2131165450;
    public static int live_tab_content_gap_end = 2131165451;
    public static int live_tab_content_gap_start = 2131165452;
    public static int live_tab_other_section_gap = 2131165453;
    public static int live_tab_section_header_bottom = 2131165454;
    public static int loops_status_bar_height = 2131165455;
    /**
     * Identifiers are not consecutive; this one jumps from 2131165455 to 2131165844. Never derive
     * one field's value from a neighbour's.
     */
    public static int main_toolbar_margin_height = 2131165844;
    public static int nav_container_height = 2131166080;
    public static int navigation_drawer_width = 2131166081;
    public static int owner_profile_item_icon_dims = 2131166097;
    public static int owner_profile_item_padding_start_dims = 2131166098;
    public static int profile_divider_padding_top_bottom__dims = 2131166099;
    public static int profile_item_start = 2131166100;
    public static int record_icon_width = 2131166101;
    public static int replay_conner = 2131166102;
    public static int right_in_from_x = 2131166103;
    public static int right_in_to_x = 2131166104;
    public static int right_out_from_x = 2131166105;
    public static int right_out_to_x = 2131166106;
    public static int sub_title_chat_font = 2131166114;
    public static int title_font = 2131166115;
    public static int toolbar_height = 2131166116;
    public static int viewer_page_main_margin = 2131166165;
    public static int watcher_page_top_gradient_bg_height = 2131166166;
    public static int watcher_page_top_info_margin_top = 2131166167;
}
