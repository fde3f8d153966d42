/*
 * Maps each user data category to a one-byte code and back. parseByte searches values() linearly
 * and falls back to TAG_UN_KNOW for any byte that has no match, so it never returns null.
 * getByteValue gives the code used for encoding.
 */
package fentario.mchatcore.net.retrofit.entities;

public enum  UserDbTag {
    /**
     * 127 is the largest byte value and sits apart from the 1 to 16 range used by the other codes.
     */
    TAG_UN_KNOW((byte) 127),     //tag unknow
    TAG_DB_COIN((byte) 1),
    TAG_DB_DIAMONDS((byte) 2),
    TAG_DB_EMAIL((byte) 3),
    TAG_DB_CASH_OUT_ACCUNT((byte) 4),
    TAG_DB_BIRTHDAY((byte) 5),
    TAG_DB_INCOME((byte) 6),
    TAG_DB_SUID((byte) 7),
    TAG_DB_VIP((byte) 8),
    TAG_DB_PRIVILEGE((byte) 9),
    TAG_DB_HOST_TITLE((byte) 10),
    TAG_DB_LOOPER_TITLE((byte) 11),
    TAG_DB_PHONE((byte) 12),
    TAG_DB_FRIENDSCOUNT((byte) 13),
    TAG_DB_TALENT((byte) 14),
    TAG_DB_ELITE_START_TIME((byte) 15),  // elite start time for elite user
    TAG_DB_EXP((byte) 16);

    private byte mByteValue = 0;

    UserDbTag(byte value){
        mByteValue = value;
    }

    /**
     * For example, parseByte((byte) 8) returns TAG_DB_VIP, while parseByte((byte) 0) returns
     * TAG_UN_KNOW because no constant uses 0. Codes must stay unique, since the first match wins.
     */
    public static UserDbTag parseByte (byte flag) {
        UserDbTag [] typs = values();
        for (UserDbTag typ : typs) {
            if (typ.mByteValue == flag) {
                return typ;
            }
        }
        return TAG_UN_KNOW;
    }

    /**
     * Method Description: get byte value
     * @return byte
     */
    public byte getByteValue() {
        return mByteValue;
    }
}
