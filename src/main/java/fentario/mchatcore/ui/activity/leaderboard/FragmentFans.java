/*
 * Fans leaderboard tab with a single FANS detail page; because the page count is one, the base
 * class hides its period tab bar.
 */
package fentario.mchatcore.ui.activity.leaderboard;

public class FragmentFans extends FragmentLeaderboardBase {
    @Override protected int getDetailPageCount() {
        return 1;
    }

    @Override protected FragmentLeaderboardDetailPage createFragments(int position) {
        return FragmentLeaderboardDetailPage.createInstance(position, FragmentLeaderboardDetailPage.DETAL_TYPE.FANS);
    }
}
