/*
 * Runs a web game inside a standalone Activity and answers the game's requests to the host.
 * Replies go back as MsgInvokeCallbackToJS events on the default EventBus, matched to the
 * JavaScript side by callback id and usually shaped by assembleCallbackData or
 * assembleErrorCallback. Requests that need the network go through GameRequestManager and are
 * bound to the supplied activity lifecycle, ending at DESTROY. Close requests finish the activity,
 * and a fixed session id of "-1" is used both in session data and in profile reports.
 */
package fentario.mchatcore.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import fentario.loops.minigame.GameFactory;
import fentario.loops.minigame.MoLog;
import fentario.loops.minigame.WebGameController;
import fentario.loops.minigame.interfaces.IExtraHandler;
import fentario.loops.minigame.interfaces.IGame;
import fentario.loops.minigame.interfaces.ILoadGameCallback;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.GameTopUpEvent;
import fentario.mchatcore.logic.statistics.Statistics;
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
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * =============================================================================================
 * Independent WebGame Controller.
 * =============================================================================================
 */
public class IndependentWebGameController extends WebGameController {

    /**
     * The hosting activity: it is finished on close requests and is the context for dialogs and
     * the top-up screen.
     */
    Activity activity;
    /**
     * Supplies the game name used as the title of profile reports.
     */
    IGame iGame;
    /**
     * Activity lifecycle events; network subscriptions are disposed when this emits DESTROY.
     */
    Observable<ActivityEvent> lifecycle;

    /**
     * The base class receives the application object from CoreApp, not the activity, so the
     * activity is kept only here.
     */
    public IndependentWebGameController(GameFactory factory, Activity activity, IGame iGame, Observable<ActivityEvent> lifecycleTransformer) {
        super(CoreApp.getInst(), factory);
        this.activity = activity;
        this.iGame = iGame;
        this.lifecycle = lifecycleTransformer;
    }

    /**
     * Normalizes resultCode and posts it under "code" with the payload. 200 passes through,
     * TIME_OUT and PARSE_ERROR become 0, UNKOWN_ERROR becomes -1, and any other code is kept. For
     * example, a getUsers TIME_OUT failure sends {"code":0,"array":[]}.
     */
    private void assembleCallbackData(int resultCode, Object result, String callbackId) {
        switch (resultCode) {
            case 200:
                break;
            case HttpResponseCode.TIME_OUT:
            case HttpResponseCode.PARSE_ERROR:
                resultCode = 0;
                break;
            case HttpResponseCode.UNKOWN_ERROR:
                resultCode = -1;
                break;
            default:
                break;
        }

        JSONObject returnValue = new JSONObject();
        try {
            returnValue.put("code", resultCode);

            // A JSONObject goes under "data", a JSONArray under "array", and anything else is
            // parsed from its string into "data". If that parse fails, the exception is printed
            // and the reply carries only "code".
            if (result instanceof JSONObject) {
                returnValue.put("data", result);
            } else if (result instanceof JSONArray) {
                returnValue.put("array", result);
            } else {
                returnValue.put("data", new JSONObject(result.toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebGameController.MsgInvokeCallbackToJS msgInvokeCallbackToJS = new WebGameController.MsgInvokeCallbackToJS(callbackId, returnValue);
        EventBus.getDefault().post(msgInvokeCallbackToJS);
    }


    /**
     * Posts the raw failure code under "result_code", with no mapping and no payload, unlike the
     * "code" field of assembleCallbackData.
     */
    private void assembleErrorCallback(int resultCode, String callbackId) {
        JSONObject returnValue = new JSONObject();

        try {
            returnValue.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebGameController.MsgInvokeCallbackToJS msgInvokeCallbackToJS = new WebGameController.MsgInvokeCallbackToJS(callbackId, returnValue);
        EventBus.getDefault().post(msgInvokeCallbackToJS);
    }

    /**
     * Converts the JSON id array to a list, and null gives an empty list. Each element is unboxed
     * as an Integer, so any other type throws and is skipped: [5, 2.5, 7] yields [5, 7].
     */
    private ArrayList<Integer> getUserIdList(JSONArray ids) {
        ArrayList<Integer> userIds = new ArrayList<>();
        if (ids != null) {
            int size = ids.length();
            for (int i = 0; i < size; i++) {
                try {
                    int uid = (int) ids.get(i);
                    userIds.add(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return userIds;
    }

    /**
     * Stores host, user and zone in the base fields, then builds the view. setGameViewHandler runs
     * after init, so view events from then on are routed back to this controller.
     */
    @Override
    public void initGameView(LayoutInflater inflater, ViewGroup rootView, int ownerId, int myUserId, String gameZone,
                             IExtraHandler viewHandler) {
        mHostId = ownerId;
        mMyUserId = myUserId;
        this.mGameZone = gameZone;
        mGameView = mGameFactory.createGameView();
        mGameView.init(inflater, rootView, getUserAgent(), viewHandler);
        mGameView.setGameViewHandler(this);
    }

    @Override
    protected void onLoadGame(ILoadGameCallback.LOAD_RESULTS resultCode, int resultJson, int uid) {
        super.onLoadGame(resultCode, resultJson, uid);
    }

    @Override
    protected void onLoadingProgress(int percentage, int uid) {
        MoLog.d("IndependentWebGameController", "onLoadingProgress:" + uid);
        super.onLoadingProgress(percentage, uid);
    }

    @Override
    protected void enableAux(boolean isShowBubble) {
    }

    /**
     * Starts from the base session data and overwrites its "session_id"; put replaces any value
     * the base class set.
     */
    @Override
    protected JSONObject getSessionData() {
        JSONObject sessionData = super.getSessionData();

        try {
            sessionData.put("session_id", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sessionData;
    }

    /**
     * ===========================================================================================
     * The following methods is to process the Game web view feedback
     * ===========================================================================================
     **/

    @Override
    public void onShowTopUpDialog() {
        // Only posts a show-top-up event on the EventBus; this method shows no dialog itself.
        GameTopUpEvent.GameShowTopUpDialogEvent event = new GameTopUpEvent.GameShowTopUpDialogEvent(-1);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onGameReportGameStart() {
    }

    @Override
    public void onGameReportGameEnd() {
    }

    @Override
    public void onGameCloseVideo() {
        // Both close callbacks just finish the hosting activity.
        activity.finish();
    }

    @Override
    public void onGameCloseWithMsg(String message) {
        MoLog.d("IndependentWebGameController", "onGameCloseWithMsg");
        activity.finish();
    }

    @Override
    public void onGameLogToStatistics(JSONObject jsonObject) {
        MoLog.d("IndependentWebGameController", "onGameLogToStatistics");
        // A null payload is ignored; otherwise the object is stored as its JSON string in the
        // login statistics log.
        if (jsonObject == null) {
            return;
        }

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(jsonObject.toString()));
    }

    @Override
    public void onGameLog(JSONObject jsonObject) {
        MoLog.d("IndependentWebGameController", "onGameLog");
    }

    @Override
    public void onGameShowToast(JSONObject jsonObject) {
        MoLog.d("IndependentWebGameController", "onGameShowToast");
        String message = jsonObject.optString("text");
        CoreApp.showNote(message);
    }

    @Override
    public void onGameSubmitResult(JSONObject params, String callbackId) {

    }

    @Override
    public void onGameRequestJoinARound(JSONObject params, String callbackId) {

    }

    @Override
    public void onGameRequestNewRound(JSONObject params, String callbackId) {

    }

    @Override
    public void onGameRequestExtend(JSONObject params, String callbackId) {

    }

    @Override
    public void onGameRequestSendInGameData(JSONObject params, String callbackId) {

    }

    @Override
    public void onGameReportInsufficientDeposit(JSONObject params) {
        MoLog.d("IndependentWebGameController", "onGameReportInsufficientDeposit");

        // Shows a confirm dialog. Choosing top up opens the top-up activity and logs a LogObject
        // with "f" set to "insufficient_coin", while cancel does nothing; params is not read.
        CommonDialogManager.showAlert(activity, Util.getText(R.string.not_enough_coins),
                Util.getText(R.string.please_top_up_coins), (dialog, which) -> {
                    TopUpCoinsActivity.startTopupActivity(activity, 7);
                    Statistics logInstant = StatisticsFactory.getLoginStatIns();
                    LogObject logObject = new LogObject(18);
                    logObject.putParam("f", "insufficient_coin");
                    logInstant.addLogObject(logObject);
                }, (dialog, which) -> {
                }, Util.getText(R.string.top_up),
                Util.getText(R.string.cancel));
    }

    @Override
    public void onGameCallHostApp(JSONObject params, String callbackId) {
        MoLog.d("IndependentWebGameController", "onGameCallHostApp");
        // Dispatches on the "name" field. Only "show_profile" answers the callback, while
        // "open_top_up_page" and unrecognized names post nothing back.
        String action = params.optString("name");
        JSONObject returnValue = new JSONObject();
        switch (action) {
            case "show_profile":
                JSONObject extras = null;
                try {
                    // getJSONObject throws when "data" is missing or not an object, leaving extras
                    // null so the PARSE_ERROR reply below is sent.
                    extras = params.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (extras == null) {
                    assembleCallbackData(HttpResponseCode.PARSE_ERROR, returnValue, callbackId);
                    break;
                }

                try {
                    // A positive user_id opens the profile dialog and replies
                    // {"code":200,"data":{}}. A zero, negative, missing or non-numeric id replies
                    // PARSE_ERROR, which reaches JS as {"code":0,"data":{}}.
                    int target = extras.getInt("user_id");
                    if (target > 0) {
                        ReportModel reportBody = new ReportModel();
                        reportBody.setLocation(AbuseReportDialog.Location.game.value);
                        reportBody.setSessionId("-1");
                        reportBody.setTitle(iGame.getName());
                        ProfileDialog.show(activity, target, reportBody);
                        assembleCallbackData(200, returnValue, callbackId);
                    } else {
                        assembleCallbackData(HttpResponseCode.PARSE_ERROR, returnValue, callbackId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    assembleCallbackData(HttpResponseCode.PARSE_ERROR, returnValue, callbackId);
                }
                break;
            case "open_top_up_page":
                TopUpCoinsActivity.startTopupActivity(activity, 7);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGameGetOwnerBalance(String callbackId) {
        // Reads the cached owner profile without a network call; if nothing is cached, both coins
        // and diamonds are reported as 0. The object is posted as is, without a "code" wrapper.
        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        int coins = 0;
        int diamonds = 0;
        if (ownerProfileBeen != null) {
            coins = ownerProfileBeen.getCoins();
            diamonds = ownerProfileBeen.getDiamonds();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("coins", coins);
            object.put("diamonds", diamonds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebGameController.MsgInvokeCallbackToJS msgInvokeCallbackToJS = new WebGameController.MsgInvokeCallbackToJS(callbackId, object);
        EventBus.getDefault().post(msgInvokeCallbackToJS);
    }

    @Override
    public void onFetchGameScreenStatus(String callbackId) {
        JSONObject returnValue = new JSONObject();
        try {
            // Replies with the current fullscreen flag from LiveStateManager, also posted without
            // a "code" wrapper.
            returnValue.put("fullScreen", LiveStateManager.getInstance().isGamingFullscreen());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebGameController.MsgInvokeCallbackToJS msgInvokeCallbackToJS = new WebGameController.MsgInvokeCallbackToJS(callbackId, returnValue);
        EventBus.getDefault().post(msgInvokeCallbackToJS);
    }

    @Override
    public void onGameCallPlatformApi(int platform, JSONObject game, String callbackId) {
        MoLog.d("IndependentWebGameController", "onGameCallPlatformApi");
        // The request ends if the activity is destroyed first, so no callback is posted after
        // that. Failures go through assembleErrorCallback with the raw code, and a success posts
        // the server JSON unchanged after super.onNext.
        GameRequestManager.getInstance().callGamePlatformAPI(platform, game)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<JSONObject>() {
                    @Override
                    public void onFailure(int code) {
                        assembleErrorCallback(code, callbackId);
                    }

                    @Override
                    public void onNext(@NonNull JSONObject jsonObject) {
                        super.onNext(jsonObject);
                        WebGameController.MsgInvokeCallbackToJS msgInvokeCallbackToJS = new WebGameController.MsgInvokeCallbackToJS(callbackId, jsonObject);
                        EventBus.getDefault().post(msgInvokeCallbackToJS);
                    }
                });
    }

    @Override
    public void onGameRequestStartARound(JSONObject params, String callbackId) {


    }

    @Override
    public void onGameBroadcastToVideoChannel(int videoUid, int broadcastValue) {


    }

    @Override
    public void getUsers(JSONArray ids, String callbackId) {
        MoLog.d("IndependentWebGameController", "getUsers");
        // The request carries the current user id and the parsed id list, so ids that fail
        // conversion are left out of the query.
        BodyGetUsers bodyGetUsers = new BodyGetUsers.Builder()
                .uid(mMyUserId)
                .userIds(getUserIdList(ids)).build();

        // Both outcomes use assembleCallbackData: success replies {"code":200,"array":[...]}, and
        // failure maps its code and sends an empty "array".
        GameRequestManager.getInstance().getUsers(bodyGetUsers)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<JSONArray>() {
                    @Override
                    public void onFailure(int code) {
                        assembleCallbackData(code, new JSONArray(), callbackId);
                    }

                    @Override
                    public void onNext(@NonNull JSONArray jsonArray) {
                        assembleCallbackData(200, jsonArray, callbackId);
                    }
                });
    }
}
