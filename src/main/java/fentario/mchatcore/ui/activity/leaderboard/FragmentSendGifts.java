package fentario.mchatcore.ui.activity.leaderboard;

/**
 * Sent-gifts leaderboard tab that keeps the base's three period pages, each a SEND_GIFTS detail
 * page for its position.
 */
public class FragmentSendGifts extends FragmentLeaderboardBase {
    @Override protected FragmentLeaderboardDetailPage createFragments(int position) {
        return FragmentLeaderboardDetailPage.createInstance(position, FragmentLeaderboardDetailPage.DETAL_TYPE.SEND_GIFTS);
    }
}
