/*
 * Declares both sides of the live tab screen in a model-view-presenter split. The Presenter takes
 * user actions and load requests, and results and screen states come back through the View. The
 * contract holds no state and fixes only names and parameter types, so a change here must be made
 * in every implementation as well.
 */
package fentario.mchatcore.ui.fragments.live;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;
import java.util.List;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.net.retrofit.entities.ForYouHeadBean;
import fentario.mchatcore.net.retrofit.entities.HomePageCategoryResponse;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveTabBannerBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabHotGame;
import fentario.mchatcore.net.retrofit.entities.LiveTabRecommendedHost;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.net.retrofit.entities.ForYouItemBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;

/**
 * Nested interfaces are implicitly static, so View and Presenter can be implemented without an
 * instance of this outer type.
 */
public interface LiveTabsContract {

    /**
     * Callbacks the presenter uses to push loaded data and screen states back to the live tab
     * fragment.
     */
    public interface View extends BaseView {
      /**
       * BaseView is extended as a raw type here, so nothing ties this view to the Presenter below
       * at compile time.
       */
      void onGetLiveRooms(HomePageLivesBeen homePageBeenLive);

      void onGetHomeCategories(HomePageCategoryResponse categories);

      void showAddressErrorView();

      void showLoading();

      void showErrorView();

      void onEventTabChanged(LiveTabBean currentHomeTab);

      void resetScrollDy();

      /**
       * One method covers both directions: true shows the empty view and false hides it. Shopping
       * items use a separate show and hide pair instead.
       */
      void showEmptyView(boolean show);

      void onHomeTabSelected();

      void onGetForYouHeaders(List<ForYouHeadBean> datas);

      void onGetGameHalls(List<LiveTabGameBean> datas);

      /**
       * The view receives the nested RecommendedHost elements, not LiveTabRecommendedHost itself.
       * A chosen item goes back to the presenter as the same element type through
       * onChosenHostRecommendation.
       */
      void onGetHostRecommendations(List<LiveTabRecommendedHost.RecommendedHost> datas);

      /**
       * The view receives the whole LiveTabHotGame, while a user's pick goes back to the presenter
       * as a single LiveTabHotGame.GameInfo.
       */
      void onGetHotGamesRecommendation(LiveTabHotGame hotGame);

      /**
       * Lets the presenter check visibility before acting, for example before showing guides or
       * dialogs.
       */
      boolean isFragmentVisibleToUser();

      void onGetShoppingList(List<LiveTabGameBean> gameRooms);

      void showShoppingItems();

      void hideShoppingItems();

      void scrollToTop();

      void onGetActivityBanners(List<LiveTabBannerBean> bannerBeans);

      /**
       * The three red packet amounts are passed as doubles in the order default, max, min; keep that
       * order when calling.
       */
      void showRedPacketDialog(LifecycleProvider<FragmentEvent> provider, LiveTabGameBean roomBean, double redPacketDefaultValue, double redPacketMaxValue, double redPacketMinValue,String icon);

      void onGetTopics(List<LadiesTopicBean> topics);

      void startUserGuide();

      /**
       * Receives the list of suggested users to display.
       */
      void showSuggestList(List<SuggestUserBean> userBeans);
    }

    /**
     * Contract for the live tab screen's presenter; the view forwards user actions here and receives
     * results through LiveTabsContract.View.
     */
    public interface Presenter {
      /**
       * Load requests take no parameters and return nothing, so results can reach the screen only
       * through the View callbacks.
       */
      void getLiveRooms();

      void manuallyRefreshEvent();

      void getForYouHeaders();

      void getHotGamesRecommendation();

      void switchToDefaultTab();

      void loadMore();

      /**
       * This refresh and the two-argument overload below are separate abstract methods, so an
       * implementation must provide both.
       */
      void refresh();

      /**
       * Overload of refresh: needLoading shows the loading view first, refreshMode is passed on to
       * the live-rooms request.
       */
      void refresh(boolean needLoading, int refreshMode);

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
      void openLiveRoom(LiveBean liveBean, android.view.View view);

      void getActivityBanners();

      void getRecommendedGames();

      void onChosenActivityBanner(LiveTabBannerBean liveTabBannerBean);

      void onChosenRecommendedGames(LiveTabGameBean liveTabGameBean);

      /**
       * The parameter is a single ForYouItemBean, whereas the view receives its headers as a list
       * of ForYouHeadBean.
       */
      void onForYouHeadGameCLick(ForYouItemBean data);

      void onChosenTopic(LadiesTopicBean topic);

      void openProfile(UserBean userBean);

      void onShowToUser();

      void disableGameAndSuggest();
    }
}
