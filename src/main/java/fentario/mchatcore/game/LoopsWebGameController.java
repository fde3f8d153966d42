/*
 * Connects a web mini game hosted by the base WebGameController to the app. Calls from the game's
 * JavaScript arrive through the onGame* overrides. Most of them become GameRequestManager HTTP
 * calls, and each result goes back to the game as a MsgInvokeCallbackToJS event carrying the
 * game's callbackId. As a watcher, the controller follows the host through EventBus status, action
 * and teletext messages, loading games from loopsGameFactory or fetching their info from the
 * server first. As host, it reports game start and end and runs a periodic heartbeat. The current
 * game id, version, round id and sessionID are shared by request bodies and statistics logs, so
 * they must be set (setSessionID, chooseGame or a status message) before the game's requests rely
 * on them.
 */
package fentario.mchatcore.game;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.zego.zegoavkit2.entities.AuxDataEx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import fentario.loops.minigame.WebGameController;
import fentario.loops.minigame.interfaces.IGame;
import fentario.loops.minigame.interfaces.ILoadGameCallback;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.GameTopUpEvent;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.http.HttpResponseCode;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodyGameMsgExtend;
import fentario.mchatcore.net.retrofit.entities.BodyGameRound;
import fentario.mchatcore.net.retrofit.entities.BodyGameRoundPrepare;
import fentario.mchatcore.net.retrofit.entities.BodyGetUsers;
import fentario.mchatcore.net.retrofit.entities.BodyJoin;
import fentario.mchatcore.net.retrofit.entities.BodySendGameMsg;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GameListBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.websocket.event.ReceiveGameActionMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGameBroadcastMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGameStatusMsg;
import fentario.mchatcore.net.websocket.game.GameActionMsg;
import fentario.mchatcore.net.websocket.game.GameStatusMsg;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoopsWebGameController extends WebGameController implements ViewLiveContract.ZegoAuxDataProvider {
    /**
     * Looks up IGame objects by id and version and caches game info fetched from the server;
     * destroy clears both caches.
     */
    private LoopsGameFactory loopsGameFactory;
    /**
     * Activity event stream; requests composed with bindUntilEvent on it are cut off at DESTROY.
     */
    private Observable<ActivityEvent>   lifecycle;
    private GameRequestManager          gameRequestManager;
    /**
     * Set true by chooseGame and by a successful load of the current game; cleared by reset and by
     * any other load result.
     */
    private boolean                     isGaming;
    /**
     * First game list loaded by loadGameList; once set, later calls return it without a network
     * request.
     */
    private GameListBean gameListBean;

    /**
     * Recomputed by recordFullScreenGame whenever a watcher loads a game, and writable from
     * outside through setFullScreenGameMode.
     */
    private boolean                     fullScreenGameMode;
    /**
     * Sent with the host's start and heartbeat calls; only chooseGame changes it, so it stays 0
     * for a controller that never chose a game.
     */
    private int                         currentScreenSize           = 0;

    /**
     * App id of a game this watcher just closed, or -1 when none is blocked; status messages for
     * this id are dropped while it is set.
     */
    private int                         preClosedGameId             = -1;

    private String                      sessionID;

    /**
     * Retry counter for the heartbeat stream's retryWhen; a successful loadGameList also resets it
     * to 0.
     */
    private int getGameListRetryCount;
    /**
     * Heartbeat subscription started by onGameReportGameStart and disposed in onGameReportGameEnd.
     */
    private Disposable heartDisposable;
    /**
     * Set only by chooseGame; written into the load-failure statistics record together with
     * gameUrl.
     */
    private String gameName;
    private String gameUrl;
    /**
     * Info of the game being played; onWatcherGameClick and onGameExit log nothing while it is
     * null.
     */
    private GameInfosBean gameInfosBean;

    // version of the latest accepted game status message
    private long currentMsgVersion = -1;

    /**
     * The base class receives the application instance from CoreApp rather than the passed
     * context; the factory and lifecycle are kept for game lookups and for binding later requests.
     */
    public LoopsWebGameController(Context context, LoopsGameFactory loopsGameFactory, Observable<ActivityEvent> lifecycle) {
        super(CoreApp.getInst(), loopsGameFactory);
        this.loopsGameFactory = loopsGameFactory;
        this.lifecycle = lifecycle;
        gameRequestManager = GameRequestManager.getInstance();
    }

    /**
     * Builds the reply to a JS callback: {"code": mapped state} plus the payload. Timeout and
     * parse errors become 0, unknown errors -1, and other codes pass through. A JSONObject goes
     * under "data", a JSONArray under "array", and anything else is turned to text and re-parsed
     * as an object. Example: PARSE_ERROR with an empty JSONObject yields {"code":0,"data":{}}.
     * data must not be null.
     */
    private void assembleCallbackData(int state, Object data, String callbackId) {
        if(state != 200) {
            if(state == HttpResponseCode.TIME_OUT) {
                state = 0;
            } else if(state == HttpResponseCode.PARSE_ERROR) {
                state = 0;
            } else if(state == HttpResponseCode.UNKOWN_ERROR) {
                state = -1;
            }
        }

        JSONObject root = new JSONObject();
        try {
            root.put("code", state);
            if(data instanceof JSONObject) {
                root.put("data", (JSONObject) data);
            } else if( data instanceof JSONArray) {
                root.put("array", (JSONArray)data);
            } else {
                // If the text is not a JSON object, the constructor throws; the exception is
                // caught and the reply carries only "code".
                root.put("data", new JSONObject(data.toString()));
            }

        } catch (JSONException pE) {
            pE.printStackTrace();
        }
        // Posted even when building the JSON failed, so the game always receives an answer for
        // this callbackId.
        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, root));
    }

    /**
     * Unlike assembleCallbackData, the raw error code is used unmapped under "result_code", and no
     * data is attached.
     */
    private void assembleErrorCallback(int errorCode, String callbackId) {
        JSONObject root = new JSONObject();
        try {
            root.put("result_code", errorCode);
        } catch (JSONException pE) {
            pE.printStackTrace();
        }

        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, root));
    }

    /**
     * Game log events are dropped here; a game that wants its events recorded uses
     * onGameLogToStatistics instead.
     */
    @Override
    public void onGameLog(JSONObject eventInfo) {
    }

    /**
     * Records a watcher joining a game. It is called right after gameInfosBean is assigned, so the
     * app id, version and package name describe that game. It also sends a parameterless Firebase
     * event.
     */
    public void onWatcherGameClick() {
        if(gameInfosBean == null) {
            return;
        }

        Statistics statistics = StatisticsFactory.getLoginStatIns();
        LogObject log = new LogObject(14083);
        log.putParam("sid", sessionID);
        log.putParam("game_id", mCurrGameId);
        log.putParam("app_id", gameInfosBean.getApp_id());
        log.putParam("gameVersion", gameInfosBean.getVersion());
        log.putParam("package_name", gameInfosBean.getPackage_name());

        statistics.addLogObject(log);

        String firebaseEvent = FirebaseEvent.ATTEND_LIVE_GAME;
        FireBaseAnalyticsManager.getIns().logEvent(firebaseEvent, null);
    }

    /**
     * Needs no gameInfosBean check because it only logs ids held by this controller and its base
     * class.
     */
    public void onWatcherLeaveGameClick() {
        Statistics statistics = StatisticsFactory.getLoginStatIns();
        LogObject log = new LogObject(14084);
        log.putParam("sid", sessionID);
        log.putParam("game_id", mCurrGameId);
        log.putParam("host_id", mHostId);
        log.putParam("round_id", mCurrRoundId);

        statistics.addLogObject(log);
    }

    /**
     * Records leaving the game, flagging whether this user is the host (1) or not (0). It is
     * called on game close and on destroy, and logs nothing once gameInfosBean is null.
     */
    public void onGameExit() {
        if(gameInfosBean == null) {
            return;
        }
        Statistics statistics = StatisticsFactory.getLoginStatIns();
        LogObject log = new LogObject(14285);
        log.putParam("sid", sessionID);
        log.putParam("game_id", mCurrGameId);
        log.putParam("app_id", gameInfosBean.getApp_id());
        log.putParam("gameVersion", gameInfosBean.getVersion());
        log.putParam("package_name", gameInfosBean.getPackage_name());
        log.putParam("is_host", amITheHost() ? 1 : 0);
        statistics.addLogObject(log);
    }

    // used for statistics
    public void onGameMinimumClick(StreamInfo info) {
        Statistics statistics = StatisticsFactory.getLoginStatIns();
        LogObject log = new LogObject(14092);
        log.putParam("sid", sessionID);
        log.putParam("host_id", mHostId);
        log.putParam("guest_id", info.getUid());
        log.putParam("game_id", mCurrGameId);

        statistics.addLogObject(log);
    }

    /**
     * After the base reset, posting a null GameInfoUpdate tells listeners that no game is shown;
     * the cast selects the IGame constructor overload.
     */
    @Override
    public void reset() {
        super.reset();
        isGaming = false;
        EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate((IGame) null));
    }

    /**
     * Forwards a generic platform API call from the game. The request is logged with type 0, and
     * the server's reply is logged with type 1 and passed unchanged to the JS callback. Failures
     * answer through assembleErrorCallback, which uses result_code instead of code.
     */
    @Override
    public void onGameCallPlatformApi(int type, JSONObject jsonObject, String callbackId) {

        // webgame platform api action log
        Statistics statistics = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(100077);
        logObject.putParam("type", 0); // 0 request / 1 response
        logObject.putParam("platform", "android");
        logObject.putParam("action", "callPlatformApi-" + type);
        logObject.putParam("requestData", jsonObject);
        logObject.putParam("gameId", Configs.getZone() + "-" + mCurrGameId);
        logObject.putParam("gameVersion", mCurrentGameVersion);
        logObject.putParam("session", sessionID);

        statistics.addLogObject(logObject);

        // Snapshot of the ids taken before the async call, so the response log reports the game
        // and session the request was made for even if another game is loaded before it returns.
        int currentGameId = mCurrGameId;
        int currentGameVersion = mCurrentGameVersion;
        String currentSession = sessionID;

        BaseHttpObserver baseHttpObserver = new BaseHttpObserver<JSONObject>() {
            @Override
            public void onNext(@NonNull JSONObject jsonObject) {
                // 日志分析
                Statistics statistics = StatisticsFactory.getLoginStatIns();
                LogObject logObject = new LogObject(100077);
                logObject.putParam("type", 1); // 0 request / 1 response
                logObject.putParam("platform", "android");
                logObject.putParam("action", "callPlatformApi-" + type);
                logObject.putParam("responseData", jsonObject);
                logObject.putParam("gameId", Configs.getZone() + "-" + currentGameId);
                logObject.putParam("gameVersion", currentGameVersion);
                logObject.putParam("session", currentSession);

                statistics.addLogObject(logObject);

                super.onNext(jsonObject);
                EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, jsonObject));
            }

            @Override
            public void onFailure(int errorCode) {
                assembleErrorCallback(errorCode, callbackId);
            }
        };

        GameRequestManager.getInstance().callGamePlatformAPI(type, jsonObject)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(baseHttpObserver);

    }

    /**
     * Answers from the cached owner profile without a network call; when no profile is cached, the
     * game sees coins 0 and diamonds 0.
     */
    @Override
    public void onGameGetOwnerBalance(String callbackId) {
        int coins = 0;
        int diamonds = 0;
        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        if(ownerProfileBeen != null) {
            coins = ownerProfileBeen.getCoins();
            diamonds = ownerProfileBeen.getDiamonds();
        }

        JSONObject data = new JSONObject();
        try {
            data.put("coins", coins);
            data.put("diamonds", diamonds);
        } catch (JSONException pE) {
            pE.printStackTrace();
        }

        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, data));
    }

    public int getPreClosedGameId() {
        return preClosedGameId;
    }

    /**
     * handleGameClose runs before GameEnd is posted, so it records mCurrGameId before
     * onReceivedGameEnd (a main-thread subscriber) can reset it to -1.
     */
    @Override
    public void onGameCloseWithMsg(String message) {
        MoLog.e("LoopsWebGameController",
                "====== onGameCloseWithMsg : " + message);
        handleGameClose();
        EventBus.getDefault().post(new EBGame.GameEnd(message));
        onGameExit();
    }

    /**
     * Ends both the go-live state and the watcher video stream through events; the game itself is
     * not unloaded here.
     */
    @Override
    public void onGameCloseVideo() {
        EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd));
        EventBus.getDefault().post(new EBBroadcast.GameEndWatcherVideo());
    }

    // watchers remember the closed game for 5 seconds so late status messages don't reopen it
    private void handleGameClose() {
        // The host never blocks its own game; only watchers can be reopened by late status
        // messages.
        if(!amITheHost()) {
            preClosedGameId = mCurrGameId;
            // The timer is not bound to the lifecycle, so the id is cleared after 5 seconds even
            // if the activity is gone.
            Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> preClosedGameId = -1);
        }
    }

    /**
     * The whole JSON object is handed to the statistics logger as its text form; a null object is
     * ignored.
     */
    @Override
    public void onGameLogToStatistics(JSONObject logInfo) {
        if(logInfo == null) {
            return;
        }

        Statistics statistics = StatisticsFactory.getLoginStatIns();
        LogObject log = new LogObject(logInfo.toString());
        statistics.addLogObject(log);
    }

    /**
     * Dispatches on the "name" field, which is "" when missing, so no case matches. Only
     * show_profile answers the callback: a "data" object with a positive user_id posts
     * GameShowProfile and replies with code 200. Anything else replies with PARSE_ERROR, which
     * becomes code 0. Example: {"name":"show_profile","data":{"user_id":0}} gets code 0. The
     * __TEST__ and open_top_up_page cases post no callback.
     */
    @Override
    public void onGameCallHostApp(JSONObject hostAppInfo, String callbackId) {
        JSONObject data = new JSONObject();
        String name = hostAppInfo.optString("name");

        switch (name) {
            case "__TEST__":
                MoLog.i("LoopsWebGameController",
                        "====== onGameCallHostApp : " + name);
                try {
                    data.put("cbKey", "cbValue");
                } catch (JSONException pE) {
                    pE.printStackTrace();
                }
                break;
            case "open_top_up_page":
                EventBus.getDefault().post(new EBGame.OpenTopUpPage());
                break;
            case "show_profile":
                JSONObject jsonData = null;
                try {
                    jsonData = hostAppInfo.getJSONObject("data");
                } catch (JSONException pE) {
                    pE.printStackTrace();
                }
                if(jsonData == null) {
                    assembleCallbackData(HttpResponseCode.PARSE_ERROR, data, callbackId);
                    return;
                }

                try {
                    int uid = jsonData.getInt("user_id");
                    if (uid > 0) {
                        EventBus.getDefault().post(new EBGame.GameShowProfile(uid));
                        assembleCallbackData(200, data, callbackId);
                        return;
                    }
                } catch (JSONException pE) {
                    pE.printStackTrace();
                }

                assembleCallbackData(HttpResponseCode.PARSE_ERROR, data, callbackId);
                break;
        }
    }

    /**
     * Sends the round result as a round-end request built from the current ids. On success the
     * server JSON comes back with code 200; on failure the game gets the mapped error code and
     * empty data.
     */
    @Override
    public void onGameSubmitResult(JSONObject gameRoundInfo, String callbackId) {
        MoLog.i("LoopsWebGameController", "====== onGameSubmitResult: " + gameRoundInfo.toString());
        BaseHttpObserver baseHttpObserver = new BaseHttpObserver<JSONObject>() {
            @Override
            public void onNext(@NonNull JSONObject jsonObject) {
                MoLog.d("UPLOAD_LOG_TAG", "game round end");
                assembleCallbackData(200, jsonObject, callbackId);
            }

            @Override
            public void onFailure(int errorCode) {
                assembleCallbackData(errorCode, new JSONObject(), callbackId);
            }
        };
        gameRequestManager.gameRoundEnd(buildBodyGameRound(gameRoundInfo))
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(baseHttpObserver);
    }

    /**
     * Same flow as onGameSubmitResult but calls the round-start endpoint; the body carries
     * mCurrRoundId as last set by onGameRequestNewRound or the base class.
     */
    @Override
    public void onGameRequestStartARound(JSONObject gameRoundInfo, String callbackId) {
        MoLog.i("LoopsWebGameController", "====== onGameRequestStartARound: " + gameRoundInfo.toString());
        BaseHttpObserver baseHttpObserver = new BaseHttpObserver<JSONObject>() {
            @Override
            public void onNext(@NonNull JSONObject jsonObject) {
                MoLog.d("UPLOAD_LOG_TAG", "game start round success");
                assembleCallbackData(200, jsonObject, callbackId);
            }

            @Override
            public void onFailure(int errorCode) {
                MoLog.d("UPLOAD_LOG_TAG", "game start round error:"+errorCode);
                assembleCallbackData(errorCode, new JSONObject(), callbackId);
            }

        };
        gameRequestManager.gameRoundStart(buildBodyGameRound(gameRoundInfo))
                            .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                            .subscribe(baseHttpObserver);
    }

    @Override
    public void onGameShowToast(JSONObject gameInfo) {
        MoLog.i("LoopsWebGameController", "====== onGameShowToast: " + gameInfo.optString("text"));
        // optString returns "" when "text" is missing, so an empty note is shown rather than an
        // exception thrown.
        CoreApp.showNote(gameInfo.optString("text"));
    }

    @Override
    public void onShowTopUpDialog() {
        // just show top up dialog
        EventBus.getDefault().post(new GameTopUpEvent.GameShowTopUpDialogEvent(-1));
    }

    @Override
    public void onGameReportInsufficientDeposit(JSONObject jsonObject) {
        // The game's payload is not used; only the event type reaches the app.
        EventBus.getDefault().post(new EBGame.InsufficientDeposit());
    }

    @Override
    public void onGameReportGameEnd() {
        // Only the host reports the end of a game; watchers return without touching the heartbeat.
        if(!amITheHost()) {
            return;
        }

        if(heartDisposable != null) {
            heartDisposable.dispose();
        }

        if(mTeletextSender != null) {
            mTeletextSender.stopSenderLastStateDisposable();
        }

        // This call is not bound to the lifecycle, so it is not cut off at DESTROY; success and
        // failure are only logged.
        GameRequestManager.getInstance().callGamePlatformAPIGameEnd(sessionID, mCurrGameId)
                .subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        super.onNext(jsonObject);
                        MoLog.d("LoopsWebGameController", "callGamePlatformAPIGameEnd success");
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        MoLog.d("LoopsWebGameController", "callGamePlatformAPIGameEnd failure :" + errorCode);
                    }
                });
    }

    @Override
    public void onGameReportGameStart() {
        // Only the host reports game start and runs the heartbeat.
        if(!amITheHost()) {
            return;
        }

        GameRequestManager.getInstance().callGamePlatformAPIGameStart(sessionID, mCurrentGameVersion, mCurrGameId, currentScreenSize)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        super.onNext(jsonObject);
                        MoLog.d("LoopsWebGameController", "callGamePlatformAPIGameStart success");
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        MoLog.d("LoopsWebGameController", "callGamePlatformAPIGameStart failure :" + errorCode);
                    }
                });

        // Heartbeat period of 60 seconds, in milliseconds.
        long intervalTime = 60 * 1000;
        // intervalRange(start, count, initialDelay, period) with initialDelay 0 ticks immediately
        // and then every 60 s. The emitted values are ignored. If the count is ever used up,
        // repeatWhen restarts the stream after the configured heartbeat interval.
        heartDisposable = Observable.intervalRange(intervalTime, Integer.MAX_VALUE, 0, intervalTime, TimeUnit.MILLISECONDS)
                .repeatWhen(completed -> completed.delay(FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_interval(), TimeUnit.MILLISECONDS))
                .retryWhen(throwable -> throwable
                .flatMap(throwable1 ->
                {
                    // Postfix increment: with a configured retry count of 3, the checks are 0<3,
                    // 1<3 and 2<3, so the first three errors are retried after the retry interval
                    // and the fourth is passed on.
                    if (getGameListRetryCount++ < FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_count()) {
                       return Observable.timer(FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_interval(), TimeUnit.MILLISECONDS);
                    } else {
                        return Observable.error(throwable1);
                    }
                }))
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    // Skips the tick while no valid game id and version are set, for example after
                    // onReceivedGameEnd sets the id to -1.
                    if (mCurrentGameVersion >= 0 && mCurrGameId >= 0) {
                        GameRequestManager.getInstance().callGamePlatformAPIGameHeartbeat(sessionID, mCurrentGameVersion, mCurrGameId, currentScreenSize)
                                .subscribe(new BaseHttpObserver<JSONObject>() {
                                    @Override
                                    public void onNext(@NonNull JSONObject jsonObject) {
                                        super.onNext(jsonObject);
                                        MoLog.d("LoopsWebGameController", "callGamePlatformAPIGameHeartbeat success");
                                    }

                                    @Override
                                    public void onFailure(int errorCode) {
                                        super.onFailure(errorCode);
                                        MoLog.d("LoopsWebGameController", "callGamePlatformAPIGameHeartbeat failure :" + errorCode);
                                    }
                                });
                    }
                });
    }

    /**
     * Sends the game's extend payload as text, together with the current game, round, host,
     * session and user ids, and answers the callback with code 200 or the mapped error.
     */
    @Override
    public void onGameRequestExtend(JSONObject gameExtendInfo, String callbackId) {
        MoLog.i("LoopsWebGameController", "====== onGameRequestExtend: " + gameExtendInfo.toString());
        BaseHttpObserver baseHttpObserver = new BaseHttpObserver<JSONObject>() {
            @Override
            public void onNext(@NonNull JSONObject jsonObject) {
                assembleCallbackData(200, jsonObject, callbackId);
            }

            @Override
            public void onFailure(int errorCode) {
                assembleCallbackData(errorCode, new JSONObject(), callbackId);
            }
        };
        gameRequestManager.gameExtendMessage(new BodyGameMsgExtend.Builder().gameID(mCurrGameId).roundID(mCurrRoundId).hostID(mHostId).sessionID(sessionID).userID(mMyUserId).gameData(gameExtendInfo.toString()).build())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(baseHttpObserver);
    }

    /**
     * Relays an in-game message to other players through the server, using the same body fields as
     * onGameRequestExtend, and answers the callback the same way.
     */
    @Override
    public void onGameRequestSendInGameData(JSONObject gameMsgInfo, String callbackId) {
        MoLog.d("LoopsWebGameController", "onGameRequestSendInGameData send:" + gameMsgInfo.toString());
        BaseHttpObserver baseHttpObserver = new BaseHttpObserver<JSONObject>() {
            @Override
            public void onNext(@NonNull JSONObject jsonObject) {
                MoLog.d("LoopsWebGameController", "onGameRequestSendInGameData response:" + jsonObject.toString());
                assembleCallbackData(200, jsonObject, callbackId);
            }

            @Override
            public void onFailure(int errorCode) {
                MoLog.d("LoopsWebGameController", "onGameRequestSendInGameData response error:" + errorCode);
                assembleCallbackData(errorCode, new JSONObject(), callbackId);
            }
        };
        gameRequestManager.sendGameMsg(new BodySendGameMsg.Builder().gameID(mCurrGameId).roundID(mCurrRoundId).hostID(mHostId).sessionID(sessionID).userID(mMyUserId).gameData(gameMsgInfo.toString()).build())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(baseHttpObserver);
    }

    /**
     * Prepares a new round. The game's settings are converted from org.json to a Gson JsonObject
     * for the request body; if that conversion throws, the setting is sent as null.
     */
    @Override
    public void onGameRequestNewRound(JSONObject gameRoundInfo, String callbackId) {
        JsonObject jsonString = null;
        try {
            JsonParser p = new JsonParser();
            jsonString = (JsonObject)p.parse(gameRoundInfo.toString());
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        BaseHttpObserver baseHttpObserver = new BaseHttpObserver<JSONObject>() {
            @Override
            public void onNext(@NonNull JSONObject jsonObject) {
                MoLog.d("UPLOAD_LOG_TAG", "game prepare success");
                // The round id returned here becomes mCurrRoundId, which later start, join,
                // extend, send and submit requests carry.
                if(jsonObject.has("round_id")) {
                    try {
                        mCurrRoundId = jsonObject.getInt("round_id");
                    } catch (JSONException pE) {
                        pE.printStackTrace();
                    }
                }

                // When the response has no round_id and no round was known (-1), the callback is
                // never answered. For example, a response of {} with mCurrRoundId -1 gets no
                // reply.
                if(mCurrRoundId != -1) {
                    assembleCallbackData(200, jsonObject, callbackId);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                MoLog.e("UPLOAD_LOG_TAG", "game prepare error:" + errorCode);
                assembleCallbackData(errorCode, new JSONObject(), callbackId);
            }
        };

        gameRequestManager.gameRoundPrepare(new BodyGameRoundPrepare.Builder().gameID(mCurrGameId).hostID(mHostId).sessionID(sessionID).setting(jsonString).build())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(baseHttpObserver);
    }

    @Override
    public void onGameRequestJoinARound(JSONObject gameRoundInfo, String callbackId) {
        MoLog.i("LoopsWebGameController",
                "====== onGameRequestJoinARound: " + gameRoundInfo.toString());
        BaseHttpObserver baseHttpObserver = new BaseHttpObserver<JSONObject>() {
            @Override
            public void onNext(@NonNull JSONObject jsonObject) {
                MoLog.d("LoopsWebGameController", "game round join ok");
                assembleCallbackData(200, jsonObject, callbackId);
            }

            @Override
            public void onFailure(int errorCode) {
                MoLog.d("LoopsWebGameController", "game round join error:"+errorCode);
                assembleCallbackData(errorCode, new JSONObject(), callbackId);
            }
        };

        // Joins the round held in mCurrRoundId, so onGameRequestNewRound or the base class must
        // have set it first.
        gameRequestManager.gameRoundJoin(new BodyJoin.Builder().gameID(mCurrGameId).roundID(mCurrRoundId).hostID(mHostId).sessionID(sessionID).userID(mMyUserId).build())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(baseHttpObserver);
    }

    @Override
    protected JSONObject getSessionData() {
        JSONObject jsonObject = super.getSessionData();
        try {
            jsonObject.put("session_id", sessionID);
        } catch (JSONException pE) {
            pE.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void destroy() {
        super.destroy();
        loopsGameFactory.cacheCurrentGames(null);
        loopsGameFactory.cacheGames(null);
        preClosedGameId = -1;
        onGameExit();
    }

    @Override
    public void getUsers(JSONArray uids, String callbackId) {
        MoLog.i("LoopsWebGameController",
                "====== getUsers: " + (uids != null ? uids.toString() : null));
        BaseHttpObserver baseHttpObserver = new BaseHttpObserver<JSONArray>() {
            @Override
            public void onNext(@NonNull JSONArray jsonArray) {
                assembleCallbackData(200, jsonArray, callbackId);
            }

            @Override
            public void onFailure(int errorCode) {
                assembleCallbackData(errorCode, new JSONArray(), callbackId);
            }
        };

        gameRequestManager.getUsers(new BodyGetUsers.Builder().uid(mMyUserId).userIds(getUserIdList(uids)).build())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(baseHttpObserver);;

    }

    /**
     * Reports the full-screen state held by LiveStateManager, not this controller's
     * fullScreenGameMode.
     */
    @Override
    public void onFetchGameScreenStatus(String callbackId) {
        JSONObject data = new JSONObject();
        try {
            data.put("fullScreen", LiveStateManager.getInstance().isGamingFullscreen());
        } catch (JSONException pE) {
            pE.printStackTrace();
        }

        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, data));
    }

    /**
     * Shared by round start and round end; the ids are read at call time, so the body reflects
     * whatever game and round are current.
     */
    private BodyGameRound buildBodyGameRound(JSONObject gameRoundInfo) {
        return new BodyGameRound.Builder().gameID(mCurrGameId).roundID(mCurrRoundId).hostID(mHostId).sessionID(sessionID).gameData(gameRoundInfo.toString()).build();
    }

    @Override
    protected String getUserAgent() {
        return "loops/" + CoreApp.GetVersionName();
    }

    /**
     * Without a teletext sender the command is dropped silently.
     */
    @Override
    public void onGameBroadcastToVideoChannel(int cmd, int uid) {
        if(mTeletextSender != null) {
            mTeletextSender.sendTeletext(cmd, uid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameEnd(EBGame.GameEnd pGameEnd) {
        mCurrGameId = -1;
        EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate((IGame) null));
    }

    /**
     * Watchers follow the host's game status and load the announced game.
     * @param receiveGameStatusMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameStatusMsg(ReceiveGameStatusMsg receiveGameStatusMsg) {
        // The host produces the status, so only watchers react to it.
        if(amITheHost()) {
            return;
        }

        if(receiveGameStatusMsg == null || receiveGameStatusMsg.gameStatusMsg == null) {   return;  }

        // ignore outdated status messages
        if(receiveGameStatusMsg.gameStatusMsg.getMsg_version() < currentMsgVersion) {
            return;
        }

        // A message whose version equals the current one is accepted again. For example, with
        // currentMsgVersion 7, version 6 is ignored and version 7 is processed.
        currentMsgVersion = receiveGameStatusMsg.gameStatusMsg.getMsg_version();

        GameStatusMsg gameStatusMsg = receiveGameStatusMsg.gameStatusMsg;
        // Blocks the game this watcher closed within the last 5 seconds, so a late "game on"
        // message does not reopen it.
        if(preClosedGameId == gameStatusMsg.getApp_id()) {
            return;
        }

        // game is on and its id or version differs from the current one: load the new game
        if(gameStatusMsg.isGame_on() && (mCurrGameId != gameStatusMsg.getApp_id() || mCurrentGameVersion != gameStatusMsg.getVersion())) {
            // A game already known to the factory is loaded at once; otherwise its info is fetched
            // first.
            IGame game = loopsGameFactory.getGameBy(gameStatusMsg.getApp_id(), gameStatusMsg.getVersion());
            if (game != null) {
                gameInfosBean = loopsGameFactory.getGameInfosBean(mCurrGameId, mCurrentGameVersion);
                onWatcherGameClick();
                recordFullScreenGame(game);
                loadGame(game);
                mCurrGameId = gameStatusMsg.getApp_id();
                mCurrentGameVersion = gameStatusMsg.getVersion();
                EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate(game));
            } else {
                // Until this response arrives, mCurrGameId still holds the old id, so a repeated
                // status message in the meantime starts another fetch. The fetched info is cached
                // in the factory before loading, so later lookups find it.
                GameRequestManager.getInstance().getGameInfo(gameStatusMsg.getHostId(), gameStatusMsg.getApp_id(), gameStatusMsg.getVersion())
                        .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                        .subscribe(new BaseHttpObserver<GameInfosBean>() {
                            @Override
                            public void onFailure(int errorCode) {
                                super.onFailure(errorCode);
                            }

                            @Override
                            public void onNext(@NonNull GameInfosBean gameInfosBean) {
                                super.onNext(gameInfosBean);
                                loopsGameFactory.cacheCurrentGames(gameInfosBean);
                                LoopsWebGameController.this.gameInfosBean = gameInfosBean;
                                onWatcherGameClick();
                                LoopsGame gameInfo = LoopsGame.parse(gameInfosBean);
                                EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate(gameInfo));
                                recordFullScreenGame(gameInfo);
                                loadGame(gameInfo);
                                mCurrGameId = gameStatusMsg.getApp_id();
                                mCurrentGameVersion = gameStatusMsg.getVersion();
                            }
                        });
            }
        }
    }

    /**
     * Only LoopsGame instances that report full-screen can turn the mode on; any other game turns
     * it off.
     */
    private void recordFullScreenGame(@NonNull IGame game) {
        if(game instanceof LoopsGame && game.isFullScreenGame()) {
            fullScreenGameMode = true;
        } else {
            fullScreenGameMode = false;
        }
    }

    /**
     * Any non-zero state posts GameStart for the game; state 0 is only logged.
     */
    private void sendGameState(int pGameId, byte state) {
        MoLog.w("sendGameState", "state:"+state);

        if(state != 0){
            EventBus.getDefault().post(new EBGame.GameStart(pGameId));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceivedGameBroadcastMsg(ReceiveGameBroadcastMsg receiveGameBroadcastMsg){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceivedGameActionMsg(ReceiveGameActionMsg msg) {
        GameActionMsg gameActionMsg = msg.gameActionMsg;
        if(gameActionMsg.getTargetID() == Configs.GetUserId()) {
            JSONObject actionData = null;
            try {
                actionData = new JSONObject(gameActionMsg.getGameData());
            } catch (Exception pE) {
                pE.printStackTrace();
            }
            onP2pGameMessage(gameActionMsg.getRoundID(), gameActionMsg.getUserID(), gameActionMsg.getTargetID(), gameActionMsg.getAction(), actionData);
        } else {
            MoLog.w("LoopsWebGameController", "[Game p2p] received game p2p message but not me return it.");
        }
    }

    @Override
    public AuxDataEx handleAuxCallback(int dataLen) {
        return new AuxDataEx();
    }

    @Override
    protected void enableAux(boolean enable) {
        EventBus.getDefault().post(new EBGame.GameEnableAux(enable));
    }

    /**
     * Must be set before the game makes requests, since request bodies, session data and
     * statistics logs all read it.
     */
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public int onTeletext(int gameId, int roundId, byte state, JSONObject jsonObject) {
        if(mIsGameReady) {
            sendGameState(gameId,state);
        }

        if(loopsGameFactory != null && loopsGameFactory.getGameBy(gameId,-1)==null){
            GameRequestManager.getInstance().getGameInfo(mHostId,gameId)
                            .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                            .subscribe(new BaseHttpObserver<GameInfosBean>(){

                                @Override
                                public void onNext(@NonNull GameInfosBean gameInfosBean) {
                                    MoLog.d("UPLOAD_LOG_TAG","getGameInfo:"+gameInfosBean.getId());
                                    super.onNext(gameInfosBean);
                                    loopsGameFactory.cacheCurrentGames(gameInfosBean);
                                    LoopsWebGameController.super.onTeletext(gameId,roundId,state,jsonObject);
                                }

                                @Override
                                public void onFailure(int errorCode) {
                                    MoLog.d("UPLOAD_LOG_TAG","getGameInfo error:"+errorCode);
                                    super.onFailure(errorCode);
                                }
                            });
        }

        return super.onTeletext(gameId, roundId, state, jsonObject);
    }

    @Override
    protected void onLoadingProgress(int pProgress, int pTotalProgress) {
        super.onLoadingProgress(pProgress, pTotalProgress);
        // Rebroadcasts load progress so UI subscribers can show it, after the base class has
        // handled it.
        EventBus.getDefault().post(new EBGame.GameLoadProgress(pProgress, pTotalProgress));
    }

    /**
     * Starts a game the local user picked. It loads the game and records its name, URL, app id,
     * version and screen size, which the start, heartbeat and statistics calls read later, then
     * tells listeners which game is shown.
     */
    public void chooseGame(GameInfosBean gameInfosBean) {
        MoLog.d("UPLOAD_LOG_TAG","chose game:"+gameInfosBean.getId());
        LoopsGame game = LoopsGame.parse(gameInfosBean);

        loadGame(game);
        isGaming = true;
        gameName = gameInfosBean.getName();
        gameUrl = gameInfosBean.getUrl();
        mCurrGameId = gameInfosBean.getApp_id();
        mCurrentGameVersion = gameInfosBean.getVersion();
        currentScreenSize = gameInfosBean.getScreen_size();
        this.gameInfosBean = gameInfosBean;

        EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate(game));
    }

    @Override
    protected void onLoadGame(ILoadGameCallback.LOAD_RESULTS result, int pGameId, int pGameVersion) {
        // The info update is posted with whatever the factory returns for this id and version,
        // possibly null.
        super.onLoadGame(result, pGameId, pGameVersion);
        IGame game = loopsGameFactory.getGameBy(pGameId, pGameVersion);
        EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate(game));

        // Only a successful load of the current game counts. A successful load of any other id
        // takes the failure branch; for example, with mCurrGameId 12, a success for game 9 leaves
        // isGaming false and writes a failure record.
        if(pGameId == mCurrGameId && result == ILoadGameCallback.LOAD_RESULTS.SUCCEEDED) {
            isGaming = true;
        } else {
            isGaming = false;

            Statistics statistics = StatisticsFactory.getLoginStatIns();
            LogObject log = new LogObject(14095);
            log.putParam("user_id", mMyUserId);
            log.putParam("game_name", gameName);
            log.putParam("url", gameUrl);
            log.putParam("type", Statistics.getGamePackageFailCode(result));

            statistics.addLogObject(log);

            // The failure is surfaced (toast plus GameEnd) only for the host or for a full-screen
            // game; other watchers fail without a message.
            if(amITheHost() || (game != null && game.isFullScreenGame())) {
                MoLog.w("UPLOAD_LOG_TAG", "load game failed gameId:" + pGameId +"\t result:"
                        + result);
                CoreApp.showNote(Util.getText(R.string.failed_to_load_game));
                EventBus.getDefault().post(new EBGame.GameEnd(""));
            }
        }
    }

    /**
     * Keeps only entries stored as Integer; other entries throw ClassCastException, which is
     * caught and skipped. For example, [3, "4", 5] yields [3, 5]. A null array gives an empty
     * list.
     */
    private ArrayList<Integer> getUserIdList(JSONArray userIds) {
        ArrayList<Integer> result = new ArrayList<>();
        if(userIds != null) {
            for (int i = 0, count = userIds.length(); i < count; i++) {
                try {
                    Integer item = (Integer)userIds.get(i);
                    result.add(item);
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
            }
        }

        return result;
    }

    public boolean isGaming() {
        return isGaming;
    }

    public void setGaming(boolean isGaming) {
        this.isGaming = isGaming;
    }

    /**
     * After the first successful load, the cached list is returned whatever type and language are
     * passed. A successful fetch also resets the heartbeat retry counter and caches the list in
     * the factory.
     */
    public Observable<GameListBean> loadGameList(int type, String language) {
        if(gameListBean!= null){
            return Observable.just(gameListBean);
        }

        return gameRequestManager.getGameList(type, language)
                .doOnNext(gameListBean1 -> {
                    getGameListRetryCount = 0;
                    loopsGameFactory.cacheGames(gameListBean1);
                    gameListBean = gameListBean1;
                });


    }

    public boolean isFullScreenGameMode() {
        return fullScreenGameMode;
    }

    /**
     * Returns the value just assigned, so a caller can set the mode and test it in one expression.
     */
    public boolean setFullScreenGameMode(boolean fullScreenGameMode) {
        return this.fullScreenGameMode = fullScreenGameMode;
    }
}
