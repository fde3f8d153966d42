package fentario.mchatcore.ui.fragments.live;

import android.view.View;

import fentario.mchatcore.net.retrofit.entities.ForYouItemBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabBannerBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabHotGame;
import fentario.mchatcore.net.retrofit.entities.LiveTabRecommendedHost;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicBean;

/**
 * Contract for the live tab screen's presenter; the view forwards user actions here and receives
 * results through LiveTabsContract$View.
 */
public interface LiveTabsContract$Presenter {
  void getLiveRooms();

  void manuallyRefreshEvent();

  void getForYouHeaders();

  void getHotGamesRecommendation();

  void switchToDefaultTab();

  void loadMore();

  void refresh();

  /**
   * Overload of refresh taking a flag and a status code; the meaning of each is set by the
   * implementing class.
   */
  void refresh(boolean b, int status);

  /**
   * Position is the index of the selected sub tab.
   */
  void onSubTabSelected(int position);

  void onChosenHotGamesRecommendation(LiveTabHotGame.GameInfo gameInfo);

  void onChosenHostRecommendation(LiveTabRecommendedHost.RecommendedHost host);

  void onChosenShoppingHistory(LiveTabGameBean liveGameBean);

  void enterShoppingRoom(LiveTabGameBean gameBean);

  void onChosenShoppingItem(LiveTabGameBean liveGameBean);

  void onScrollIdleState();

  void getLiveTabTopics();

  /**
   * The view is passed along with the room so the caller can tie the opening to the tapped item
   * view.
   */
  void openLiveRoom(LiveBean liveBean, View view);

  void getActivityBanners();

  void getRecommendedGames();

  void onChosenActivityBanner(LiveTabBannerBean liveTabBannerBean);

  void onChosenRecommendedGames(LiveTabGameBean liveTabGameBean);

  void onForYouHeadGameCLick(ForYouItemBean data);

  void onChosenTopic(LadiesTopicBean topic);

  void openProfile(UserBean userBean);

  void onShowToUser();

  void disableGameAndSuggest();
}
