/*
 * Drives the PK topic dialog: it loads theme and penalty topics, times the loading phase, counts
 * down to an automatic start for the host, and sends the chosen pair to the server. preparePk
 * either shows cached topics at once for the inviting host, or runs a progress timer while
 * fetchPKTheme loads topics into datas. When the timer ends it hands the view datas, or the local
 * default arrays if nothing arrived. Both timers and the fetch are tied to the fragment's DESTROY
 * event. startPk stops the countdown, reads the selection from the view, dismisses the dialog and
 * posts the pair, logging a statistic on success.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.text.TextUtils;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.pk.PKManager;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKTopicBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKTopicContentBean;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import okhttp3.ResponseBody;

public class PKHostSelectThemePresentImpl implements PKHostSelectThemeFragmentContract$Presenter {
    /**
     * Handle of the auto-start countdown, kept so that a manual start can stop it before it calls
     * startPk again.
     */
    private Disposable countdownStartDispos = null;


    private PKHostSelectThemeFragment fragment;
    private PKHostSelectThemeFragmentContract$View view;
    private PKDataBean pkDataBean;
    /**
     * Topics loaded from the cache or the network; the list stays empty if neither yields any.
     */
    private ArrayList<PKTopicContentBean> datas;

    public PKHostSelectThemePresentImpl(PKHostSelectThemeFragment fragment, PKHostSelectThemeFragmentContract$View view,PKDataBean pkDataBean) {
        this.fragment = fragment;
        this.view = view;
        this.datas = new ArrayList<>();
        this.pkDataBean = pkDataBean;
    }

    /**
     * Fallback topics built from resource arrays, in the order the view expects: themes first,
     * penalties second.
     */
    private List<PKTopicContentBean> buildPKTopicFromLocal(){
        String[] pkDefaultTheme = fragment.getResources().getStringArray(R.array.pk_default_theme);
        String[] pkDefaultPenalty = fragment.getResources().getStringArray(R.array.pk_default_penalty);

        List<String> pkTheme = new ArrayList<>(Arrays.asList(pkDefaultTheme));
        List<String> pkPenalty = new ArrayList<>(Arrays.asList(pkDefaultPenalty));

        PKTopicContentBean pkThemeBean = PKTopicContentBean.builder().category("PK Theme").name(pkTheme).build();
        PKTopicContentBean pkPenaltyBean = PKTopicContentBean.builder().category("Penalty").name(pkPenalty).build();
        List<PKTopicContentBean> pkTopics = new ArrayList<>();
        pkTopics.add(pkThemeBean);
        pkTopics.add(pkPenaltyBean);
        return pkTopics;
    }

    /**
     * Logs which kind of choice was made: type 0 when both the theme and the penalty equal the
     * first entry of their loaded lists, otherwise 1. Returns without logging if datas lacks two
     * non-empty categories.
     */
    private void diThemeSelect(String theme, String penalty,String sessionId) {
        if (Util.isNullOrEmpty(datas) || datas.size() < 2) return;
        if (Util.isNullOrEmpty(datas.get(0).getName()) || Util.isNullOrEmpty(datas.get(1).getName())) return;
        boolean suggesedTheme = false;
        String defaultTheme = datas.get(0).getName().get(0);
        String defaultPenalty = datas.get(1).getName().get(0);
        if (TextUtils.equals(theme, defaultTheme) && TextUtils.equals(penalty, defaultPenalty)) {
            suggesedTheme = true;
        }
        Statistics instance = StatisticsFactory.getLoginStatIns();
        LogObject pvLog = new LogObject(14318);
        pvLog.putParam("sid", sessionId);
        pvLog.putParam("type", suggesedTheme ? 0 : 1);
        instance.addLogObject(pvLog);
    }

    /**
     * Seconds given to the loading phase, never below 5: a configured 3 gives 5, 8 gives 8, and a
     * missing PKDataBean gives 5.
     */
    private int getPKThemeConnectDuration(){
        if (pkDataBean!=null){
            int connectDuration = pkDataBean.getTheme().getConnectDuration();
            if (connectDuration<=5){
             return  5;
            }
            return connectDuration;
        }
        return 5;
    }

    private void onLoadDataSuccess(List<PKTopicContentBean> pkTopicContentBeans) {
        // A null or empty result leaves earlier data in place.
        if (pkTopicContentBeans != null && pkTopicContentBeans.size() > 0) {
            MoLog.d("UPLOAD_LOG_TAG", "select pk theme pkTopicContentBeans=" + pkTopicContentBeans.toString());
            datas.clear();
            datas.addAll(pkTopicContentBeans);
        }
    }

    /**
     * Counts down only for the host. Example: a timeout of 20 and a connect duration of 5 give
     * startCountTime 15, so the timer emits 15, 14, ... 0 once a second on the main thread, and
     * the last tick calls startPk. A negative difference starts no timer.
     */
    public void countdownStartPkTimer() {
        if (!pkDataBean.isHost(Configs.GetUserId())) return;
        final int countDownTimeout = pkDataBean.getCountDownTimeout();
        final int startCountTime = countDownTimeout - getPKThemeConnectDuration();
        MoLog.d("UPLOAD_LOG_TAG","select pk theme then start pk countdown="+startCountTime);
        if (startCountTime>=0) {
            Observable.interval(0,1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .map(aLong -> startCountTime-aLong)
                    .take(startCountTime+1)
                    .doOnSubscribe(disposable -> countdownStartDispos = disposable)
                    .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(aLong -> {
                        view.updateStartPKButton(aLong.intValue());
                        if (aLong == 0) {startPk();}
                    });
        }
    }

    public void fetchPKTheme(){
        PKManager.getInstance().getPKTopicList()
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<PKTopicBean>() {
                    @Override
                    public void onNext(PKTopicBean pkTopicBean) {
                        if (pkTopicBean != null) {
                            // Caches the topics so that a later preparePk for the inviting host
                            // can skip the loading phase.
                            PKManager.getInstance().cachePkTheme(pkTopicBean.getTopics());
                            onLoadDataSuccess(pkTopicBean.getTopics());
                        }
                    }
                });
    }

    public void preparePk(){
        long delay = 50;
        long totalTime = getPKThemeConnectDuration()*1000;
        List<PKTopicContentBean> cachePkTheme = PKManager.getInstance().getCachePkTheme();
        // The inviting host with cached topics gets the topic view at once, with no progress
        // phase.
        if (!Util.isNullOrEmpty(cachePkTheme) && pkDataBean !=null && pkDataBean.isInviteHost(Configs.GetUserId())) {
            onLoadDataSuccess(cachePkTheme);
            view.showSelectPKThemeView();
            view.setData(datas);
        } else {
            // Ticks every 50 ms for totalTime/delay ticks, each mapped to elapsed milliseconds; a
            // 5-second duration gives 100 ticks reporting 50, 100, ... 5000. The fetch starts on
            // subscribe, and whatever it has stored in datas when the range ends is shown;
            // otherwise the local defaults are used.
            Observable.intervalRange(0, totalTime / delay, 0, delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .map(aLong -> (aLong + 1) * delay)
                    .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                    .doOnSubscribe(disposable -> {
                        view.showLoadingPKThemeView();
                        fetchPKTheme();
                    })
                    .doOnTerminate(() -> {
                        view.showSelectPKThemeView();
                        if(Util.isNullOrEmpty(datas)){
                            view.setData(buildPKTopicFromLocal());
                        }else {
                            view.setData(datas);
                        }
                    })
                    .subscribe(aLong -> view.updatePreparingPKProgress(aLong, totalTime));
        }
    }

    public void startPk() {
        // Disposing first keeps the countdown from calling startPk again after a manual start.
        if (countdownStartDispos != null && !countdownStartDispos.isDisposed()) {
            countdownStartDispos.dispose();
        }
        String theme = view.getSelectThemOrPenalty(0);
        String penalty = view.getSelectThemOrPenalty(1);
        // Nothing is sent unless both a theme and a penalty are chosen.
        if (pkDataBean == null || TextUtils.isEmpty(theme) || TextUtils.isEmpty(penalty)) return;
        // The dialog is dismissed as soon as the request is subscribed, before any reply arrives;
        // a failure only shows a retry note.
        PKManager.getInstance().sendPKTheme(pkDataBean, theme, penalty)
                .doOnSubscribe(disposable -> fragment.dismiss())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onFailure(int errCode) {
                        CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                    }

                    @Override
                    public void onNext(ResponseBody o) {
                        super.onNext(o);
                        MoLog.w("UPLOAD_LOG_TAG", "[PK] select theme complete, going to start pk");
                        diThemeSelect(theme,penalty,pkDataBean.getHost().getSessionId());
                    }
                });
    }

}
