/*
 * Bridges a web-view mini game to the host app's live-streaming screens, turning the game's
 * JavaScript requests into server calls, EventBus posts and callbacks. Most game requests go
 * through GameRequestManager, bound to the activity lifecycle so they stop on DESTROY, and the
 * reply is wrapped into a JSON object posted as MsgInvokeCallbackToJS under the game's callback
 * id. The host picks a game with chooseGame and, once the game reports start, keeps a heartbeat
 * going until it reports end. Watchers instead follow the host through game status messages, which
 * load the same game and version locally. Current game id, version, round, session and screen size
 * are shared state read by all of these paths.
 */
package fentario.mchatcore.game.loops;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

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
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.game.LoopsGame;
import fentario.mchatcore.game.LoopsGameFactory;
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
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the library WebGameController; the base class holds the current game, round, host and
 * user ids used throughout, and this subclass adds host-app specific requests, statistics and
 * watcher-side syncing.
 */
public class LoopsWebGameController extends WebGameController {

    private final LoopsGameFactory loopsGameFactory;
    private final GameRequestManager gameRequestManager;
    private final Observable<ActivityEvent> lifecycle;
    private final Context context;
    /**
     * True while a game is chosen or loaded successfully; cleared by reset and by failed or
     * mismatched loads.
     */
    private boolean isGaming;
    private String gameName;
    private String gameUrl;
    /**
     * Game list cached after the first successful fetch; while set, loadGameList returns it
     * without a network request.
     */
    private GameListBean gameListBean;
    /**
     * Retry counter read and increased by the heartbeat's retry logic; a successful game list
     * fetch sets it back to zero.
     */
    private int getGameListRetryCount;

    private GameInfosBean gameInfosBean;
    /**
     * Session id set from outside through setSessionID and sent with every game request,
     * statistics record and session data object.
     */
    private String sessionID;
    private boolean fullScreenGameMode;
    /**
     * Handle of the host's heartbeat stream, kept so onGameReportGameEnd can stop it.
     */
    private Disposable heartDisposable;
    /**
     * Highest status message version accepted so far; starting at -1 lets the first message
     * through, and messages with a lower version are dropped as stale.
     */
    private long currentMsgVersion = -1;
    /**
     * Screen size of the chosen game, sent with the start and heartbeat reports.
     */
    private int currentScreenSize = 0;
    /**
     * Game id a watcher has just closed, or -1; while set, status messages for that id are ignored
     * so the closed game is not loaded again straight away.
     */
    private int preClosedGameId = -1;

    public LoopsWebGameController(Context context, LoopsGameFactory loopsGameFactory, Observable<ActivityEvent> lifecycle) {
        // The base controller receives the application instance from CoreApp, not the context
        // passed in, together with the same game factory kept here.
        super(CoreApp.getInst(), loopsGameFactory);
        this.context = context;
        this.loopsGameFactory = loopsGameFactory;
        this.lifecycle = lifecycle;
        gameRequestManager = GameRequestManager.getInstance();
    }

    /**
     * Builds the reply for the game's callback as {"code": ..., "data" | "array": ...} and posts
     * it. Timeout and parse errors both become code 0, unknown errors become -1, and every other
     * code, including 200, is passed on unchanged. A JSONArray goes under "array"; any other
     * non-JSONObject is converted through its string form into "data".
     */
    private void assembleCallbackData(int errorCode, Object data, String callbackId) {
        switch (errorCode) {
            case 200:
            default:
                break;
            case HttpResponseCode.TIME_OUT:
            case HttpResponseCode.PARSE_ERROR:
                errorCode = 0;
                break;
            case HttpResponseCode.UNKOWN_ERROR:
                errorCode = -1;
        }
        JSONObject json1 = new JSONObject();
        try {
            json1.put("code", errorCode);
            if (data instanceof JSONObject) {
                json1.put("data", data);
            } else if (data instanceof JSONArray) {
                json1.put("array", data);
            } else {
                // If the string form is not valid JSON, the exception is caught here and the reply
                // is still posted, carrying only "code".
                json1.put("data", new JSONObject(data.toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, json1));
    }

    /**
     * Error reply with a different shape from assembleCallbackData: only {"result_code":
     * errorCode}, with the code passed through unmapped. Only the platform API call uses it.
     */
    private void assembleErrorCallback(int errorCode, String callbackId) {
        JSONObject json1 = new JSONObject();
        try {
            json1.put("result_code", errorCode);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, json1));
    }

    /**
     * Request body shared by round start and round end; it combines the current game, round, host
     * and session ids with the game's own data serialised to a string.
     */
    private BodyGameRound buildBodyGameRound(JSONObject data) {
        return new BodyGameRound.Builder()
                .gameID(mCurrGameId)
                .roundID(mCurrRoundId)
                .hostID(mHostId)
                .sessionID(sessionID)
                .gameData(data.toString())
                .build();
    }

    /**
     * Turns the game's id array into an integer list. Any element that is not stored as an Integer
     * fails the cast and is skipped, so [1, "2", 3] gives [1, 3]; a null array gives an empty
     * list.
     */
    private ArrayList<Integer> getUserIdList(JSONArray jsonArray) {
        ArrayList<Integer> userIdList = new ArrayList<>();
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                try {
                    userIdList.add((Integer) jsonArray.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userIdList;
    }

    /**
     * Only watchers record the closed game id. A 5 second timer clears it again, and until then
     * onReceivedGameStatusMsg ignores status messages for that game.
     */
    private void handleGameClose() {
        if (!amITheHost()) {
            preClosedGameId = mCurrGameId;
            Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> preClosedGameId = -1);
        }
    }

    private void recordFullScreenGame(@NonNull IGame game) {
        // Full-screen mode is only set for LoopsGame instances whose game reports itself full
        // screen; any other IGame turns it off.
        fullScreenGameMode = game instanceof LoopsGame && game.isFullScreenGame();
    }

    @Override
    protected JSONObject getSessionData() {
        // Adds the host app's session id to the data the base class builds for the game.
        JSONObject jsonObject = super.getSessionData();
        try {
            jsonObject.put("session_id", sessionID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void reset() {
        super.reset();
        isGaming = false;
        // Posting a null game tells listeners that no game is shown any more.
        EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate(null));
    }

    @Override
    public void onShowTopUpDialog(int gameId) {
        MoLog.webview("INVOCATIONS_FROM_JS.GAME_TOP_UP_DIALOG");
        EventBus.getDefault().post(new GameTopUpEvent.GameShowTopUpDialogEvent(gameId));
    }

    @Override
    protected void onLoadingProgress(int gameId, int progress) {
        super.onLoadingProgress(gameId, progress);
        EventBus.getDefault().post(new EBGame.GameLoadProgress(gameId, progress));
    }

    @Override
    protected void onLoadGame(ILoadGameCallback.LOAD_RESULTS results, int gameId, int version) {
        // Runs after the base class has handled the load result; the game is then looked up in the
        // factory by id and version, and that object is posted to listeners whether the load
        // worked or not.
        super.onLoadGame(results, gameId, version);

        final IGame iGame = loopsGameFactory.getGameBy(gameId, version);
        EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate(iGame));

        AppEventsLogger.newLogger(CoreApp.getInst()).logEvent("play");
        // The load only counts as a running game if it succeeded and belongs to the game currently
        // selected; a result for any other game id is treated like a failure.
        if (gameId == mCurrGameId && results == ILoadGameCallback.LOAD_RESULTS.SUCCEEDED) {
            isGaming = true;
        } else {
            isGaming = false;
            // Failed loads are logged with the game name and url stored by chooseGame and a fail
            // code derived from the load result.
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14095)
                    .putParam("user_id", mMyUserId)
                    .putParam("game_name", gameName)
                    .putParam("url", gameUrl)
                    .putParam("type", Statistics.getGamePackageFailCode(results))
            );

            // The failure note and game end are only shown to the host or for a full-screen game.
            if (amITheHost() || iGame.isFullScreenGame()) {
                MoLog.webview("load game failed gameId:" + gameId + "\t result:" + results);
                CoreApp.showNote(Util.getText(R.string.failed_to_load_game));
                EventBus.getDefault().post(new EBGame.GameEnd(""));
            }
        }
    }

    @Override
    public void onGameReportGameStart() {
        // Only the host reports game start to the platform and runs the heartbeat; watchers return
        // at once.
        if (!amITheHost()) {
            return;
        }

        GameRequestManager.getInstance()
                .callGamePlatformAPIGameStart(sessionID, mCurrentGameVersion, mCurrGameId, currentScreenSize)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        super.onNext(jsonObject);
                        MoLog.webview("callGamePlatformAPIGameStart success");
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        MoLog.webview("callGamePlatformAPIGameStart failure :" + code);
                    }
                });

        // Heartbeat timer: intervalRange starts at once and then ticks every 60 seconds for up to
        // Integer.MAX_VALUE ticks. If it ever completes, repeatWhen restarts it after the remotely
        // configured heartbeat interval. Errors are retried after the configured retry interval
        // until the shared counter reaches the configured retry count, then passed on. The whole
        // stream ends on activity DESTROY or when heartDisposable is disposed.
        heartDisposable = Observable.intervalRange(60 * 1000, Integer.MAX_VALUE, 0, 60 * 1000, TimeUnit.MILLISECONDS)
                .repeatWhen(f -> f.delay(FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_interval(), TimeUnit.MILLISECONDS))
                .retryWhen(error -> error.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
                    MoLog.webview("load game retry " + getGameListRetryCount);
                    if (getGameListRetryCount++ < FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_count()) {
                        return Observable.timer(FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_interval(), TimeUnit.MILLISECONDS);
                    } else {
                        return Observable.error(throwable);
                    }
                }))
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long introVersionResponse) {
                        // Each tick sends nothing while the game id or version is negative, for
                        // example after onReceivedGameEnd has set the game id to -1.
                        if (mCurrentGameVersion < 0 || mCurrGameId < 0) {
                            return;
                        }
                        // The heartbeat request itself is not bound to the lifecycle; only the
                        // outer timer stream is.
                        GameRequestManager.getInstance()
                                .callGamePlatformAPIGameHeartbeat(sessionID, mCurrentGameVersion, mCurrGameId, currentScreenSize)
                                .subscribe(new BaseHttpObserver<JSONObject>() {
                                    @Override
                                    public void onNext(@NonNull JSONObject jsonObject) {
                                        super.onNext(jsonObject);
                                        MoLog.webview("callGamePlatformAPIGameHeartbeat success");
                                    }

                                    @Override
                                    public void onFailure(int code) {
                                        super.onFailure(code);
                                        MoLog.webview("callGamePlatformAPIGameHeartbeat failure :" + code);
                                    }
                                });
                    }
                });
    }

    @Override
    public void onGameReportGameEnd() {

        // Ending is host-only, matching onGameReportGameStart.
        if (!amITheHost()) {
            return;
        }

        // The heartbeat is stopped before the end report, so no heartbeat for this game is started
        // after the end is sent.
        if (heartDisposable != null) {
            heartDisposable.dispose();
        }

        GameRequestManager.getInstance()
                .callGamePlatformAPIGameEnd(sessionID, mCurrGameId)
                .subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        super.onNext(jsonObject);
                        MoLog.webview("callGamePlatformAPIGameEnd success");
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        MoLog.webview("callGamePlatformAPIGameEnd failure :" + code);
                    }
                });
    }

    @Override
    public void onGameCallPlatformApi(int serviceID, JSONObject params, String callbackId) {
        // Passes a raw platform service call from the game through; on success the server's JSON
        // goes back unchanged, on failure the game gets the {"result_code"} error shape.
        gameRequestManager.callGamePlatformAPI(serviceID, params)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject result) {
                        super.onNext(result);
                        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, result));
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        assembleErrorCallback(errorCode, callbackId);
                    }
                });
    }

    @Override
    public void onGameGetOwnerBalance(String callbackID) {
        // Defaults stay at zero when no owner profile is cached. In the reply, "coins" holds
        // getCoins() and "diamonds" holds getDiamonds().
        int myTotalDiamonds = 0;
        int myTotalBalance = 0;
        final OwnerProfileBeen own = ProfileDataManager.getInstance().getCachedOwnerProfile();
        if (own != null) {
            myTotalDiamonds = own.getCoins();
            myTotalBalance = own.getDiamonds();
        }
        final JSONObject json1 = new JSONObject();

        try {
            json1.put("coins", myTotalDiamonds);
            json1.put("diamonds", myTotalBalance);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        EventBus.getDefault().post(new WebGameController.MsgInvokeCallbackToJS(callbackID, json1));
    }

    @Override
    public void onGameBroadcastToVideoChannel(int actionType, int id) {

    }

    @Override
    public void onGameCloseVideo() {
        // Ends the live video state and tells watcher screens that the game has ended their video.
        EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd));
        EventBus.getDefault().post(new EBBroadcast.GameEndWatcherVideo());
    }

    @Override
    public void topupDirectLy() {

    }

    @Override
    public void onGameShowToast(JSONObject data) {
        // Missing "text" gives an empty string through optString, so an empty note is shown.
        MoLog.webview("onGameShowToast: " + data.optString("text"));
        CoreApp.showNote(data.optString("text"));
    }

    @Override
    public void onGameLog(JSONObject jsonObject) {

    }

    @Override
    public void onGameReportInsufficientDeposit(JSONObject depositParams) {
        EventBus.getDefault().post(new EBGame.InsufficientDeposit());
    }

    @Override
    public void onGameLogToStatistics(JSONObject data) {
        // Game-supplied statistics are stored as a LogObject built from the JSON string; null
        // input is ignored.
        if (data == null) {
            return;
        }
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(data.toString()));
    }

    /**
     * game need to get user info
     */
    @Override
    public void getUsers(JSONArray ids, final String callbackID) {
        // Asks the server for the profiles of the given ids on behalf of the current user. The
        // reply array goes under "array" with code 200; on failure an empty array is sent with the
        // mapped error code.
        MoLog.webview("getUsers: " + (ids != null ? ids.toString() : null));

        gameRequestManager.getUsers(
                new BodyGetUsers.Builder()
                        .uid(mMyUserId)
                        .userIds(getUserIdList(ids))
                        .build()
        )
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .<JSONArray>subscribe(new BaseHttpObserver<JSONArray>() {
                    @Override
                    public void onNext(@NonNull JSONArray array) {
                        assembleCallbackData(200, array, callbackID);
                    }

                    @Override
                    public void onFailure(int code) {
                        assembleCallbackData(code, new JSONArray(), callbackID);
                    }
                });
    }

    @Override
    public void onGameCallHostApp(JSONObject data, String callbackID) {
        // Dispatches on the "name" field; a missing name gives an empty string and, like any
        // unknown name, matches no case, so nothing happens.
        String type = data.optString("name");
        JSONObject retData = new JSONObject();

        JSONObject json1 = null;
        switch (type) {
            case "show_profile":
                try {
                    // show_profile needs a "data" object holding a positive "user_id"; a missing
                    // object, a missing id, a non-number or an id of zero or below all end in a
                    // PARSE_ERROR reply, which assembleCallbackData maps to code 0.
                    json1 = data.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null == json1) {
                    assembleCallbackData(HttpResponseCode.PARSE_ERROR, retData, callbackID);
                    return;
                }
                try {
                    int userId = json1.getInt("user_id");
                    if (userId > 0) {
                        // For a valid id the profile screen is requested through EventBus and the
                        // game gets code 200 with an empty data object.
                        EventBus.getDefault().post(new EBGame.GameShowProfile(userId));
                        assembleCallbackData(200, retData, callbackID);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                assembleCallbackData(HttpResponseCode.PARSE_ERROR, retData, callbackID);
                break;

            case "open_top_up_page":
                // Only posts the event; this case and the test case below send no callback to the
                // game.
                EventBus.getDefault().post(new EBGame.OpenTopUpPage());
                break;

            case "__TEST__":
                MoLog.webview("onGameCallHostApp : " + type);
                try {
                    retData.put("cbKey", "cbValue");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onGameCloseWithMsg(String msg) {
        // Order matters: handleGameClose records the closed game id before GameEnd is posted, so a
        // status message arriving right after cannot reopen the same game.
        MoLog.webview("onGameCloseWithMsg : " + msg);
        handleGameClose();
        EventBus.getDefault().post(new EBGame.GameEnd(msg));
        onGameExit();
    }

    public void onGameExit() {
        // Exit statistics need the game info saved by chooseGame or by a watcher's status message;
        // without it nothing is logged.
        if (gameInfosBean == null) {
            return;
        }
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14285)
                .putParam("sid", sessionID)
                .putParam("game_id", mCurrGameId)
                .putParam("app_id", gameInfosBean.getRealGameId())
                .putParam("gameVersion", gameInfosBean.getVersion())
                .putParam("package_name", gameInfosBean.getPackage_name())
                .putParam("is_host", amITheHost() ? 1 : 0)
        );
    }

    @Override
    public void onGameSubmitResult(JSONObject data, String callbackID) {
        MoLog.webview("onGameSubmitResult: " + data.toString());
        // Round end request with the game's result data; the server reply or an empty object goes
        // back with the mapped code.
        gameRequestManager.gameRoundEnd(buildBodyGameRound(data))
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .<JSONObject>subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject object) {
                        MoLog.webview("game round end");
                        assembleCallbackData(200, object, callbackID);
                    }

                    @Override
                    public void onFailure(int code) {
                        assembleCallbackData(code, new JSONObject(), callbackID);
                    }
                });
    }

    @Override
    public void onGameRequestExtend(JSONObject data, String callbackID) {
        MoLog.webview("onGameRequestExtend: " + data.toString());
        // Sends extra game data for the current round, tagged with the current user as sender.
        gameRequestManager.gameExtendMessage(
                new BodyGameMsgExtend.Builder()
                        .gameID(mCurrGameId)
                        .roundID(mCurrRoundId)
                        .hostID(mHostId)
                        .sessionID(sessionID)
                        .userID(mMyUserId)
                        .gameData(data.toString())
                        .build()
        )
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .<JSONObject>subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject object) {
                        assembleCallbackData(200, object, callbackID);
                    }

                    @Override
                    public void onFailure(int code) {
                        assembleCallbackData(code, new JSONObject(), callbackID);
                    }
                });
    }

    @Override
    public void onGameRequestJoinARound(JSONObject data, String callbackID) {
        MoLog.webview("onGameRequestJoinARound: " + data.toString());
        // The join request carries only ids from the shared state; the game's data is logged but
        // not sent.
        gameRequestManager.gameRoundJoin(
                new BodyJoin.Builder()
                        .gameID(mCurrGameId)
                        .roundID(mCurrRoundId)
                        .hostID(mHostId)
                        .sessionID(sessionID)
                        .userID(mMyUserId)
                        .build()
        )
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .<JSONObject>subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        MoLog.webview("game round join ok");
                        assembleCallbackData(200, jsonObject, callbackID);
                    }

                    @Override
                    public void onFailure(int code) {
                        MoLog.webview("game round join error:" + code);
                        assembleCallbackData(code, new JSONObject(), callbackID);
                    }
                });
    }

    @Override
    public void onGameRequestStartARound(JSONObject data, String callbackID) {
        MoLog.webview("onGameRequestStartARound: " + data.toString());
        // Starts the round whose id onGameRequestNewRound stored in mCurrRoundId.
        gameRequestManager.gameRoundStart(buildBodyGameRound(data))
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .<JSONObject>subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        MoLog.webview("game start round success");
                        assembleCallbackData(200, jsonObject, callbackID);
                    }

                    @Override
                    public void onFailure(int code) {
                        MoLog.webview("game start round error:" + code);
                        assembleCallbackData(code, new JSONObject(), callbackID);
                    }
                });
    }

    @Override
    public void onGameRequestSendInGameData(JSONObject data, final String callbackID) {
        MoLog.webview("onGameRequestSendInGameData send:" + data.toString());

        // Sends in-game data for the current round to the server, which is expected to relay it;
        // the reply goes back under the game's callback id.
        gameRequestManager.sendGameMsg(
                new BodySendGameMsg.Builder()
                        .gameID(mCurrGameId)
                        .roundID(mCurrRoundId)
                        .hostID(mHostId)
                        .sessionID(sessionID)
                        .userID(mMyUserId)
                        .gameData(data.toString())
                        .build()
        )
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .<JSONObject>subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        MoLog.webview("onGameRequestSendInGameData response:" + jsonObject);
                        assembleCallbackData(200, jsonObject, callbackID);
                    }

                    @Override
                    public void onFailure(int code) {
                        MoLog.webview("onGameRequestSendInGameData response error:" + code);
                        assembleCallbackData(code, new JSONObject(), callbackID);
                    }
                });
    }

    @Override
    public void onGameRequestNewRound(JSONObject data, final String callbackID) {
        // The game's settings are converted to a Gson object for the request body; if parsing
        // fails the setting stays null and the prepare request is still sent.
        JsonObject setting = null;
        try {
            setting = (JsonObject) new JsonParser().parse(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        gameRequestManager.gameRoundPrepare(
                new BodyGameRoundPrepare.Builder()
                        .gameID(mCurrGameId)
                        .hostID(mHostId)
                        .sessionID(sessionID)
                        .setting(setting)
                        .build()
        )
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .<JSONObject>subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        MoLog.webview("game prepare success");
                        // The server's round id becomes the current round, used by the join,
                        // start, extend, send and end requests that follow.
                        if (jsonObject.has("round_id")) {
                            try {
                                mCurrRoundId = jsonObject.getInt("round_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The callback is only sent once a round id other than -1 is known; if the
                        // reply has no "round_id" and no round was set before, the game gets no
                        // reply.
                        if (mCurrRoundId != -1) {
                            assembleCallbackData(200, jsonObject, callbackID);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        MoLog.webview("game prepare error:" + code);
                        assembleCallbackData(code, new JSONObject(), callbackID);
                    }
                });
    }

    @Override
    public void onFetchGameScreenStatus(String callBackId) {
        JSONObject data = new JSONObject();
        try {
            // The full-screen flag comes from the live state manager, not from this controller's
            // fullScreenGameMode.
            data.put("fullScreen", LiveStateManager.getInstance().isGamingFullscreen());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callBackId, data));
    }

    public Observable<GameListBean> loadGameList(int userID, final String userRequest) {
        // Once cached, the list is served from memory, so later calls never refresh it until the
        // controller is replaced.
        if (gameListBean != null) {
            return Observable.just(gameListBean);
        }

        // On a successful fetch the retry counter is reset and the list is handed to the factory,
        // so games can later be looked up by id and version.
        return gameRequestManager.getGoLiveGameList().doOnNext(gameListBean -> {
            getGameListRetryCount = 0;
            loopsGameFactory.cacheGames(gameListBean);
            this.gameListBean = gameListBean;
        });
    }

    public boolean isGaming() {
        return isGaming;
    }

    public void setGaming(boolean isGaming) {
        this.isGaming = isGaming;
    }

    public boolean isFullScreenGameMode() {
        return fullScreenGameMode;
    }

    public void sendJsWindowFunctionToGame(String jsFunction) {
        // Forwards a JavaScript window function call to the base class's game view, so it needs
        // the view created by the base class.
        mGameView.sendJsWindowFunctionToGame(jsFunction);
    }

    @Override
    public void destroy() {
        // Clears both game caches in the factory and the closed-game guard, then logs exit
        // statistics if a game was chosen.
        super.destroy();
        loopsGameFactory.cacheCurrentGames(null);
        loopsGameFactory.cacheGames(null);
        preClosedGameId = -1;
        onGameExit();
    }

    public int getPreClosedGameId() {
        return preClosedGameId;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    protected String getUserAgent() {
        // User agent for the game web view, made of a fixed prefix and the app version name.
        return "loops/" + CoreApp.GetVersionName();
    }


    /**
     * Returns the value just assigned, so callers can set and test the mode in one expression.
     */
    public boolean setFullScreenGameMode(boolean fullScreenGameMode) {
        return this.fullScreenGameMode = fullScreenGameMode;
    }


    /**
     * Watcher-join statistics; like onGameExit it is skipped when no game info has been stored
     * yet.
     */
    public void onWatcherGameClick() {
        if (gameInfosBean == null) {
            return;
        }
        StatisticsFactory.getLoginStatIns()
                .addLogObject(
                        new LogObject(14083)
                                .putParam("sid", sessionID)
                                .putParam("game_id", mCurrGameId)
                                .putParam("app_id", gameInfosBean.getRealGameId())
                                .putParam("gameVersion", gameInfosBean.getVersion())
                                .putParam("package_name", gameInfosBean.getPackage_name())
                );


        // Also reports joining a live game to Firebase Analytics, with no extra parameters.
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.ATTEND_LIVE_GAME, null);
    }

    /**
     * Unlike the join record, this needs no stored game info, so it is written even if none was
     * saved.
     */
    public void onWatcherLeaveGameClick() {
        StatisticsFactory.getLoginStatIns()
                .addLogObject(
                        new LogObject(14084)
                                .putParam("sid", sessionID)
                                .putParam("game_id", mCurrGameId)
                                .putParam("host_id", mHostId)
                                .putParam("round_id", mCurrRoundId)
                );
    }


    /**
     * Logs the host, the guest from the stream and the current game when the game is minimised.
     */
    public void onGameMinimumClick(StreamInfo streamInfo) {

        StatisticsFactory.getLoginStatIns()
                .addLogObject(
                        new LogObject(14092)
                                .putParam("sid", sessionID)
                                .putParam("host_id", mHostId)
                                .putParam("guest_id", streamInfo.getUid())
                                .putParam("game_id", mCurrGameId)
                );
    }

    /**
     * Host-side entry point: parses the chosen game, starts loading it, then stores name, url, id,
     * version, screen size and info. onLoadGame later compares the loaded id against mCurrGameId,
     * and the heartbeat, exit statistics and session requests read these fields.
     */
    public void chooseGame(GameInfosBean gameInfosBean) {
        MoLog.webview("chose game:" + gameInfosBean.getId());
        LoopsGame loopsGame = LoopsGame.parse(gameInfosBean);
        loadGame(loopsGame);
        isGaming = true;
        this.gameName = gameInfosBean.getName();
        this.gameUrl = gameInfosBean.getUrl();
        mCurrGameId = gameInfosBean.getRealGameId();
        mCurrentGameVersion = gameInfosBean.getVersion();
        currentScreenSize = gameInfosBean.getScreen_size();
        this.gameInfosBean = gameInfosBean;
        // Listeners receive the parsed game straight away, before loading finishes.
        EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate(loopsGame));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameEnd(EBGame.GameEnd gameEnd) {
        // Setting the game id to -1 makes later heartbeat ticks skip their request and lets a
        // later status message for any game count as a change.
        mCurrGameId = -1;
        EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate(null));

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameStatusMsg(ReceiveGameStatusMsg event) {
        // Only watchers follow status messages. A message older than the last accepted version is
        // dropped, while an equal version passes: after version 5, version 4 is ignored and
        // another 5 is handled.
        if (amITheHost() || event == null || event.gameStatusMsg == null || event.gameStatusMsg.getMsg_version() < currentMsgVersion) {
            return;
        }

        currentMsgVersion = event.gameStatusMsg.getMsg_version();
        GameStatusMsg gameStatusMsg = event.gameStatusMsg;
        // The version is stored before this check, so a message for a game just closed by this
        // watcher still advances currentMsgVersion while being ignored.
        if (preClosedGameId == gameStatusMsg.getApp_id()) {
            return;
        }

        // A game is loaded only when the host has a game on and it differs from the current one in
        // id or version; a game-off message, or one for the game already running, changes nothing
        // here.
        if (gameStatusMsg.isGame_on() && (mCurrGameId != gameStatusMsg.getApp_id() || mCurrentGameVersion != gameStatusMsg.getVersion())) {
            IGame iGame = loopsGameFactory.getGameBy(gameStatusMsg.getApp_id(), gameStatusMsg.getVersion());
            // A game the factory already knows by id and version is loaded at once; otherwise its
            // info is fetched from the server, cached in the factory, parsed and then loaded.
            if (iGame != null) {
                gameInfosBean = loopsGameFactory.getGameInfosBean(mCurrGameId, mCurrentGameVersion);
                onWatcherGameClick();
                recordFullScreenGame(iGame);
                loadGame(iGame);
                // Current id and version are only updated after loading is started, to the values
                // carried by the message.
                mCurrGameId = gameStatusMsg.getApp_id();
                mCurrentGameVersion = gameStatusMsg.getVersion();
                EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate(iGame));
            } else {
                GameRequestManager.getInstance().getGameInfo(gameStatusMsg.getHostId(), gameStatusMsg.getApp_id(), gameStatusMsg.getVersion())
                        .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                        .subscribe(new BaseHttpObserver<GameInfosBean>() {
                            @Override
                            public void onNext(@NonNull GameInfosBean gameInfosBean) {
                                super.onNext(gameInfosBean);
                                loopsGameFactory.cacheCurrentGames(gameInfosBean);
                                LoopsWebGameController.this.gameInfosBean = gameInfosBean;
                                onWatcherGameClick();
                                LoopsGame iGame = LoopsGame.parse(gameInfosBean);
                                EventBus.getDefault().post(new EBBroadcast.GameInfoUpdate(iGame));
                                recordFullScreenGame(iGame);
                                loadGame(iGame);
                                mCurrGameId = gameStatusMsg.getApp_id();
                                mCurrentGameVersion = gameStatusMsg.getVersion();
                            }

                            @Override
                            public void onFailure(int code) {
                                super.onFailure(code);
                            }
                        });
            }

            return;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceivedGameBroadcastMsg(ReceiveGameBroadcastMsg msg) {
    }

    /**
     * 接受 webview 游戏 web socket messages
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceivedGameActionMsg(ReceiveGameActionMsg msg) {
        final GameActionMsg p = msg.gameActionMsg;
        // Peer-to-peer game messages are broadcast to all clients; any message whose target is not
        // the logged-in user is dropped.
        if (p.getTargetID() != Configs.GetUserId()) {

            MoLog.webview("[Game p2p] received game p2p message but not me return it.");
            return;
        }

        JSONObject objData = null;
        try {
            // A gameData string that is not valid JSON leaves objData null, and the message is
            // still forwarded with null data.
            objData = new JSONObject(p.getGameData());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Round, sender, target and action are passed unchanged to the base class, which delivers
        // the message to the game.
        onP2pGameMessage(p.getRoundID(), p.getUserID(), p.getTargetID(), p.getAction(), objData);
    }
}
