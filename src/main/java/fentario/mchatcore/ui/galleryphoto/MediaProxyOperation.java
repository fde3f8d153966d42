/*
 * Operation codes for the media proxy screens, each carrying a fixed int so it can be passed as an
 * int and mapped back.
 */
package fentario.mchatcore.ui.galleryphoto;

public enum MediaProxyOperation {
    SELECT_IMAGE(1),
    SELECT_IMAGE_WITH_CUT(2),

    TAKE_SNAPSHOT(3),
    TAKE_SNAPSHOT_WITH_CUT(4),
    DEAL_WITH_IMAGE_WITH_CUT(5),

    TAKE_SNAPSHOT_WITH_AUTO_CUT_SQUARE(6),
    SELECT_IMAGE_WITH_AUTO_CUT_SQUARE(7),

    SUCCESS(8),
    SUCCESS_WITH_RESULT(9);

    private final int mIntValue;

    MediaProxyOperation(int value) {
        mIntValue = value;
    }

    /**
     * Searches linearly; an unknown int such as 0 or 10 yields SELECT_IMAGE, never null.
     */
    public static MediaProxyOperation mapIntToValue(int intValue)
    {
        for (MediaProxyOperation value : MediaProxyOperation.values())
        {
            if (intValue == value.getIntValue())
            {
                return value;
            }
        }
        return SELECT_IMAGE;
    }

    public int getIntValue()
    {
        return mIntValue;
    }
}
