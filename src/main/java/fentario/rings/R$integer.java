package fentario.rings;

/**
 * Fields are identifiers of integer resources of type 0x0B, so 2131427328 is 0x7F0B0000. The
 * service IDs, limits and intervals come from Resources.getInteger called with these identifiers.
 * The field values themselves are not those numbers.
 */
public abstract class R$integer {
    public static int BrowserServiceID = 2131427328;
    public static int ChatRoomServiceID = 2131427329;
    public static int FiletransServiceID = 2131427330;
    public static int FriendAirdropServiceID = 2131427331;
    public static int GroupChatServiceID = 2131427332;
    public static int IMServiceID = 2131427333;
    public static int MaxSessionServiceID = 2131427334;
    public static int MessAnimationInterval = 2131427335;
    public static int MessComboAnimationInterval = 2131427336;
    public static int MinSessionServiceID = 2131427337;
    public static int MochatServiceID = 2131427338;
    public static int MsgHubServiceID = 2131427339;
    public static int NotifycationServiceID = 2131427340;
    public static int RandomchatServiceID = 2131427341;
    public static int SysInfoServiceID = 2131427342;
    public static int SystemServiceID = 2131427343;
    /**
     * Like the other service fields, this is a resource identifier; compare the value returned by
     * getInteger, not this field.
     */
    public static int V2SvcID = 2131427344;
    public static int angle_rtl_180 = 2131427347;
    public static int angle_rtl_180_op = 2131427348;
    public static int chatBroadcastUpperLimit = 2131427356;
    public static int default_underline_indicator_fade_delay = 2131427362;
    public static int default_underline_indicator_fade_length = 2131427363;
    public static int groupMemberUpperLimit = 2131427369;
    public static int httpTimeoutInterval = 2131427371;
    public static int living_anim_time_interval = 2131427372;
    public static int maxNameLength = 2131427410;
    public static int maxStatusLength = 2131427411;
    public static int maxUploadPhotoSize = 2131427412;
    public static int max_send_img_file_size = 2131427413;
    public static int max_send_img_quality = 2131427414;
    public static int moduloOperator = 2131427415;
    public static int send_img_width = 2131427437;
    public static int sms_verify_code_length = 2131427439;
    public static int writeReadApiInterval = 2131427444;
}
