/*
 * Drives the page shown after a live ends. onEventEnd dismisses popups, adds the host's view,
 * requests recommended lives and logs a page event. From the recommendations, minus the live last
 * passed to onEventInfoChange, the first becomes autoPlayLive and a ten-second countdown starts on
 * the view; at zero it plays that live through onItemClick, which forwards to the listener given
 * to the constructor. The constructor follows the activity lifecycle so countdown ticks are acted
 * on only while the activity is resumed, and clear cancels both the countdown and any pending
 * request.
 */
package fentario.mchatcore.ui.activity.video.watcher.endPage;

import android.content.Context;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBPopup;
import fentario.mchatcore.logic.recommend.RecommendManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.watcher.adapter.OnItemClickListener;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class EndPagePresentImpl implements EndPageContract.Presenter, OnItemClickListener {
    private final static String TAG = "EndPagePresentImpl";
    private EndPageContract.View mView;
    private Context mContext;
    /**
     * Live being watched, set by onEventInfoChange; its session id is filtered out of the
     * recommendations.
     */
    private LiveBean mEventInfo;
    /**
     * Pending recommendation request; disposed before each new one and on clear, so a stale
     * response cannot start a countdown.
     */
    private Disposable lastRequestCallback;
    /**
     * Captured in countdown's doOnSubscribe so stopCountdown can cancel whichever countdown is
     * running.
     */
    private Disposable countdownDisposable;
    /**
     * Latest lifecycle event; null until the provider first emits, and until then every countdown
     * tick is ignored.
     */
    private ActivityEvent activityLifeEvent;

    public EndPagePresentImpl(EndPageContract.View mView, Context mContext, OnItemClickListener onItemClickListener, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        this.mView = mView;
        this.mContext = mContext;
        // Hands itself to the view so the view can call back into this presenter.
        mView.setPresenter(this);
        this.onItemClickListener = onItemClickListener;
        lifecycleProvider.lifecycle().subscribe(activityEvent -> {
            activityLifeEvent = activityEvent;
        });
    }

    /**
     * Emits from time down to 0, once a second starting at once, observed on the main thread; a
     * negative time is clamped to 0. For time 10, interval ticks 0 to 10 map to 10, 9 … 0, and
     * take(11) ends the stream after the 0, ten seconds in.
     */
    private Observable<Integer> countdown(int time) {
        // Only one countdown runs at a time, because the previous one is cancelled first.
        stopCountdown();
        final int startTime = time < 0 ? 0 : time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> startTime - aLong.intValue())
                .take(1 + startTime)
                .doOnSubscribe(disposable -> {
                    countdownDisposable = disposable;
                });
    }

    private void startDelayPlay() {
        countdown(10)
                .doOnNext(integer -> {
                    // Ticks that arrive while the activity is not resumed are dropped without
                    // touching the view; if the zero tick is dropped, nothing auto-plays, since
                    // the stream then ends.
                    if (activityLifeEvent != ActivityEvent.RESUME) {
                        return;
                    }
                    if (integer == 0) {
                        mView.showCountdownView(false, integer);
                        playNextVideo();
                    } else {
                        mView.showCountdownView(true, integer);
                    }
                }).subscribe();
    }

    private void stopCountdown() {
        if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void clear() {
        mView.clearView();
        stopCountdown();
        if (null != lastRequestCallback && !lastRequestCallback.isDisposed()) {
            lastRequestCallback.dispose();
            lastRequestCallback = null;
        }
    }

    @Override
    public void follow(UserBean user) {
        // A null user is ignored; failures are ignored too, and only a successful follow updates
        // the view's follow state.
        if (user == null) {
            return;
        }

        ProfileDataManager.getInstance().follow(mContext, user.getId()).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onFailure(int errorCode) {
            }

            @Override
            public void onNext(ResponseBody bean) {
                mView.updateFollowState();
            }
        });
    }

    public void loadRecommendVideoList() { //请求推荐的下一批直播
        // Cancelling the previous request means only the newest response can set autoPlayLive and
        // start a countdown.
        if (null != lastRequestCallback && !lastRequestCallback.isDisposed()) {
            lastRequestCallback.dispose();
            lastRequestCallback = null;
        }
        lastRequestCallback = RecommendManager.getIns().getRecommendNextLives()
                .subscribeWith(new BaseHttpObserver<List<LiveBean>>() {
                    @Override
                    public void onFailure(int errorCode) {
                        MoLog.e(TAG, "getRecommendNextLives error：" + errorCode);
                    }

                    @Override
                    public void onNext(List<LiveBean> liveBeans) {
                        MoLog.d(TAG, "getRecommendNextLives success");
                        List<LiveBean> lastItems = new ArrayList<>();
                        // A null or empty response yields no candidates.
                        if (liveBeans != null && liveBeans.size() > 0) {
                            if (mEventInfo == null) {
                                lastItems.addAll(liveBeans);
                            } else {
                                for (LiveBean liveBean : liveBeans) {
                                    // Drops the live being watched: with current session s1 and
                                    // results s1, s2, s3, only s2 and s3 remain, and s2 is
                                    // auto-played.
                                    if (!(liveBean.getSession_id().equals(mEventInfo.getSession_id()))) {
                                        lastItems.add(liveBean);
                                    }
                                }
                            }
                        }
                        // With no candidate left, no countdown starts, and autoPlayLive keeps
                        // whatever an earlier load set.
                        if (lastItems.size() > 0) {
                            autoPlayLive = lastItems.get(0);
                            // 倒计时结束后自动播放第一个推荐直播
                            startDelayPlay();
                        }
                    }
                });
    }


    /**
     * 直播结束后显示主播信息并加载推荐直播
     */
    @Override
    public void onEventEnd(LiveBean eventinfo) {
        if (eventinfo == null) {
            return;
        }
        // Popups are dismissed through the event bus before the end page content is added.
        EventBus.getDefault().post(new EBPopup.PopupDismiss());
        UserBean user = eventinfo.getUser();
        if (null != mView) {
            mView.addVerticalView(user);
        }
        loadRecommendVideoList();

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14213)
                .putParam("page", "end.live.page"));
    }

    @Override
    public void onEventInfoChange(LiveBean eventinfo) {
        mEventInfo = eventinfo;
    }

    /**
     * First filtered recommendation; played by playNextVideo when the countdown reaches zero or
     * when that method is called directly.
     */
    private LiveBean autoPlayLive;
    /**
     * Outside receiver of chosen lives; when it is null, onItemClick does nothing at all, not even
     * the event post.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public void onItemClick(LiveBean liveBean) {
        if (onItemClickListener != null) {
            EventBus.getDefault().post(new EBLiveEvent.StartPlayNextVideo());
            onItemClickListener.onItemClick(liveBean);
            mView.closeVisible(false);
        }
    }

    @Override
    public void playNextVideo() {
        // Stopping first means a direct call before zero ends the countdown, so later ticks cannot
        // update the view or start a second play.
        stopCountdown();
        if (autoPlayLive != null) {
            onItemClick(autoPlayLive);
        }
    }

}
