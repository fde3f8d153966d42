/*
 * Maps the string type codes carried in push payloads to constants. parse does a linear search
 * over values and falls back to UNKNOWN for an unmatched or null code; getValue returns the code.
 */
package fentario.mchatcore.net.push;

public enum PushDataType {
    UNKNOWN("0"),
    FORCE_USER_LOGOUT("1"),
    FORCE_HOST_STOP_STREAMING("2"),
    USER_BLOCKED_BY_HOST("3"),
    USER_UNBLOCKED_BY_HOST("4"),
    USER_LEVEL_UP("5"),
    USER_COIN_UPDATE("6"),
    USER_DIAMOND_UPDATE("7"),
    NEW_CONTENT_UNDER_TAB("8"),
    USER_KICKOUT_BY_HOST("9"),
    GOT_NEW_GUARDIAN("10"),
    BE_NEW_GUARDIAN("11"),
    GOT_NEW_GUARDIAN_LAST("12"),
    GOT_GUARDIAN_EXPIRE("13"),
    BE_GUARDIAN_EXPIRE("14"),
    RECEIVE_PRIVATE_MSG("15"),
    USER_EXP_UPDATE("16"),
    USER_LIVE_PUSH_REWARD("17"),
    USER_LIVE_PUSH_BECAME_MODERATOR("18"),
    USER_LIVE_WARNING_MESSAGE("19"),
    IN_APP_NOTIFICATION("20"),
    BIG_GIFT_NOTICE_IN_PERSONAL("21"),
    LADIES_REPORT_BLOCK("22"),
    INVITE_USER_SUCCESS("23")
    ;

    String value;

    PushDataType(String value) {

        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Example: parse("15") returns RECEIVE_PRIVATE_MSG, while parse("24") or parse(null) returns
     * UNKNOWN, because equals returns false for an unmatched or null argument.
     */
    public static PushDataType parse(String type) {
        for (PushDataType pushDataTypeSub : values()) {
            if (pushDataTypeSub.value.equals(type)) {
                return pushDataTypeSub;
            }
        }
        return UNKNOWN;
    }

}
