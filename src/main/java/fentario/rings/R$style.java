package fentario.rings;

/**
 * Each field identifies a style or theme resource of type 0x14, so 2132017152 is 0x7F140000. Pass
 * it where Android takes a style resource, such as Activity.setTheme or a Dialog constructor's
 * theme argument. The fields are static but not final, so javac does not inline them into callers.
 * Each use reads the field at run time, and none can serve as a switch case label.
 */
public abstract class R$style {
    public static int ActionBar_deja = 2132017152;
    public static int ActionBar_deja_dark = 2132017153;
    public static int AlertDialog = 2132017154;
    /**
     * Identifiers are not contiguous, as the jump from 2132017154 to 2132017166 shows. Do not walk
     * a numeric range to enumerate styles.
     */
    public static int AnimationActivity = 2132017166;
    public static int AppTheme_AppBarOverlay = 2132017167;
    public static int AppTheme_PopupOverlay = 2132017168;
    public static int AppTheme_deja = 2132017169;
    public static int AppTheme_deja_fullscreen_splashbg = 2132017170;
    public static int AppTheme_deja_noactionbar = 2132017171;
    public static int AppTheme_deja_noactionbar_fullscreen = 2132017172;
    public static int AppTheme_rings_drawerActivity = 2132017173;
    public static int AppTheme_rings_exploreLoopsActivity = 2132017174;
    public static int AppTheme_rings_searchChannelsActivity = 2132017175;
    public static int AppThemeZendesk = 2132017176;
    public static int Base_TextAppearance_AppCompat_Menu_Rings = 2132017206;
    public static int BaseAppThemeLoops = 2132017461;
    public static int BaseAppThemeLoopsGreen = 2132017462;
    public static int BaseAppThemeLoopsGrey = 2132017463;
    public static int CenterPopDialogAnimation = 2132017472;
    public static int ChatMessageItemClickDialog = 2132017473;
    public static int CheckboxSaveReplayTheme = 2132017474;
    public static int CheckboxSelectReplayTheme = 2132017475;
    public static int CircleImage = 2132017476;
    public static int ConfirmGoLiveNoTitleTagDialog = 2132017479;
    public static int CustomDialog = 2132017480;
    public static int CustomProgressDialog = 2132017481;
    public static int CustomToolBar = 2132017482;
    public static int DarkToolBar = 2132017483;
    public static int DatePickerDialogStyle = 2132017484;
    public static int DialogAnimation = 2132017485;
    public static int DialogAnimationFadeScale = 2132017486;
    public static int DialogSlideUpAnimation = 2132017487;
    public static int DrawerArrowStyle = 2132017489;
    public static int EventPassDialog = 2132017492;
    public static int GalaxyZooThemeToolbarDarkOverflow = 2132017526;
    public static int HomeLiveBubbleAnimation = 2132017527;
    public static int LiveTabBubbleAnimation = 2132017528;
    public static int LoopsActionBar = 2132017529;
    public static int LoopsActionBarPadding = 2132017530;
    public static int LoopsBubbleDefaultAnimation = 2132017531;
    public static int LoopsToolbarMenuText = 2132017532;
    public static int LoopsToolbarTitle = 2132017533;
    public static int MSV_SearchBox = 2132017534;
    public static int MediaView = 2132017555;
    public static int MenuTextStyle = 2132017556;
    public static int OverFlow_deja = 2132017571;
    public static int OverFlow_deja_dark = 2132017572;
    public static int RoundedCorners = 2132017587;
    public static int RoundedCorners14 = 2132017588;
    public static int RoundedCorners6 = 2132017589;
    public static int RoundedCornersGift = 2132017590;
    public static int RoundedCornersIcon = 2132017591;
    public static int RoundedTopCorners = 2132017592;
    public static int SearchChannelsToolbar = 2132017610;
    public static int ShareDialog = 2132017673;
    public static int SubTitleText = 2132017674;
    public static int SubTitleTextDark = 2132017675;
    /**
     * Field order does not follow identifier order. Theme_Dialog_Alert is 2132018036, yet
     * Theme_EmailVerification, listed after it, is 2132017833. Look a style up by its field, never
     * by position or by an offset from another field.
     */
    public static int Theme_Dialog_Alert = 2132018036;
    public static int Theme_EmailVerification = 2132017833;
    public static int Theme_LoginDialog = 2132017834;
    public static int Theme_SplashScreen_Start = 2132017916;
    public static int TextAppearance_Rings_Light = 2132017798;
    public static int ThemeLoops = 2132017917;
    public static int ThemeLoops_Fullscreen = 2132017918;
    public static int ThemeLoops_transparentStatusBar = 2132017919;
    public static int ThemeLoopsGreen = 2132017920;
    public static int ThemeLoopsGrey = 2132017921;
    public static int TitleText = 2132018037;
    public static int TitleTextDark = 2132018038;
    public static int ToolBar = 2132018039;
    public static int ToolBarGreen = 2132018040;
    public static int ToolBarPadding = 2132018041;
    public static int ToolBarStyle = 2132018042;
    public static int Widget_DiscreteIndicatorTextAppearance = 2132018134;
    public static int Widget_DiscreteSeekBar = 2132018135;
    public static int Widget_EditText_Black = 2132018136;
    public static int ZendeskDark = 2132018438;
    public static int avatar_1 = 2132018498;
    /**
     * By name, avatar_10 sorts right after avatar_1. So avatar_1 + 1 equals avatar_10's
     * identifier, 2132018499, not avatar_2's, which is 2132018502. Map a numeric index to these
     * styles explicitly instead of adding to avatar_1.
     */
    public static int avatar_10 = 2132018499;
    public static int avatar_11 = 2132018500;
    public static int avatar_12 = 2132018501;
    public static int avatar_2 = 2132018502;
    public static int avatar_21 = 2132018503;
    public static int avatar_23 = 2132018504;
    public static int avatar_3 = 2132018505;
    public static int avatar_4 = 2132018506;
    public static int avatar_5 = 2132018507;
    public static int avatar_6 = 2132018508;
    public static int avatar_60 = 2132018509;
    public static int avatar_7 = 2132018510;
    public static int avatar_75 = 2132018511;
    public static int avatar_8 = 2132018512;
    public static int avatar_9 = 2132018513;
    public static int avatar_round = 2132018514;
    public static int avatar_round_no_default = 2132018515;
    public static int bid__dialog_btn = 2132018516;
    public static int big_button = 2132018517;
    public static int body_1 = 2132018518;
    public static int body_2 = 2132018519;
    public static int body_3 = 2132018520;
    public static int body_4 = 2132018521;
    public static int bottomDialog = 2132018522;
    public static int bt1 = 2132018523;
    public static int bt2 = 2132018524;
    public static int bt3 = 2132018525;
    public static int bt4 = 2132018526;
    public static int bt5 = 2132018527;
    public static int btn_3 = 2132018528;
    public static int btn_4 = 2132018529;
    public static int bullet_name_style = 2132018530;
    public static int checkbox_expand_item_text_sub = 2132018531;
    public static int common_dialog = 2132018540;
    public static int common_dialog_btm = 2132018541;
    public static int common_dialog_btm_no_dim = 2132018542;
    public static int common_dialog_center = 2132018543;
    public static int common_dialog_left = 2132018544;
    public static int common_dialog_right = 2132018545;
    public static int connect_btn_style = 2132018546;
    public static int dark3 = 2132018547;
    public static int dialog_fullscreen = 2132018548;
    public static int dialog_new_version = 2132018549;
    public static int dialog_top = 2132018550;
    public static int edit_profile_body_2 = 2132018551;
    public static int explore_title = 2132018552;
    public static int followButton = 2132018553;
    public static int full_dim_dialog = 2132018557;
    public static int gift_panel_dialog = 2132018558;
    public static int h1_28_bold = 2132018559;
    public static int h1_dark = 2132018560;
    public static int h1_dark_bold = 2132018561;
    public static int h1_white_bold = 2132018562;
    public static int h2_dark = 2132018563;
    public static int h2_dark_bold = 2132018564;
    public static int h4_dark = 2132018565;
    public static int h4_dark_bold_no_spacing = 2132018566;
    public static int h4_unselected = 2132018567;
    public static int h4_unselected_1_letter_spacing = 2132018568;
    public static int h4_unselected_bold = 2132018569;
    public static int h4_white_bold = 2132018570;
    public static int h5_dark_sub = 2132018571;
    public static int h5_dark_sub_bold = 2132018572;
    public static int h5_grey = 2132018573;
    public static int h5_grey_sub_bold = 2132018574;
    public static int h5_link = 2132018575;
    public static int h5_white_sub_bold = 2132018576;
    public static int h6_dark = 2132018577;
    public static int h6_dark_bold = 2132018578;
    public static int h_1 = 2132018579;
    public static int h_2 = 2132018580;
    public static int h_3 = 2132018581;
    public static int h_4 = 2132018582;
    public static int h_5 = 2132018583;
    public static int h_6 = 2132018584;
    public static int h_7 = 2132018585;
    public static int home_grid_tag_style = 2132018586;
    public static int home_nav_icon_style = 2132018587;
    public static int home_nav_me = 2132018588;
    public static int home_smallTag = 2132018589;
    public static int hyper_link = 2132018590;
    public static int input_1 = 2132018591;
    public static int item_middle_height_with_bg = 2132018592;
    public static int item_text_main = 2132018593;
    public static int kol_dialog_fullscreen = 2132018594;
    public static int leaderboard_header_crow = 2132018595;
    public static int leaderboard_style = 2132018596;
    public static int list_btn_greenbg_greentx_30 = 2132018597;
    public static int list_btn_greenbg_greentx_36 = 2132018598;
    public static int list_btn_greenbg_whitetx = 2132018599;
    public static int list_btn_greenbg_whitetx_36 = 2132018600;
    public static int live_tab_section_title_1 = 2132018601;
    public static int live_tab_section_title_2 = 2132018602;
    public static int live_tab_section_title_3 = 2132018603;
    public static int live_user_id_text_style = 2132018604;
    public static int m1 = 2132018605;
    public static int medium_collapsing_title = 2132018606;
    public static int member_top_level = 2132018607;
    public static int meterial_anim_theme = 2132018608;
    public static int msv_icon = 2132018609;
    public static int myTabLayoutStyle = 2132018610;
    public static int myTabLayoutStyleNoBold = 2132018611;
    public static int myTabTextStyle = 2132018612;
    public static int myTabTextStyleNoBold = 2132018613;
    public static int nav_container_style = 2132018614;
    public static int nav_item_text_style = 2132018615;
    public static int new_host_reward_dialog = 2132018616;
    public static int pick_type_dialog = 2132018617;
    public static int popp_anim = 2132018618;
    public static int popwin_anim_bottom = 2132018619;
    public static int popwin_anim_fade = 2132018620;
    public static int popwin_anim_left = 2132018621;
    public static int popwin_anim_right = 2132018622;
    public static int popwin_anim_top = 2132018623;
    public static int profile_dialog = 2132018624;
    public static int profile_item_value = 2132018625;
    public static int referral_code_tv = 2132018626;
    public static int rewards_text_style = 2132018627;
    public static int share_refer_style = 2132018628;
    public static int smallTag = 2132018629;
    public static int t1 = 2132018630;
    public static int t2 = 2132018631;
    public static int t5 = 2132018632;
    public static int t6 = 2132018633;
    public static int t7 = 2132018634;
    public static int t8 = 2132018635;
    public static int t9 = 2132018636;
    public static int tag = 2132018637;
    public static int tag_explore = 2132018638;
    public static int textview_one_line = 2132018639;
    public static int title_history_text_style = 2132018640;
    public static int title_level_2 = 2132018641;
    public static int title_room_share_dialog = 2132018642;
    /**
     * The step from 2132018642 to 2132018658 is another gap; the next identifier is not always the
     * previous one plus one.
     */
    public static int unselected = 2132018658;
    public static int verify_code_style = 2132018659;
    public static int viewer_panel_dialog = 2132018660;
}
