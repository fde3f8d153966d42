/*
 * Carries an error reply: a numeric code plus two text fields, message and msg. It also defines
 * constants that name known codes for comparison with getCode(). The constants are grouped by
 * area, and several share one number, so a code alone can match more than one name. getMsg adapts
 * msg for right-to-left languages, while getMessage and toString use the stored text as is.
 */
package fentario.mchatcore.net.retrofit.entities;

import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.util.Util;

public class ErrorBean {
    // 直播已结束返回错误码
    public static final int CODE_LIVE_ENDED = 1001;
    public static final int CODE_INVALID_CODE = 1050;


    /** Response code that single uid has been taken
     */
    public static final int CODE_SUID_HAS_BEEN_TAKEN = 1004;
    public static final int CODE_SESSION_NOT_FOUND = 1006;
    public static final int CODE_SILENCED_BY_HOST = 1021;
    public static final int CODE_GUEST_REACH_MAXIMUM = 1009;
    public static final int CODE_USER_NOT_IN_QUEUE = 1010;
    public static final int CODE_ALREADY_CLAIM = 1051;
    public static final int CODE_SEND_PRIVATE_MSG_BLOCKED = 1404;
    public static final int CODE_PHONE_EXCEED_LIMIT = 1092;



    /**
     * Follow user exceeded limit.
     */
    public static final int FOLLOW_USERS_LIMIT = 1303;

    // ----- PK response code

    public static final int PK_INVITE_UNSUCCESS = 1303;
    public static final int PK_INVITE_BUSY_UNSUCCESS = 1304;

    public static final int PK_ACCEPT_UNSUCCESS = 1305;
    public static final int PK_ACCEPT_BUSY_UNSUCCESS = 1306;

    public static final int PK_UPDATE_STATE_UNSUCCESS = 1310;
    public static final int PK_UPDATE_BUSY_UNSUCCESS = 1311;



    /** Response code that user is not eligible to enter the room.
     */
    public static final int CODE_FORBIDDEN_USER = 2002;

    /*
    * 被管理员封号
    */
    public static final int BLOCK_BY_ADMIN = 1801;


    // ----- Gift

    public static final int CODE_INSUFFICIENT_BALANCE = 1022;
    public static final int CODE_GFIT_SOLD_OUT = 1023;
    public static final int CODE_GFIT_SEND_MAX = 1026;


    /**
     * Same value, 4001, as BLOCK_KING, so a switch on getCode() can hold only one of the two as a
     * case label.
     */
    public static final int CODE_UNREGISTERED_USER = 4001;

    // ----- Block user types
    /** King */
    public static final int BLOCK_KING = 4001;
    /** Super king */
    public static final int BLOCK_SUPER_KING = 4002;
    /** Normal user */
    public static final int BLOCK_NORMAL = 4000;

    // ----- Captcha
    public static final int CODE_LOGIN_DEVICE_CHANGED = 2008;
    // 验证码错误
    public static final int CODE_LOGIN_INVALID_CAPTCHA = 2010;

    // ----- sms code
    public static final int CODE_SMS_CODE_DAILY_LIMIT = 2016;
    /**
     * Same value, 2010, as CODE_LOGIN_INVALID_CAPTCHA, so an equality test against either matches
     * the same replies.
     */
    public static final int CODE_FAIL_SEND_SMS = 2010;
    /**
     * Shares 2015 with CODE_VOICE_CODE_INVALID_CAPTCHA.
     */
    public static final int CODE_SMS_CODE_INVALID_CAPTCHA = 2015;
    public static final int CODE_DAILY_LIMIT = 2011;
    /**
     * An instance field placed among the constants; it stays 0 when the reply carries no code.
     */
    private int code;
    // phone
    public static final int CODE_VOICE_CODE_INVALID_CAPTCHA = 2015;
    // 电话验证码
    public static final int CODE_PHONE_INVALID_CODE = 2012;

    public static final int CODE_EXCEEDS_NAME_UPDATE_LIMIT = 1041;


    /**
     * message and msg are separate fields, each filled only from its own key, and neither getter
     * falls back to the other.
     */
    private String message;
    private String msg;

    /**
     * Get error code. Each code represents an error case.
     * @return Error code.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        // When LanguageManager.isRLanguage() is true, msg goes through Util.cureBidiText on every
        // call; otherwise it is returned as stored. The field itself never changes, so setMsg
        // followed by getMsg under a right-to-left language returns processed text, not the
        // argument.
        return LanguageManager.isRLanguage() ? Util.cureBidiText(msg) : msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Built by Util.appendString from the four arguments in the order shown; it uses the raw
        // msg rather than getMsg() and leaves out message.
        return Util.appendString("ErrorBean code=", code, "; msg:", msg);
    }
}
