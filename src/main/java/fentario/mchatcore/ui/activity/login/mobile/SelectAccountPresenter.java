/*
 * Lists the accounts held in LoginLogicManager's multi-account result and signs in the one the
 * user picks. getAccounts passes those accounts to the view's render. checkUserBan asks the server
 * to check the chosen account; while the request is subscribed the view shows loading. On success
 * it builds a LoginResultBean, logs new-user events, persists the sign-in and tells the view. A
 * forbidden-user error logs out and stores kick-out dialog data. All work goes through the view,
 * activity and lifecycle provider given to the constructor.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.DataStoreManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.logic.referrer.AppFlyerManager;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LoginCheckBean;
import fentario.mchatcore.net.retrofit.entities.LoginResultBean;
import fentario.mchatcore.net.retrofit.entities.MultiAccountsResult;
import fentario.mchatcore.ui.login.AuthData;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class SelectAccountPresenter {
  private SelectAccountContract.View view;
  private Activity activity;
  private LifecycleProvider<ActivityEvent> eventLifecycleProvider;

  public SelectAccountPresenter(Activity activity, SelectAccountContract.View view,
      LifecycleProvider<ActivityEvent> eventLifecycleProvider) {
    this.activity = activity;
    this.view = view;
    this.eventLifecycleProvider = eventLifecycleProvider;
  }

  /**
   * Sends events only for new users: a "login" event with uid and lower-cased zone to
   * AppFlyerManager, and a plain "login" event to the Facebook AppEventsLogger.
   */
  private void statistics(LoginResultBean loginResultBean) {
    if (loginResultBean.isNewUser()) {
      Map<String, Object> eventParams = new HashMap<>();
      eventParams.put("uid", Configs.GetUserId());
      eventParams.put("zone", loginResultBean.getZone().toLowerCase());
      AppFlyerManager.logEvent(activity.getApplicationContext(), "login", eventParams);
      AppEventsLogger logger = AppEventsLogger.newLogger(activity);
      logger.logEvent("login");
    }
  }

  public void checkUserBan(final MultiAccountsResult.UnSecureAccountsBean selectAccountsBean) {
    final int userId = selectAccountsBean.getUserId();

    // The request uses the account's userId, zone and token, and is bound until the activity's
    // DESTROY event, so no callback reaches the view after the screen is destroyed.
    LoginLogicManager.getInstance().checkUser(userId, selectAccountsBean.getZone(), selectAccountsBean.getToken())
        .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
        .doOnSubscribe(disposable -> {
          view.showLoading();
        })
        .subscribe(new BaseHttpObserver<LoginCheckBean>() {
          @Override
          public void onNext(LoginCheckBean stringBaseResultBean) {
           // Starts from the selected account's fields, then overwrites password and token with
           // the server's values. Statistics runs before persistAccount, so the uid it logs is
           // read from Configs before doOnLoginSuccess runs.
           LoginResultBean loginResultBean = LoginResultBean.copy(selectAccountsBean);
           loginResultBean.setPassword(stringBaseResultBean.getPassword());
           loginResultBean.setToken(stringBaseResultBean.getToken());
           statistics(loginResultBean);
            persistAccount(loginResultBean, selectAccountsBean);
            view.onLoginSucc(loginResultBean);
          }

          @Override
          public boolean onBadRequest(ErrorBean errorBean) {
            // For a forbidden user, it logs out with the server message and stores the flag and
            // text for the kick-out dialog. Returning true skips the superclass handling; any
            // other error goes to super.
            if (null != errorBean && errorBean.getCode() == ErrorBean.CODE_FORBIDDEN_USER) {
              CoreApp.getInst().Logout(errorBean.getMsg());
              SharedPreferencesFactory.setShouldShowKickoutDialog(CoreApp.getInst(), true);
              SharedPreferencesFactory.setKickOutText(CoreApp.getInst(), errorBean.getMsg());
              return true;
            }
            return super.onBadRequest(errorBean);
          }

          @Override
          public void onFailure(int code) {
            // Any failure code gets the same generic toast; the view's showToast also dismisses
            // the loading dialog.
            view.showToast(Util.getText(R.string.failed_to_perforn));
          }
        });

  }

  /**
   * If there is no stored multi-account result, render is never called and the list stays empty.
   * Otherwise the accounts are copied into a new list before being handed to the view.
   */
  public void getAccounts() {
    List<MultiAccountsResult.UnSecureAccountsBean> list = new ArrayList<>();
    MultiAccountsResult multiAccountsResult = LoginLogicManager.getInstance().getMultiAccountsResult();
    if (multiAccountsResult == null) {
      return;
    }
    list.addAll(multiAccountsResult.getUnSecureAccounts());
    view.render(list);
  }

  /**
   * If either argument is null, nothing is stored. Otherwise the login type is derived in two
   * steps: the account's platform string goes through parseLoginPlatform, then parseTPId. The
   * AuthData passed to doOnLoginSuccess carries only that type.
   */
  public void persistAccount(LoginResultBean loginResultBean, MultiAccountsResult.UnSecureAccountsBean selectAccountsBean) {
    if (loginResultBean == null || selectAccountsBean == null) {
      return;
    }

    AuthData authData = AuthData.newBuilder()
        .loginType(LoginType.parseTPId(LoginLogicManager.parseLoginPlatform(selectAccountsBean.getPlatform()))).build();
    LoginLogicManager.getInstance().doOnLoginSuccess(activity, loginResultBean, authData);
    // the account signed in by phone is no guest, though a guest sign-in came first
    DataStoreManager.setGuestModeRx(false).subscribe(() -> { }, e -> MoLog.w("persistAccount", "guest mode: " + e));
  }

}
