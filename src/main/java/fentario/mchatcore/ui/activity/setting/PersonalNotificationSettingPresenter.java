/*
 * Loads per-person notification settings page by page and sends switch changes, reporting results
 * to the view. start resets paging and requests the first page plus the full settings list.
 * loadMore adds later pages into one accumulated list, and the view always receives that whole
 * list. Per-person and global toggles each cancel an earlier unfinished request for the same key.
 * A failed request flips the view back to the previous value.
 */
package fentario.mchatcore.ui.activity.setting;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.SettingsManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.http.HttpResponseCode;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.PersonalNotificationBean;
import fentario.mchatcore.net.retrofit.entities.SettingsBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class PersonalNotificationSettingPresenter implements PersonalNotificationContract.Presenter{
    PersonalNotificationContract.View view;
    /**
     * Counts the pages loaded so far. The next request asks for currentPage + 1, so the first
     * request asks for page 1.
     */
    int currentPage = 0;
    /**
     * Starts at 1 so the loadMore guard allows the first page. It is replaced by the server's
     * total on each response.
     */
    int totalPage = 1;
    List<PersonalNotificationBean.UserNotificationSetting> content;
    Disposable lastRequestDisposable;
    /**
     * Holds the pending update for each setting type, so a newer toggle can cancel an older one
     * that has not finished.
     */
    HashMap<Integer, Disposable> lastSettingRequestMap = new HashMap<>();
    boolean hasMore = false;
    /**
     * Holds the last per-person request, keyed by the setting object the row toggled.
     */
    Map<PersonalNotificationBean.UserNotificationSetting, Disposable> settingDisposableMap;
    public PersonalNotificationSettingPresenter(PersonalNotificationContract.View view) {
        this.view = view;
        content = new ArrayList<>();
        settingDisposableMap = new HashMap<>();
    }

    private void loadData() {
        // Page 0 means a fresh load, so the rows from the previous load are dropped first.
        if (currentPage == 0) {
            if (content != null && content.size() > 0) {
                content.clear();
            }
        }
        lastRequestDisposable = SettingsManager.getInstance().getPersonalNotificationSettings(currentPage + 1).doOnTerminate(() -> {
            // Cleared on completion or error, so loadMore sees no request in flight and can fetch
            // the next page.
            lastRequestDisposable = null;
        }).subscribeWith(new BaseHttpObserver<PersonalNotificationBean>() {
            @Override
            public void onNext(@NonNull PersonalNotificationBean personalNotificationBean) {
                super.onNext(personalNotificationBean);
                PersonalNotificationSettingPresenter.this.totalPage = personalNotificationBean.getTotalPage();
                // An empty page ends paging without advancing currentPage.
                if (personalNotificationBean.getContent() == null || personalNotificationBean.getContent().isEmpty()) {
                    hasMore = false;
                    view.haseMore(false);
                } else {
                    currentPage++;
                    content.addAll(personalNotificationBean.getContent());
                    // For example, with totalPage 3, after the first page currentPage is 1 and
                    // hasMore is true. After the third page, 3 < 3 is false.
                    hasMore = currentPage < personalNotificationBean.getTotalPage() ? true : false;
                    view.haseMore(hasMore);
                }
                if (content.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showContent(content);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                // Only a timeout with nothing loaded switches to the retry view. Other failures,
                // and timeouts on later pages, leave the screen as it is.
                if (errorCode == HttpResponseCode.TIME_OUT) {
                    if (content.isEmpty()) {
                        view.showRetry();
                    }
                }
            }
        });
    }

    private void loadSetting() {
        // Errors are ignored, so the global switch keeps its current state if the settings cannot
        // be loaded.
        SettingsManager.getInstance().loadData().subscribe(new Observer<List<SettingsBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<SettingsBean> settingsBeans) {
                view.renderSettingView(settingsBeans);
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
    public void loadMore() {
        // Both null and disposed count as no request in flight. currentPage < totalPage stops
        // paging after the last page.
        if (currentPage < totalPage && (lastRequestDisposable == null || lastRequestDisposable.isDisposed())) {
            loadData();
            view.showLoadMore();
        }
    }

    @Override
    public void setGlobalNotification(boolean isOpen) {
        // Type 5 is the same setting type that renderSettingView reacts to for the global switch.
        setSetting(5, isOpen);
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14518).putParam("uid", Configs.GetUserId()).putParam("type", isOpen ? 1 : 0));
    }

    @Override
    public void setPersonalNotification(PersonalNotificationBean.UserNotificationSetting personalNotification) {
        // Removing and disposing the earlier request for this entry keeps only the newest toggle
        // in flight.
        Disposable lastDisposable = settingDisposableMap.remove(personalNotification);
        if (lastDisposable != null && lastDisposable.isDisposed() == false) {
            lastDisposable.dispose();
        }
        lastDisposable = SettingsManager.getInstance().setUsersNotification(personalNotification.getId(), personalNotification.isEnablePush())
                .subscribeWith(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                // revert the local switch state
                personalNotification.setEnablePush(!personalNotification.isEnablePush());
                view.notifiyDataChanged();
            }
        });
        settingDisposableMap.put(personalNotification, lastDisposable);
    }

    public void setSetting(int type, boolean isOn) {
        // Turning the switch off removes the load-more footer, since only the global row is shown.
        // Turning it on restores the last known hasMore.
        if (!isOn) {
            view.haseMore(false);
        } else {
            view.haseMore(hasMore);
        }
        Disposable disposable;
        // Each call cancels the pending timer for this type. For example, tapping on and then off
        // within a second sends only the off value, one second after the second tap.
        disposable = lastSettingRequestMap.remove(type);
        if (disposable != null && disposable.isDisposed() == false) {
            disposable.dispose();
        }
        // debounce the update by one second
        disposable = Observable.timer(1, TimeUnit.SECONDS)
                        .flatMap((Function<Long, ObservableSource<List<SettingsBean>>>) aLong -> {
                            Map<Integer, Integer> map = new HashMap<>();
                            map.put(type, isOn ? 1 : 0);
                            return SettingsManager.getInstance().updateSettings(Configs.GetUserId(), map);
                        })
                        .subscribeWith(new BaseHttpObserver<List<SettingsBean>>() {
                            @Override
                            public void onNext(@NonNull List<SettingsBean> settingsBeans) {
                                super.onNext(settingsBeans);
                                // Confirms the value that was sent, through the same view path the
                                // settings list uses.
                                view.renderSettingView(new SettingsBean(type, isOn ? 1 : 0));
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                                // Sends the opposite of the requested value, which puts the global
                                // switch, the search icon and the row count back to how they were.
                                view.renderSettingView(new SettingsBean(type, isOn ? 0 : 1));
                            }
                        });
        lastSettingRequestMap.put(type, disposable);
    }

    @Override
    public void start() {
        view.showLoading();
        // Resetting to page 0 makes loadData clear the accumulated list before the first page
        // arrives.
        currentPage = 0;
        loadData();
        loadSetting();
    }
}
