/*
 * Keeps app-wide state for host maintenance through a lazily created singleton: the maximum
 * maintenance length, the last fetched maintenance status, and flags saying whether the user is
 * live or watching. fetchMaintainStatus loads the status from the API and, while maintenance is
 * active, starts a once-a-minute countdown on the main thread that reports remaining minutes to a
 * listener until time runs out or the stored status changes. endBroadcastSession either puts a
 * session into maintenance, stamping the time that isQuickResume checks, or removes it. The
 * remaining calls send the level-up report and format times for display.
 */
package fentario.mchatcore.ui.activity.video.host.maintain;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.LevelupInLiveToReportEvent;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyBroadcastSessionRemove;
import fentario.mchatcore.net.retrofit.entities.EndBroadcastBean;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.MaintainMaxDurationResp;
import fentario.mchatcore.net.retrofit.entities.MaintainStatus;
import fentario.mchatcore.net.retrofit.fun.TinyApiService;
import fentario.mchatcore.util.Util;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class MaintainManager {

    /**
     * Starts at 360 and is replaced only when fetchMaintainMaxDuration gets a response, which
     * divides the server's duration by 60 before storing it.
     */
    private int maxDuration = 360;  //mins
    private MaintainStatus myMaintainStatus;
    private static MaintainManager sInstance;
    private boolean isLivingOrWatchingLive = false;
    private boolean isWatchingLive = false;
    private long lastMaintainTime = 0;
    private TinyApiService tinyApiService;
    /**
     * Handle of the running countdown; fetchMaintainStatus disposes it before each fetch so an
     * earlier countdown stops before a new status is loaded.
     */
    private Disposable disposable;

    private MaintainManager() {
        tinyApiService = RetrofitManager.getApiService();
    }

    /**
     * interval(0, ...) emits 0 at once, so the first tick reports totalMins and each later minute
     * reports one less; for totalMins 3 the listener sees 3, 2, 1, 0, and at 0 the timer stops,
     * sets the stored status to 0 and reports not maintaining. If the stored status reads 1 on any
     * tick, counting stops early with the same report. The check runs after onCountDownRemaining,
     * so the listener still gets the number on the last tick.
     */
    private void startCountDown(int totalMins, final MaintainStatusChagedListener maintainStatusChagedListener) {
        disposable = Observable.interval(0, 1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    int minRemaining = (int) (totalMins - aLong);
                    if (maintainStatusChagedListener != null) {
                        maintainStatusChagedListener.onCountDownRemaining(minRemaining);
                    }
                    if (myMaintainStatus.getStatus() == 1) {
                        Util.disposable(disposable);
                        if (maintainStatusChagedListener != null) {
                            maintainStatusChagedListener.onFetchMaintainSuccess(false);
                        }
                    } else if (minRemaining == 0) {
                        Util.disposable(disposable);
                        myMaintainStatus.setStatus(0);
                        if (maintainStatusChagedListener != null) {
                            maintainStatusChagedListener.onFetchMaintainSuccess(false);
                        }
                    }
                });
    }

    /**
     * Double-checked locking creates the instance on first use; every caller then shares the same
     * cached status and flags.
     */
    public static MaintainManager getsInstance() {
        if (sInstance == null) {
            synchronized (MaintainManager.class) {
                if (sInstance == null) {
                    sInstance = new MaintainManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * With maintain true the session goes into maintenance and lastMaintainTime is stamped only
     * when a response arrives, not when the request is made; with false the session is removed and
     * no time is recorded.
     */
    public Observable<EndBroadcastBean> endBroadcastSession(String session, boolean maintain) {
        if (maintain) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", "" + Configs.GetUserId());
            map.put("sessionId", session);
            return RetrofitManager.getApiService().maintainBroadcastSession(map).doOnNext(bean -> {
                lastMaintainTime = System.currentTimeMillis();
            });
        } else {
            return RetrofitManager.getApiService().removeBroadcastSession(
                    new BodyBroadcastSessionRemove.Builder()
                            .uid(Configs.GetUserId())
                            .session_id(session)
                            .build()
            );
        }
    }

    public void fetchMaintainMaxDuration() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "" + Configs.GetUserId());
        tinyApiService.getmaintainMax(map).subscribe(new BaseHttpObserver<MaintainMaxDurationResp>() {
            @Override
            public void onNext(MaintainMaxDurationResp maintainMaxDurationResp) {
                super.onNext(maintainMaxDurationResp);
                // Integer division: a response of 21600 stores 360, and any value under 60 stores
                // 0.
                maxDuration = maintainMaxDurationResp.getDuration() / 60;
            }
        });
    }

    /**
     * Reports the fetched maintaining flag before starting the countdown, so the listener learns
     * the state before its first onCountDownRemaining call.
     */
    public void fetchMaintainStatus(final MaintainStatusChagedListener maintainStatusChagedListener) {
        Util.disposable(disposable);
        MaintainManager.getsInstance().getMaintainStatus().subscribe(new BaseHttpObserver<MaintainStatus>() {

            @Override
            public void onNext(MaintainStatus maintainStatus) {
                super.onNext(maintainStatus);
                myMaintainStatus = maintainStatus;
                if (maintainStatusChagedListener != null) {
                    maintainStatusChagedListener.onFetchMaintainSuccess(myMaintainStatus.isMaintaining());
                }
                if (myMaintainStatus.isMaintaining()) {
                    // The remaining time is divided by 60000 and truncated, so 150000 starts a
                    // countdown of 2 minutes, and anything under a minute starts at 0 and stops on
                    // the first tick.
                    startCountDown((int) (myMaintainStatus.getTimeRemaining() / (1 * 60 * 1000)), maintainStatusChagedListener);
                }
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                // On failure the cache is replaced with a fresh object, so getMyMaintainStatus and
                // the countdown check no longer read the previous server response, and the
                // listener gets that object's maintaining flag.
                myMaintainStatus = new MaintainStatus();
                if (maintainStatusChagedListener != null) {
                    maintainStatusChagedListener.onFetchMaintainSuccess(myMaintainStatus.isMaintaining());
                }
            }
        });
    }

    /**
     * Pads hours and minutes to two digits: 125 gives "02:05" and 600 gives "10:00"; hours of 100
     * or more keep all their digits.
     */
    public String formatMinutes(int totalMins) {
        int hour = totalMins / 60;
        int min = totalMins % 60;
        String hourStr = "" + hour;
        String minStr = "" + min;
        if (hour < 10) {
            hourStr = "0" + hourStr;
        }
        if (min < 10) {
            minStr = "0" + minStr;
        }
        return hourStr + ":" + minStr;
    }

    //What time does the live session restart during maintenance, maxDuration minutes from now
    public String getMaintainHintTime() {
        // The multiplication is done in int before widening to long; the default 360 gives
        // 21,600,000 ms, six hours ahead.
        long maintainMillis = System.currentTimeMillis() + maxDuration * 60 * 1000;
        return Util.formatTimeYMDHM(maintainMillis);
    }

    public Observable<MaintainStatus> getMaintainStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "" + Configs.GetUserId());
        return tinyApiService.getmaintainstatus(map);
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    /**
     * Fills the cache with an empty status on first access, so callers do not get null even before
     * any fetch.
     */
    public MaintainStatus getMyMaintainStatus() {
        if (myMaintainStatus == null) {
            myMaintainStatus = new MaintainStatus();
        }
        return myMaintainStatus;
    }

    //within five seconds of the last maintain means quick resume
    public boolean isQuickResume() {
        // lastMaintainTime starts at 0, so this stays false until a maintain response has been
        // recorded.
        return System.currentTimeMillis() - lastMaintainTime < 5000;
    }

    public boolean isWatchingLive() {
        return isWatchingLive;
    }

    /**
     * Sends the session id and the given host id to the level-up endpoint; the response gets only
     * the base observer's handling.
     */
    public void levelUpInLiveReport(String sessionId, int to) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", "" + Configs.GetUserId());
        map.put("sessionId", "" + sessionId);
        map.put("hostId", "" + to);
        tinyApiService.getLevelUpEffect(map).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
            }

            @Override
            public boolean onBadRequest(ErrorBean error) {
                return super.onBadRequest(error);
            }
        });
    }

    public void setLivingOrWatchingLive(boolean livingOrWatchingLive) {
        isLivingOrWatchingLive = livingOrWatchingLive;
    }

    public void setWatchingLive(boolean watchingLive) {
        isWatchingLive = watchingLive;
    }

    /**
     * Posts the level-up report event only while the flag set by setLivingOrWatchingLive is true,
     * and returns that flag so the caller knows whether the event was sent.
     */
    public boolean uploadSessionIfInLiveOrWatching() {
        if (isLivingOrWatchingLive) {
            EventBus.getDefault().post(new LevelupInLiveToReportEvent());
        }
        return isLivingOrWatchingLive;
    }


    /**
     * onCountDownRemaining runs on the main thread through observeOn; onFetchMaintainSuccess is
     * called after a fetch, on a failed fetch, and with false when a countdown ends.
     */
    public interface MaintainStatusChagedListener {

        void onCountDownRemaining(int min);

        void onFetchMaintainSuccess(boolean maintaining);
    }
}
