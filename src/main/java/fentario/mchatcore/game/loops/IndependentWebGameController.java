/*
 * Serves a web game running in a standalone Activity by answering the game's requests through the
 * overridden callbacks of the shared web-game controller. Each request is served from a network
 * call, cached profile data or a UI action. Answers go back to the game's JavaScript as
 * MsgInvokeCallbackToJS events on the default EventBus, matched by the callbackId the game
 * supplied. Network subscriptions are bound to the given lifecycle stream, so they end at the
 * Activity's DESTROY event. initGameView must run before the game view exists, because it creates
 * mGameView and registers this controller as its handler.
 */
package fentario.mchatcore.game.loops;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import fentario.loops.minigame.GameFactory;
import fentario.loops.minigame.WebGameController;
import fentario.loops.minigame.interfaces.IExtraHandler;
import fentario.loops.minigame.interfaces.IGame;
import fentario.loops.minigame.interfaces.ILoadGameCallback;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.GameTopUpEvent;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.http.HttpResponseCode;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodyGetUsers;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Independent web game controller
 * */
public class IndependentWebGameController extends WebGameController {
    /**
     * Tag passed to every MoLog call in this class.
     */
    final String TAG = "IndependentWebGameController";

    /**
     * Keys of the JSON answers sent to the game: "result_code" is used only by error answers to
     * platform API calls, while "code", "data" and "array" build the normal answers.
     */
    final String API_RESULT_CODE_KEY = "result_code";
    final String CALLBACK_CODE = "code";
    final String CALLBACK_DATA = "data";
    final String CALLBACK_ARRAY_DATA = "array";
    /**
     * Session id reported both in the session data and in profile abuse reports.
     */
    final String defaultSessionId = "-1";
    /**
     * The hosting Activity, used to show dialogs, start the top-up screen and finish the game.
     */
    Activity activity;
    IGame iGame;
    Observable<ActivityEvent> lifecycle;

    /**
     * The application instance, not the Activity, goes to the base controller; the Activity is
     * kept separately for UI work.
     */
    public IndependentWebGameController(GameFactory gameFactory, Activity activity, IGame iGame, Observable<ActivityEvent> lifecycle) {
        super(CoreApp.getInst(), gameFactory);
        this.activity = activity;
        this.iGame = iGame;
        this.lifecycle = lifecycle;
    }

    /**
     * Maps internal codes to the values the game sees: 200 stays 200, timeouts and parse errors
     * become 0, unknown errors become -1, and any other code passes through unchanged. For
     * example, a getUsers call that times out posts {"code":0,"array":[]}. A JSONObject payload
     * goes under "data" and a JSONArray under "array". Any other payload is parsed from its string
     * form.
     */
    private void assembleCallbackData(int apiCode, Object dataObj, String callbackId) {
        switch (apiCode) {
            case 200:
                break;
            case HttpResponseCode.TIME_OUT:
            case HttpResponseCode.PARSE_ERROR:
                apiCode = 0;
                break;
            case HttpResponseCode.UNKOWN_ERROR:
                apiCode = -1;
                break;
        }
        JSONObject callbackJSON = new JSONObject();
        try {
            callbackJSON.put(CALLBACK_CODE, apiCode);
            if (dataObj instanceof JSONObject) {//if data is jsonobject
                callbackJSON.put(CALLBACK_DATA, dataObj);
            } else if (dataObj instanceof JSONArray) {//if data is JSONArray
                callbackJSON.put(CALLBACK_ARRAY_DATA, dataObj);
            } else {
                // If the string is not a JSON object, the JSONException is caught below and the
                // answer is still sent carrying only the code.
                JSONObject dataJSON = new JSONObject(dataObj.toString());
                callbackJSON.put(CALLBACK_DATA, dataJSON);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted even after a JSON failure, so the game's callback is answered once per call.
        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, callbackJSON));
    }

    /**
     * Unlike assembleCallbackData, the code is sent raw under "result_code", with no mapping and
     * no payload.
     */
    private void assembleErrorCallback(int apiErrorCode, String callbackId) {
        JSONObject callbackJSON = new JSONObject();
        try {
            callbackJSON.put(API_RESULT_CODE_KEY, apiErrorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, callbackJSON));
    }

    /**
     * A null array gives an empty list. An entry that cannot be unboxed to an Integer throws
     * inside the loop, is caught and is skipped, so [5,"x",7] yields [5,7].
     */
    private ArrayList<Integer> getUserIdList(JSONArray userIds) {
        ArrayList<Integer> userIdList = new ArrayList<>();
        if (userIds != null) {
            int length = userIds.length();
            for (int index = 0; index < length; index++) {
                try {
                    int userId = (int) userIds.get(index);
                    userIdList.add(userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userIdList;
    }

    /**
     * Adds session_id "-1" on top of whatever the base controller builds, replacing any value it
     * already set.
     */
    @Override
    protected JSONObject getSessionData() {
        JSONObject sessionData = super.getSessionData();
        try {
            sessionData.put("session_id", defaultSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sessionData;
    }

    /**
     * Sends this user's id, mMyUserId, with the requested ids. On success the server's array goes
     * back with code 200 under "array". On failure an empty array goes back with the mapped
     * failure code.
     */
    @Override
    public void getUsers(JSONArray userIds, String callbackId) {
        MoLog.d(TAG, "getUsers");
        GameRequestManager.getInstance()
                .getUsers(new BodyGetUsers.Builder().uid(mMyUserId).userIds(getUserIdList(userIds)).build())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<JSONArray>() {
            @Override
            public void onNext(@NonNull JSONArray unspentPaymentBeen) {
                assembleCallbackData(200, unspentPaymentBeen, callbackId);
            }

            @Override
            public void onFailure(int resultCode) {
                assembleCallbackData(resultCode, new JSONArray(), callbackId);
            }
        });

    }

    /**
     * The ids and zone are stored before the view is created. The handler is registered only after
     * init, so the game's calls reach this controller only once the view is set up.
     */
    @Override
    public void initGameView(LayoutInflater inflater, ViewGroup container, int hostId, int myUserId, String gameZoneName, IExtraHandler extraHandler) {
        this.mHostId = hostId;
        this.mMyUserId = myUserId;
        this.mGameZone = gameZoneName;
        mGameView = mGameFactory.createGameView();
        mGameView.init(inflater, container, getUserAgent(), extraHandler);
        mGameView.setGameViewHandler(this);
    }

    /**
     * Reads the full-screen flag from LiveStateManager at call time and answers with
     * {"fullScreen": true|false}.
     */
    @Override
    public void onFetchGameScreenStatus(String callbackId) {
        JSONObject data = new JSONObject();
        boolean fullScreen = LiveStateManager.getInstance().isGamingFullscreen();
        try {
            data.put("fullScreen", fullScreen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, data));
    }

    @Override
    public void onGameBroadcastToVideoChannel(int broacastType, int broacastUserID) {

    }

    /**
     * Dispatches on the message's "name". A missing name becomes an empty string, which matches no
     * case, so no answer is posted. open_top_up_page also posts no answer.
     */
    @Override
    public void onGameCallHostApp(JSONObject message, String callbackId) {
        MoLog.d(TAG, "onGameCallHostApp");
        String hostAppApiName = message.optString("name");
        JSONObject result = new JSONObject();
        switch (hostAppApiName) {
            case "show_profile": {
                JSONObject data = null;
                try {
                    // getJSONObject throws when "data" is missing or is not an object; the catch
                    // leaves data null, which is then answered with a parse error.
                    data = message.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    assembleCallbackData(HttpResponseCode.PARSE_ERROR, result, callbackId);
                    return;
                }
                try {
                    int userId = data.getInt("user_id");
                    // Only positive ids open the profile dialog. The report model tags any abuse
                    // report from that dialog with the game location, the "-1" session and the
                    // game's name.
                    if (userId > 0) {
                        ReportModel reportModel = new ReportModel();
                        reportModel.setLocation(AbuseReportDialog.Location.game.value);
                        reportModel.setSessionId(defaultSessionId);
                        reportModel.setTitle(iGame.getName());
                        ProfileDialog.show(activity, userId, reportModel);
                        assembleCallbackData(200, result, callbackId);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when user_id is missing, is not an int, or is not positive; the game
                // receives {"code":0,"data":{}}.
                assembleCallbackData(HttpResponseCode.PARSE_ERROR, result, callbackId);
            }
            break;
            case "open_top_up_page": {
                TopUpCoinsActivity.startTopupActivity(activity, 7);
            }
            break;
        }
    }

    @Override
    public void onGameCallPlatformApi(int serviceID, JSONObject params, String callbackId) {
        MoLog.d(TAG, "onGameCallPlatformApi");
        // Forwards the service id and params as given. A successful result object is sent to the
        // game unchanged, and a failure is sent through assembleErrorCallback.
        GameRequestManager.getInstance()
                .callGamePlatformAPI(serviceID, params)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject resultJSON) {
                        super.onNext(resultJSON);
                        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, resultJSON));
                    }

                    @Override
                    public void onFailure(int resultCode) {
                        assembleErrorCallback(resultCode, callbackId);
                    }
                });
    }

    @Override
    public void onGameCloseVideo() {
        // Closing the video or the game both finish the hosting Activity. onGameCloseWithMsg only
        // logs its message and never shows it.
        activity.finish();
    }

    @Override
    public void onGameCloseWithMsg(String message) {
        MoLog.d(TAG, "onGameCloseWithMsg");
        activity.finish();
    }

    /**
     * Uses only the cached owner profile and makes no request; when nothing is cached the game
     * receives 0 coins and 0 diamonds.
     */
    @Override
    public void onGameGetOwnerBalance(String callbackId) {
        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        int coins = 0, diamond = 0;
        if (ownerProfileBeen != null) {
            coins = ownerProfileBeen.getCoins();
            diamond = ownerProfileBeen.getDiamonds();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("coins", coins);
            jsonObject.put("diamonds", diamond);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, jsonObject));
    }

    @Override
    public void onGameLog(JSONObject jsonParam) {
        MoLog.d(TAG, "onGameLog");
    }

    /**
     * Stores the game's JSON as a string in the login statistics log; a null payload is dropped.
     */
    @Override
    public void onGameLogToStatistics(JSONObject content) {
        MoLog.d(TAG, "onGameLogToStatistics");
        if (content == null)
            return;
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(content.toString()));
    }

    @Override
    public void onGameReportGameEnd() {
    }

    @Override
    public void onGameReportGameStart() {
    }

    /**
     * Asks the user to top up. Confirming opens the top-up screen and logs an "insufficient_coin"
     * statistics entry; cancel only closes the dialog. No answer is posted back to the game.
     */
    @Override
    public void onGameReportInsufficientDeposit(JSONObject message) {
        MoLog.d(TAG, "onGameReportInsufficientDeposit");
        CommonDialogManager.showAlert(activity, Util.getText(R.string.not_enough_coins), Util.getText(R.string.please_top_up_coins),
                (dialog, which) -> {
                    TopUpCoinsActivity.startTopupActivity(activity, 7);
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(18)
                                    .putParam("f", "insufficient_coin"));
                }, (dialog, which) -> {
                }, Util.getText(R.string.top_up), Util.getText(R.string.cancel));
    }

    @Override
    public void onGameRequestExtend(JSONObject params, String callbackId) {

    }

    @Override
    public void onGameRequestJoinARound(JSONObject params, String callbackId) {

    }

    @Override
    public void onGameRequestNewRound(JSONObject params, String callbackId) {

    }

    @Override
    public void onGameRequestSendInGameData(JSONObject params, String callbackId) {

    }

    @Override
    public void onGameRequestStartARound(JSONObject params, String callbackId) {

    }

    @Override
    public void onGameShowToast(JSONObject toast) {
        MoLog.d(TAG, "onGameShowToast");
        // Shows the message's "text" field through the app-wide note display.
        CoreApp.showNote(toast.optString("text"));
    }

    @Override
    public void onGameSubmitResult(JSONObject params, String callbackId) {

    }

    @Override
    protected void onLoadingProgress(int loadedVersionCode, int currentProgress) {
        // Logs the progress before handing it to the base controller.
        MoLog.d(TAG, "onLoadingProgress:" + currentProgress);
        super.onLoadingProgress(loadedVersionCode, currentProgress);
    }

    @Override
    protected void onLoadGame(ILoadGameCallback.LOAD_RESULTS result, int versionCode, int status_code_update) {
        // After the base handling, logs a "play" app event on every load, whatever the load result
        // was.
        super.onLoadGame(result, versionCode, status_code_update);
        AppEventsLogger logger = AppEventsLogger.newLogger(CoreApp.getInst());
        logger.logEvent("play");
    }

    @Override
    public void topupDirectLy() {

    }

    @Override
    public void onShowTopUpDialog(int iapId) {
        // Posts the requested iapId as an EventBus event instead of showing a dialog here, so
        // showing it is left to a subscriber of that event.
        EventBus.getDefault().post(new GameTopUpEvent.GameShowTopUpDialogEvent(iapId));
    }
}
