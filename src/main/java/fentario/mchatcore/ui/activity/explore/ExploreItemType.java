/*
 * Maps the integer item codes that come from configuration to named explore item types, and falls
 * back to UNKNOWN for any code with no match.
 */
package fentario.mchatcore.ui.activity.explore;

public enum ExploreItemType {
    UNKNOWN(-1), USER(1), NEW_BROADCASTER(2), LATEST_LIVE(3), HOT_TAG(4), OTHRE_TAGS(5),
    LEADERBOARD(97), GLORY_LEADERBOARD(6), UPCOMMING(9), DISCOVER_PEOPLE(10);

    private int value;

    ExploreItemType(int value) {
        this.value = value;
    }

    /**
     * Linear scan over all constants; for example 97 gives LEADERBOARD, 7 matches nothing and
     * gives UNKNOWN, and -1 also gives UNKNOWN.
     */
    public static ExploreItemType parseInt(int itemType) {
        for (ExploreItemType exploreItemType: ExploreItemType.values()) {
            if (exploreItemType.getIntValue() == itemType) {
                return exploreItemType;
            }
        }
        return UNKNOWN;
    }

    public int getIntValue() {
        return value;
    }
}
