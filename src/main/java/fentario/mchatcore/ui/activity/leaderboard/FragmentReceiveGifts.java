package fentario.mchatcore.ui.activity.leaderboard;

/**
 * Received-gifts leaderboard tab that keeps the base's three period pages, each a RECEIVE_GIFTS
 * detail page for its position.
 */
public class FragmentReceiveGifts extends FragmentLeaderboardBase {
    @Override protected FragmentLeaderboardDetailPage createFragments(int position) {
        return FragmentLeaderboardDetailPage.createInstance(position, FragmentLeaderboardDetailPage.DETAL_TYPE.RECEIVE_GIFTS);
    }
}
