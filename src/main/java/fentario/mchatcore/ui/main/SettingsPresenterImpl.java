/*
 * Connects the settings screen to the settings, interest and identity sources. Its constructor
 * registers it on the default EventBus, and onDestroy is the matching unregister. onStart fills
 * the view in steps: first stored settings, the language flag and a cached privilege flag, then
 * interest labels (cache first, then server) and a fresh identity check. Switch toggles collect in
 * settingsMap and are sent with a one-second debounce that sends the whole map. A failed send
 * shows a note and, after three more seconds, redraws the view from the settings stored in the
 * database.
 */
package fentario.mchatcore.ui.main;

import android.content.Context;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.SettingsManager;
import fentario.mchatcore.logic.UserInterest.UserInterestManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.SettingsBean;
import fentario.mchatcore.net.retrofit.entities.UserIdentityBean;
import fentario.mchatcore.net.retrofit.entities.interest.InterestUserDataWrap;
import fentario.mchatcore.ui.activity.setting.KingsPrivilegeActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsPresenterImpl implements SettingsContract.Presenter {

    /**
     * The key ends in the user id read once, when the class is first loaded; the stored int is the
     * last identity type fetched, and onStart shows the item for any value above 0.
     */
    private static final String KEY_KING_PRIVILEGE = "KEY_KING_PRIVILEGE_" + Configs.GetUserId();
    /**
     * Fragment lifecycle stream that ends the interest request at FragmentEvent.DESTROY.
     */
    private Observable<FragmentEvent> activityEventObservable;

    /**
     * Maps setting type to 0 or 1 and keeps every toggle made so far, so each submit sends all
     * earlier changes along with the newest one.
     */
    private Map<Integer, Integer> settingsMap = new HashMap<>();

    private SettingsManager settingsManager;

    private int userId;

    private Context context;
    private SettingsContract.View view;
    /**
     * Pending delayed submission, kept so that a newer toggle can cancel it before it fires.
     */
    private BaseHttpObserver<List<SettingsBean>> lastSubmitSettingsTask;
    /**
     * Stays -1 until checkKingsPrivilege succeeds; onKingPrivilegeClick ignores clicks while it is
     * negative.
     */
    private int userIdentity = -1;

    public SettingsPresenterImpl(Context context, SettingsContract.View view, Observable<FragmentEvent> activityEventObservable) {
        this.view = view;
        this.context = context;
        this.settingsManager = SettingsManager.getInstance();
        this.userId = Configs.GetUserId();
        this.activityEventObservable = activityEventObservable;
        // The bus keeps a reference to this presenter until onDestroy unregisters it, so both
        // calls must happen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onEnterRoomEffectSwitch(boolean isChecked) {
        // 1 is the enter-room-effect setting type
        settingsMap.put(1, getSetting(isChecked));
        // Example: toggles at 0.0 s and 0.6 s dispose the first timer, so one request goes out at
        // about 1.6 s with the latest map.
        submitAllSettings();
    }

    public void submitAllSettings() {
        // Cancelling the unfired timer collapses rapid toggles into a single request.
        if (lastSubmitSettingsTask != null && !lastSubmitSettingsTask.isDisposed()) {
            lastSubmitSettingsTask.dispose();
            lastSubmitSettingsTask = null;
        }
        lastSubmitSettingsTask = Observable.timer(1, TimeUnit.SECONDS)
                .flatMap(t -> settingsManager.updateSettings(userId, settingsMap))
                .subscribeWith(new BaseHttpObserver<List<SettingsBean>>() {
                    @Override
                    public void onFailure(int errorCode) {
                        CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                        // Puts the switches back to the stored state, because the view already
                        // shows the rejected value.
                        settingsRollback();
                    }
                });
    }

    public void settingsRollback() {
        // Waits three seconds, reads the stored settings and redraws on the main thread; errors
        // are dropped, so a failed read leaves the view as it is.
        Observable.timer(3, TimeUnit.SECONDS)
                .flatMap(t -> settingsManager.getSettingsFromDb())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<SettingsBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<SettingsBean> settingsBeans) {
                        view.updateSettingsView(settingsBeans);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void loadData() {
        settingsManager.loadData()
                .subscribe(new Observer<List<SettingsBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<SettingsBean> settingBeans) {
                        List<SettingsBean> temp = settingBeans;

                        // A null or empty result is replaced by the manager's defaults, so the
                        // view always gets a list to draw.
                        if (settingBeans == null || settingBeans.size() == 0) {
                            temp = SettingsManager.getInstance().getDefaultSettings();
                        }

                        view.updateSettingsView(temp);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void onStart() {
        loadData();
        boolean isRLanguage = LanguageManager.isRLanguage();
        view.onLanguageSwitchView(isRLanguage);
        // The cached identity lets the item show at once; an absent key reads as 0, which hides
        // it, and checkKingsPrivilege corrects it when the server answers.
        boolean isShowKingsPrivilege = SharePrefsManager.with(context).defaultInt(0).getInt(KEY_KING_PRIVILEGE) > 0;
        view.onInitKingsPrivilegeItem(isShowKingsPrivilege);
        requestUserInterest();
        checkKingsPrivilege();
    }


    /**
     * Shows cached labels, then asks the server, passing the cached data's version, and shows
     * whatever the chain finally emits.
     */
    private void requestUserInterest() {
        int ownerId = Configs.GetUserId();
        UserInterestManager.getInstance().getUserInterestLabelsFromCache(ownerId)
                .compose(RxLifecycle.bindUntilEvent(activityEventObservable, FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(interestAnimalUserData -> {
                    // Runs on the main thread because observeOn comes before this flatMap.
                    view.setInterests(UserInterestManager.getInstance().getSelectInterestLabels(interestAnimalUserData));
                    return UserInterestManager.getInstance().getUserInterestLabelsFromServer(ownerId, UserInterestManager.getInstance().getInterestUserDataWrapVersion(interestAnimalUserData))
                            .flatMap(data -> {
                                if (data.getInterestUserData() == null || Util.isNullOrEmpty(data.getInterestUserData().getDataList())) {
                                    // A server reply without a data list keeps the cached data.
                                    return Observable.just(interestAnimalUserData);
                                } else {
                                    // Only a non-empty server reply overwrites the cache, so an
                                    // empty answer never clears saved interests.
                                    UserInterestManager.getInstance().saveUserInterestsToLocalCache(ownerId, data);
                                    return Observable.just(data);
                                }
                            }).onErrorReturn(throwable -> {
                                // On a server error, cached data is used only if it has labels.
                                if (interestAnimalUserData != null && !Util.isNullOrEmpty(interestAnimalUserData.getInterestUserData().getDataList()))
                                    return interestAnimalUserData;
                                else
                                    return null;
                            });
                }).compose(RxLifecycle.bindUntilEvent(activityEventObservable, FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<InterestUserDataWrap>() {
            @Override
            public void onNext(InterestUserDataWrap data) {
                if (data != null)
                    view.setInterests(UserInterestManager.getInstance().getSelectInterestLabels(data));
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // A null list is drawn by the view as the "add interest" prompt.
                view.setInterests(null);
            }
        });

    }

    /**
     * true gives 1 and false gives 0, the values stored in settingsMap.
     */
    private int getSetting(boolean isChecked) {
        return isChecked ? 1 : 0;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onKingPrivilegeClick() {
        // No identity has been fetched yet, so there is nothing to open.
        if (userIdentity < 0) {
            return;
        }
        KingsPrivilegeActivity.startActivity(context, userIdentity);
    }

    @Override
    public void onClickUnRemoveAccount() {
        // Picks the production or test page from the environment flag and hands it to
        // UrlActionHandler.
        String url = Configs.IsProductionEnv() ? "https://www.service.example/web-app/remove-account/index.html" : "https://www-test.service.example/web-app/remove-account/index.html";
        new UrlActionHandler(context).handlerUrl(url);
    }

    public void checkKingsPrivilege() {
        SettingsManager.getInstance().getUserIdentity().subscribe(new BaseHttpObserver<UserIdentityBean>() {
            @Override
            public void onNext(@NonNull UserIdentityBean userIdentityBean) {
                super.onNext(userIdentityBean);
                // The type is both shown (above 0 means visible) and cached for the next onStart.
                userIdentity = userIdentityBean.getType();
                view.onInitKingsPrivilegeItem(userIdentity > 0);
                SharePrefsManager.with(context).setInt(KEY_KING_PRIVILEGE, userIdentity);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // A failure hides the item but leaves userIdentity and the cached value unchanged.
                view.onInitKingsPrivilegeItem(false);
            }
        });
    }

    /**
     * Delivered on the main thread; the event's count replaces the count taken from labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInterests(EBUser.UpdateUserInterests updateUserInterests) {
        if (view != null) {
            view.setInterests(updateUserInterests.count);
        }
    }
}
