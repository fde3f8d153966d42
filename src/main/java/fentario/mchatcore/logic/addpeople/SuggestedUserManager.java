/*
 * Holds the requests for suggested and recommended users behind a lazily created singleton. Each
 * network method builds a body stamped with the current user id and returns the Retrofit
 * observable as is. Subscribing and choosing threads are left to the caller. The exception is
 * `getLocalContacts`, which reads device contacts on the io scheduler and delivers them on the
 * main thread. The platform field comes either from the fixed mobile login type or from the last
 * saved login type.
 */
package fentario.mchatcore.logic.addpeople;

import android.content.ContentResolver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LocalContactsBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.BodyUploadFriends;
import fentario.mchatcore.net.retrofit.entities.addpeople.RequestCloseSuggestPeopleBody;
import fentario.mchatcore.net.retrofit.entities.addpeople.RequestHomeRecommendUsersBody;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.ui.activity.suggestuser.SuggestUserUtils;

import okhttp3.ResponseBody;

public class SuggestedUserManager {

  private SuggestedUserManager() {
  }

  /**
   * The method is synchronized so that concurrent first calls still create only one instance in
   * `gInstance`.
   */
  public static synchronized SuggestedUserManager getInst() {
    if (gInstance == null) {
      gInstance = new SuggestedUserManager();
    }
    return gInstance;
  }

  /**
   * Reads the last login type saved in shared preferences for the app context. It is sent as the
   * platform of the home, list and third-party recommendation requests.
   */
  private String getLoginType() {
    return SharedPreferencesFactory.getLastLoginType(CoreApp.getInst());
  }

  public Observable<SuggestBean> getContactsRecommendUsers(int page) {
    // Unlike the other recommendation calls, this one always sends the mobile login type id as
    // platform, whatever the user last logged in with.
    RequestHomeRecommendUsersBody body =
        RequestHomeRecommendUsersBody.builder()
            .page(page)
            .uid(Configs.GetUserId())
            .platform(LoginType.MOBILE.getTPId())
            .build();
    return RetrofitManager.getApiService().getContactsRecommendUsers(body);
  }

  public Observable<SuggestBean> getHomeRecommendUsers() {
    // Unlike the paged variants below, no page is set here.
    RequestHomeRecommendUsersBody body =
        RequestHomeRecommendUsersBody.builder()
            .uid(Configs.GetUserId())
            .platform(getLoginType())
            .build();
    return RetrofitManager.getApiService().getHomePageRecommendUsers(body);
  }

  public Observable<ArrayList<LocalContactsBean>> getLocalContacts(ContentResolver resolver) {
    // Emits exactly one list and never calls `onComplete`, so subscribers get a single `onNext`
    // and no completion. An exception thrown while reading becomes `onError` through
    // `Observable.create`.
    return Observable.create(
            (ObservableEmitter<ArrayList<LocalContactsBean>> emitter) -> {
              ArrayList<LocalContactsBean> localContactsBeans =
                  SuggestUserUtils.getLocalContacts(resolver);
              emitter.onNext(localContactsBeans);
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<SuggestBean> getRecommendListUser(int page) {
    RequestHomeRecommendUsersBody body =
        RequestHomeRecommendUsersBody.builder()
            .page(page)
            .uid(Configs.GetUserId())
            .platform(getLoginType())
            .build();
    return RetrofitManager.getApiService().getRecommendListUsers(body);
  }

  public Observable<SuggestBean> getTpRecommendUsers(int page) {
    RequestHomeRecommendUsersBody body =
        RequestHomeRecommendUsersBody.builder()
            .page(page)
            .uid(Configs.GetUserId())
            .platform(getLoginType())
            .build();
    return RetrofitManager.getApiService().getTpRecommendUsers(body);
  }

  /**
   * The body pairs the current user id with the target user to hide; the service method name is
   * used as spelled.
   */
  public Observable<ResponseBody> hideOneSuggestPeople(int targetId) {
    RequestCloseSuggestPeopleBody body =
        RequestCloseSuggestPeopleBody.builder().userId(Configs.GetUserId()).targetId(targetId).build();
    return RetrofitManager.getApiService().colseOneSuggestPeople(body);
  }

  /**
   * `tpType` becomes the body's platform, and the list of third-party uids is sent alongside the
   * current user id.
   */
  public Observable<ResponseBody> uploadFriendsInfo(String tpType, List<String> tpUidList) {
    BodyUploadFriends body =
        BodyUploadFriends.builder().platform(tpType).tpUidList(tpUidList).uid(Configs.GetUserId()).build();
    return RetrofitManager.getApiService().uploadFriendsInfo(body);
  }

  /**
   * Stays null until the first `getInst` call.
   */
  private static SuggestedUserManager gInstance = null;
}
