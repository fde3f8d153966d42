/*
 * Contract for a view that hosts a game. It is set up with an inflater, a parent, a URL and an
 * extra URL handler, then loads a game from a JSON configuration and a direct URL. Requests and
 * reports from the game reach a registered IGameViewHandler. Messages go back to the game as a
 * window function, an emitted event or a callback result. The view also takes resume, pause, reset
 * and destroy calls.
 */
package fentario.loops.minigame.interfaces;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IGameView {

    void init(LayoutInflater inflater, ViewGroup parent, String url, IExtraHandler extraHandler);

    void loadGame(JSONObject gameConfiguration, String directGameUrl, boolean autoplay);

    /**
     * Many of these methods take a callbackId string next to their request data.
     */
    interface IGameViewHandler {
        void onGameGetOwnerBalance(String callbackId);

        void onShowTopUpDialog(int suitableTopUpAmount);

        void onGameRequestSendInGameData(JSONObject message, String callbackId);

        void onGameReportGameStart();

        void onGameReportGameEnd();

        void onGameCloseVideo();

        void topupDirectLy();

        /**
         * A state arrives as a single byte, with JSON parameters and an int duration.
         */
        void onGameReportNewState(byte state, JSONObject params, int duration);

        void onGameSubmitResult(JSONObject resultInfo, String callbackId);

        void onFetchGameScreenStatus(String callbackId);

        void onGameReportReady(int status);

        void onGameReportInsufficientDeposit(JSONObject params);

        void onGameRequestJoinARound(JSONObject params, String callbackId);

        void onGameRequestStartARound(JSONObject params, String callbackId);

        void onGameRequestNewRound(JSONObject params, String callbackId);

        void onGameRequestExtend(JSONObject params, String callbackId);

        void onGameCloseWithMsg(String msg);

        void onGameStopPlaying(int errorCode);

        void getUsers(JSONArray userIds, String callbackId);

        void onGameShowToast(JSONObject paramsObject);

        void onGamePlaySound(String name, int loop, String callbackId);

        void onGameCallHostApp(JSONObject paramsObject, String callbackId);

        void onGameCallPlatformApi(int apiId, JSONObject paramsObject, String callbackId);

        void onGameBroadcastToVideoChannel(int channelType, int toUserUin);

        void onGameLogToStatistics(JSONObject data);

        void onGameLog(JSONObject data);
    }

    void setGameViewHandler(IGameViewHandler handler);

    /**
     * The three methods below are the routes from the host to the game: raw content, a named event
     * with parameters, or a result for a key.
     */
    void sendJsWindowFunctionToGame(String content);

    void emitEventToGame(String content, JSONObject params);

    void invokeCallbackToGame(String key, JSONObject result);

    void onResume();

    void onPause();

    void destroy();

    void reset();

}
