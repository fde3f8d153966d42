/*
 * Holds the paging and request state behind the search screen. doSearch resets the page count and
 * the accumulated list, then loads page 1; loadMore loads the next page for the same text. Both
 * append results to content and report to the view whether more pages remain. One search request
 * is tracked in lastRequestDisposable, and each setting being saved has its own pending request in
 * settingDisposableMap. setPersonalNotification expects the caller to have flipped the setting
 * already, and flips it back if the save fails.
 */
package fentario.mchatcore.ui.activity.setting;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.logic.SettingsManager;
import fentario.mchatcore.net.http.HttpResponseCode;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.PersonalNotificationBean;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import okhttp3.ResponseBody;

public class SearchPersonalSettingPresenterImpl implements SearchPersonalNotificationSettingContract$Presenter {
    SearchPersonalNotificationSettingContract$View view;
    /**
     * Cleared in doOnTerminate, so it is non-null only while a page request runs.
     */
    Disposable lastRequestDisposable;
    /**
     * Null before the first search; a repeat of this text is ignored by doSearch.
     */
    String currentSearchText;
    Map<PersonalNotificationBean.UserNotificationSetting, Disposable> settingDisposableMap = new HashMap<>();
    ArrayList<PersonalNotificationBean.UserNotificationSetting> content = new ArrayList<>();
    Activity activity;
    /**
     * Count of pages loaded; requests ask for currentPage + 1, so page numbers start at 1.
     */
    int currentPage = 0;
    int totalPage = 1;

    public SearchPersonalSettingPresenterImpl(SearchPersonalNotificationSettingContract$View view, Activity activity){
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void start() {
    }

    @Override
    public void doSearch(String text) {
        // The pending request is disposed only when the new text is neither empty nor repeated.
        if(TextUtils.isEmpty(text) || (currentSearchText!=null && currentSearchText.equals(text))){
            return;
        }
        if (lastRequestDisposable != null) {
            lastRequestDisposable.dispose();
        }
        currentSearchText = text;
        currentPage = 0;
        content.clear();
        view.showLoading();
        Util.hideSoftKeyboard(activity);
        // currentPage was just reset, so this asks for page 1. For example, 20 users with a total
        // of 3 pages leaves currentPage at 1 and hasMore true, since 1 < 3.
        lastRequestDisposable = SettingsManager.getInstance().searchPersonalNotificationSettings(text, currentPage+1)
                .doOnTerminate(()->{ lastRequestDisposable = null; })
                .subscribeWith(new BaseHttpObserver<PersonalNotificationBean>() {
            @Override
            public void onNext(@NonNull PersonalNotificationBean bean) {
                super.onNext(bean);
                totalPage = bean.getTotalPage();
                if(bean.getContent()==null || bean.getContent().isEmpty()) {
                    view.haseMore(false);
                } else {
                    currentPage++;
                    content.addAll(bean.getContent());
                    view.haseMore(currentPage<bean.getTotalPage());
                }
                // An empty first page leaves content empty and shows the empty state, with the
                // query in its message.
                if(content.isEmpty()){
                    view.showEmpty();
                } else {
                    view.showContent(content);
                }
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                // The same text may be searched again after any failure.
                currentSearchText = null;
                // Only a timeout with nothing loaded switches to the retry view.
                if (code == HttpResponseCode.TIME_OUT) {
                    if (content.isEmpty()) {
                        view.showRetry();
                    }
                }
            }
        });
    }

    @Override
    public void setPersonalNotification(PersonalNotificationBean.UserNotificationSetting setting) {
        // One request per setting: a pending save for the same object is cancelled, so the last
        // tap's state is the one sent.
        Disposable disposable = settingDisposableMap.remove(setting);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = SettingsManager.getInstance().setUsersNotification(setting.getId(), setting.isEnablePush())
                .subscribeWith(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        // The caller already flipped isEnablePush, so a failure flips it back and
                        // redraws the list to show the old state.
                        setting.setEnablePush(!setting.isEnablePush());
                        view.notifiyDataChanged();
                    }
                });
        settingDisposableMap.put(setting,disposable);
    }

    @Override
    public void loadMore() {
        MoLog.d("SearchPersonalSettingPresenterImpl", "loadMore");
        // Any running request, even a first-page search, is cancelled before the text check.
        if (lastRequestDisposable != null) {
            lastRequestDisposable.dispose();
        }
        if(TextUtils.isEmpty(currentSearchText)){
            return;
        }
        view.showLoadMore();
        Util.hideSoftKeyboard(activity);
        // Continues from currentPage. With 2 of 3 pages loaded it asks for page 3, after which
        // currentPage becomes 3 and hasMore is false.
        lastRequestDisposable = SettingsManager.getInstance().searchPersonalNotificationSettings(currentSearchText, currentPage+1)
                .doOnTerminate(()->{ lastRequestDisposable = null; })
                .subscribeWith(new BaseHttpObserver<PersonalNotificationBean>() {
                    @Override
                    public void onNext(@NonNull PersonalNotificationBean bean) {
                        super.onNext(bean);
                        totalPage = bean.getTotalPage();
                        if(bean.getContent()==null || bean.getContent().isEmpty()) {
                            view.haseMore(false);
                        } else {
                            currentPage++;
                            content.addAll(bean.getContent());
                            view.haseMore(currentPage<bean.getTotalPage());
                        }
                        // Unlike doSearch, this shows the content state even when the list is
                        // still empty.
                        view.showContent(content);
                    }

                    @Override
                    public void onFailure(int code) {
                        // A failure leaves currentPage unchanged, so the next loadMore asks for
                        // the same page again.
                        super.onFailure(code);
                    }
                });
    }
}
