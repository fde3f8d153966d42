package fentario.rings;

/**
 * Fields are identifiers of menu resources of type 0x0F, so 2131689472 is 0x7F0F0000. Pass one to
 * MenuInflater.inflate to build the menu it names.
 */
public abstract class R$menu {
    public static int menu_activity_feedback = 2131689472;
    public static int menu_activity_title_room = 2131689473;
    public static int menu_cash_out_account_activity = 2131689474;
    public static int menu_cash_out_activity = 2131689475;
    public static int menu_close = 2131689476;
    public static int menu_guardian_knight = 2131689477;
    public static int menu_inbox = 2131689478;
    public static int menu_main_drawer_activity_setting = 2131689479;
    public static int menu_media_view_common = 2131689480;
    public static int menu_ok = 2131689481;
    public static int menu_photo_view = 2131689482;
    public static int menu_public_broadcast_live_info = 2131689483;
    public static int menu_public_group_notification = 2131689484;
    public static int menu_replay = 2131689485;
    public static int menu_search_channels = 2131689486;
    public static int menu_upload_attachment = 2131689487;
    public static int menu_user_edit_email = 2131689488;
    public static int menu_user_interest = 2131689489;
    public static int menu_user_login_info = 2131689490;
    public static int menu_webview_activity = 2131689491;
}
