/*
 * Holds int constants that name message-type codes in numeric bands (1–30, 101–109, 201–203,
 * 301–302, 401–422, 501–502, 601, 5108, 5403–5411, 5501–5507, 10000–10007), plus a nested
 * interface of broadcast data codes. Each field is a compile-time constant, so its value is copied
 * into every class that uses it, and changing a value means recompiling those classes. Every
 * top-level value is distinct, so each code maps back to one name and can serve as its own switch
 * case label.
 */
package fentario.mchatcore.net.websocket.chat;

public class RoomMsgType
{
    public static final int TEXT = 1;
    public static final int GIFT = 2;
    public static final int ONLINE_COUNT = 3;
    public static final int YOUTUBE_STREAM = 4;
    public static final int GUEST_CLIP = 5;
    public static final int CLIP_COUNT = 6;
    /**
     * The name is used exactly as spelled, and every reference must match it.
     */
    public static final int SESSION_DIMAONDS = 7;
    public static final int TOP_FEN = 8;
    public static final int SELECT_GUEST = 9;
    public static final int GUEST_COUNT = 10;
    public static final int BULLET = 11;
    public static final int CLOSE_GUEST = 12;
    public static final int VALID_ROOM_GUEST = 13;
    public static final int BACK_PACK_GIFT = 14;
    public static final int VOICE_GUEST_CHANGE = 15;

    public static final int MEMBER_SEND_BIG_GIFT = 16;
    public static final int PRIVATE_GIFT = 17;

    public static final int LIVE_SUPER_GIFT_ANNOUNCEMENT = 18;

    public static final int IN_LIVE_LEVEL_UP = 19;

    public static final int RED_PACKET_SENT = 20;
    public static final int RED_PACKET_UNAVAILABLE = 21;

    public static final int RED_PACKET_SUPER = 22;

    /**
     * Value 23 is separate from LIVE_SUPER_GIFT_ANNOUNCEMENT (18), so code that reads the type
     * treats them as two different cases.
     */
    public static final int LIVE_SUPER_GIFT_ANNOUNCEMENT_NEW = 23;

    public static final int LIVE_GIFT_UV_ANNOUCEMENT = 24;

    public static final int LIVE_FORBES_GIFT_ANNOUCEMENT = 25;

    public static final int LIVE_BLOCK_USER = 26;

    public static final int SEND_LEVEL_UP_EFFECT = 27;

    public static final int LIVE_INVITE_SUCCESS = 28;

    public static final int PRIVATE_TEXT_MSG = 29;

    public static final int NOTIFY_SPINX_MSG = 30;

    /**
     * The 101–109 band starts well above the 1–30 band, so a new code added to the first band can
     * reach 100 without clashing.
     */
    public static final int ENTER_ROOM = 101;
    public static final int FOLLOW_HOST = 102;
    public static final int SHARE_BROADCAST = 103;
    public static final int UNFOLLOW_HOST = 104;
    public static final int SESSION_OFFLINE = 105;
    public static final int TEXT_NOTICE = 106;
    public static final int LIVE_HOUSE_STATUS = 107;
    //text type of room broadcast
    public static final int ROOM_BROADCAST_TYPE = 108;
    //whether is new to the app
    public static final int NEW_USER_ENTER_ROOM = 109;

    /**
     * 418 is not assigned in this band.
     */
    public static final int NEW_GUARDIAN = 401;
    public static final int GUARDIAN_EXPIRE = 402;

    public static final int CONNECT_START_SUCCESS = 414;
    public static final int CONNECT_END = 415;
    public static final int CONNECT_NEXT = 416;

    public static final int PREMIUM_JOIN_CLUB = 417;

    public static final int HOST_CREATE_CLUB = 419;

    public static final int HOST_CLUB_DEPRESED = 420;

    public static final int LIVE_DYNAMIC_BACKGROUND = 421;

    public static final int LIVE_NUDGE_FOLLOW = 422;

    /**
     * The PK codes are not contiguous: 5108, 5403–5411 and 5501–5507 are three separate runs, so
     * one numeric range check will not cover every PK code.
     */
    public static final int PK_INVITE_HOST_SUCCESS = 5403;
    public static final int PK_NOTIFY_ANI_START = 5404;
    public static final int PK_NOTIFY_RANK_LIST = 5405;
    public static final int PK_START_PUNISH = 5407;
    public static final int PK_STOP_MATCH = 5409;
    public static final int PK_END_MATCH_INVALID = 5410;
    public static final int PK_STOP_MATCH_GAVE_UP = 5411;

    public static final int PK_HOST_ACTION_EVENT = 5108;

    public static final int PK_INVITE_CANCEL_SUCCESS = 5501;
    public static final int PK_INVITE_REFUSE_SUCCESS = 5502;
    public static final int PK_IDLE_CONNECTED = 5503;
    public static final int PK_START_MATCH = 5504;
    public static final int PK_IDLE_DISCONNECTED = 5505;
    public static final int PK_NOTIFY_WATCHER_START_MATCH = 5506;
    public static final int PK_INVITE_TIME_OUT = 5507;


    /**
     * The 10000–10007 band sits above every other code.
     */
    public static final int FOLLOW_HOST_NOTIFICATION = 10000;
    public static final int SAY_HI = 10001;
    public static final int ATTENTION_SEND_GIFT = 10002;
    public static final int SHARE_LIVE = 10003;
    public static final int SEND_FIRST_NUDGE = 10004;
    public static final int HOST_CREATE_GAME_START = 10005;
    public static final int HOST_CREATE_GAME_SUCCESS = 10006;
    public static final int HOST_CLOSE_GAME = 10007;

    /**
     * The order of declaration has no effect on values, so 601 stays below the 10000 band even
     * though it is declared after it.
     */
    public static final int PK_NOTIFY_MIC_USER = 601;

    public static final int LIVE_MAINTAIN = 501;
    public static final int LIVE_MAINTAIN_RESUME = 502;

    //game
    public static final int GAME_ACTION = 201;
    public static final int GAME_BROADCAST = 202;
    public static final int GAME_STATUS = 203;

    public static final int LIVE_BANNER = 301;
    public static final int LIVE_GOODS_ANNOUNCEMENT = 302;

    /**
     * Interface fields are implicitly public static final. Values 1–5 repeat TEXT through
     * GUEST_CLIP, so these codes are only meaningful for broadcast data and must not be mixed with
     * the message types.
     */
    public interface BroadcastDataType
    {
        int TYPE_BLACK_SCREEN = 1;

        int TYPE_CLOSE_CAMERA = 2;

        int TYPE_OPEN_CAMERA = 3;

        int TYPE_AUDIO_BG = 4;

        int TYPE_ENABLE_MIC = 5;
    }
}
