/*
 * Converts peer gender between integer codes, case-insensitive text labels and enum constants,
 * with EGENDER_UNKNOWN as the fallback for anything unmatched.
 */
package fentario.mchatcore.model.contact;

public enum TMonetPeerGender {
    EGENDER_UNKNOWN(0),
    EGENDER_MALE(1),
    EGENDER_FEMALE(2),
    EGENDER_SECRET(3);

    private int mIntValue;

    TMonetPeerGender(int intValue) {
        mIntValue = intValue;
    }

    /**
     * Scans values() for a matching code, so an unlisted code such as 7 or -1 yields
     * EGENDER_UNKNOWN instead of throwing.
     */
    public static TMonetPeerGender parseInt(int intValue) {
        for (TMonetPeerGender gender : TMonetPeerGender.values()) {
            if (gender.mIntValue == intValue) {
                return gender;
            }
        }
        return EGENDER_UNKNOWN;
    }

    /**
     * A null value matches no label and returns EGENDER_UNKNOWN.
     */
    public static TMonetPeerGender parseString(String value) {
        if ("male".equalsIgnoreCase(value)) {
            return EGENDER_MALE;
        } else if ("female".equalsIgnoreCase(value)) {
            return EGENDER_FEMALE;
        } else if ("secret".equalsIgnoreCase(value)) {
            return EGENDER_SECRET;
        }
        return EGENDER_UNKNOWN;
    }

    public int getIntValue() {
        return mIntValue;
    }

}
