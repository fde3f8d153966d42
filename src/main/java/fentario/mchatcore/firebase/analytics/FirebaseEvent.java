package fentario.mchatcore.firebase.analytics;

/**
 * Analytics event names logged through FireBaseAnalyticsManager.logEvent.
 */
public class FirebaseEvent {
    public static final String ATTEND_LIVE_GAME = "attend_live_game";
    public static final String BECOME_GUARDIAN = "become_guardian";
    public static final String EVENT_REPLY_PRIVATE_MSG = "reply_private_msg";
    public static final String EVENT_STICKER_PURCHASE = "sticker_purchase";
    public static final String FIRST_GO_LIVE = "first_go_live";
    public static final String FOLLOW = "follow";
    public static final String FREE_GIFT_TAP_CLICK = "free_gift_tap_click";
    public static final String GAME_LIVE_ITEM_CLICK = "game_live_item_click";
    public static final String GO_LIVE = "go_live";
    public static final String GUEST_FOLLOW_CLICK = "guest_follow_click";
    public static final String LEVEL_UP = "level_up";
    public static final String LIVE_COMMENTS = "live_comments";
    public static final String LIVE_SHARE = "live_share";
    public static final String QR_CODE_READ_FAILURE = "qr_code_read_failure";
    public static final String QR_CODE_READ_SUCCESS = "qr_code_read_success";
    public static final String QR_CODE_SHARE_EXTERNAL = "qr_code_share_external";
    public static final String QR_CODE_URL_SCHEME_REDIRECT = "qr_code_url_scheme_redirect";
    public static final String RECEIVE_GIFTS = "receive_gifts";
    public static final String SEND_GIFTS = "send_gifts";
    public static final String SEND_PRIVATE_MESSAGES = "send_private_messages";
    public static final String SHARE_DIALOG_MY_EARNING_CLICK = "share_dialog_my_earning_click";
    public static final String USER_SELECT_INTERESTS = "user_select_interests";
    public static final String VIEW_PAGER_POSITION_EXCEPTION = "view_pager_position_exception";
    public static final String WATCH_LIVE = "watch_live";
}
