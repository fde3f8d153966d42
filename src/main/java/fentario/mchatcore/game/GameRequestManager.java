/*
 * Groups the app's game network calls over RetrofitManager's API service. Most methods pass a body
 * straight through and return the Observable unsubscribed, so nothing is sent until the caller
 * subscribes. Others build the request themselves: token requests carrying the current user id,
 * parameter maps, or JSON bodies for the game-platform endpoint, which is selected by a numeric
 * function code. loadLiveGame and createLiveGame fetch an access token and rewrite the game's
 * direct_url into a full launch URL. The start and heartbeat calls post an EBGame.GameStart event
 * for each response. A few methods read Firebase-backed settings to decide UI and close-time
 * behaviour.
 */
package fentario.mchatcore.game;

import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyGameMsgExtend;
import fentario.mchatcore.net.retrofit.entities.BodyGameRound;
import fentario.mchatcore.net.retrofit.entities.BodyGameRoundPrepare;
import fentario.mchatcore.net.retrofit.entities.BodyGetGameList;
import fentario.mchatcore.net.retrofit.entities.BodyGetUsers;
import fentario.mchatcore.net.retrofit.entities.BodyJoin;
import fentario.mchatcore.net.retrofit.entities.BodySendGameMsg;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GameListBean;
import fentario.mchatcore.net.retrofit.entities.GameListResponseBean;
import fentario.mchatcore.net.retrofit.entities.GetTicketContentResponse;
import fentario.mchatcore.net.retrofit.entities.RequestGetGameToken;
import fentario.mchatcore.net.retrofit.entities.SudGameGetCodeResponse;
import fentario.mchatcore.net.retrofit.entities.SudGameGetRobotResponse;
import fentario.mchatcore.net.retrofit.entities.SudGameGetRoomIdResponse;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameRequestManager
{
    private static GameRequestManager gameRequestManager = null;

    /**
     * Lazily creates the instance on first call. The manager has no instance fields, so the
     * instance only serves as an entry point.
     */
    public static GameRequestManager getInstance()
    {
        if (gameRequestManager == null)
        {
            gameRequestManager = new GameRequestManager();
        }
        return gameRequestManager;
    }

    public Observable<GameInfosBean> getGameInfo(int gameId, String sessionId)
    {
        return RetrofitManager.getApiService().getGameInfo(gameId, sessionId);
    }

    /**
     * In the live-game callers the session id is the live room id and the game id is the real game
     * id. The user id always comes from Configs, never from the caller.
     */
    private RequestGetGameToken buildGameTokeRequest(int gameId, String sessionId)
    {
        return RequestGetGameToken.builder()
                .gameId(gameId)
                .sessionId(sessionId)
                .userId(Configs.GetUserId())
                .build();
    }


    /**
     * appendQueryParameter URL-encodes each value and appends it after any query already present
     * in direct_url. is_host is 1 when the caller creates the game and 0 when it joins. isGuest is
     * passed through as the String that Configs returns, and version_name is a fixed literal.
     */
    private Uri buildGameUrl(GameInfosBean game, String token, String sessionId, int isHost)
    {
        return Uri.parse(game.getDirect_url()).buildUpon()
                .appendQueryParameter("uid", String.valueOf(Configs.GetUserId()))
                .appendQueryParameter("access_token", token)
                .appendQueryParameter("session_id", sessionId)
                .appendQueryParameter("is_host", String.valueOf(isHost))
                .appendQueryParameter("appid", String.valueOf(game.getRealGameId()))
                .appendQueryParameter("lan", Configs.getLanguage())
                .appendQueryParameter("version_name", "5.9.1")
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("isGuest", Configs.isGuest())
                .build();
    }

    public Observable<GameInfosBean> loadLiveGame(GameInfosBean selectedGame, String liveRoomId)
    {
        RequestGetGameToken request = buildGameTokeRequest(selectedGame.getRealGameId(), liveRoomId);
        // A null selectedGame throws at the line above, before any request is built, because this
        // method has no guard like createLiveGame's.
        return RetrofitManager.getApiService().getGameToken(request)
                .map(response -> {
                    // Mutates the caller's bean in place. Because the new URL is built from the
                    // current direct_url, a second call on the same bean appends the whole
                    // parameter set again.
                    selectedGame.setDirect_url(buildGameUrl(selectedGame, response.getAccessToken(), liveRoomId, 0).toString());
                    return selectedGame;
                });
    }

//    live game
    public Observable<GameInfosBean> createLiveGame(GameInfosBean selectedGame, String liveRoomId)
    {
        // Returns null instead of an Observable when the game or its direct_url is missing, so
        // callers must null-check before subscribing.
        if (selectedGame == null || TextUtils.isEmpty(selectedGame.getDirect_url()))
            return null;

        RequestGetGameToken request = buildGameTokeRequest(selectedGame.getRealGameId(), liveRoomId);
        return RetrofitManager.getApiService().createLiveGameNew(request)
                .map(response -> {
                    // Same URL rewrite as loadLiveGame but with is_host set to 1, and the token
                    // comes from the createLiveGameNew endpoint.
                    selectedGame.setDirect_url(buildGameUrl(selectedGame, response.getAccessToken(), liveRoomId, 1).toString());
                    return selectedGame;
                });
    }

    public Observable<JSONArray> getUsers(BodyGetUsers bodyGetUsers)
    {
        return RetrofitManager.getApiService().getUsers(bodyGetUsers);
    }
    //for game

    public Observable<JSONObject> gameRoundStart(BodyGameRound body)
    {
        return RetrofitManager.getApiService().gameRoundStart(body);
    }

    public Observable<ResponseBody> gameBroadcastMessage(BodyGameRound body)
    {
        return RetrofitManager.getApiService().gameBroadcastMessage(body);
    }

    public Observable<JSONObject> gameRoundEnd(BodyGameRound body)
    {
        return RetrofitManager.getApiService().gameRoundEnd(body);
    }

    public Observable<JSONObject> gameRoundJoin(BodyJoin body)
    {
        return RetrofitManager.getApiService().gameRoundJoin(body);
    }

    public Observable<JSONObject> gameRoundPrepare(BodyGameRoundPrepare body)
    {
        return RetrofitManager.getApiService().gameRoundPrepare(body);
    }

    public Observable<JSONObject> gameExtendMessage(BodyGameMsgExtend body)
    {
        return RetrofitManager.getApiService().gameExtendMessage(body);
    }

    public Observable<JSONObject> sendGameMsg(BodySendGameMsg body)
    {
        return RetrofitManager.getApiService().sendGameMsg(body);
    }

    public Observable<JSONObject> callGamePlatformAPI(int funType, JSONObject body)
    {
        return RetrofitManager.getApiService().callGamePlatformAPI(funType, body);
    }

    public Observable<JSONObject> callGamePlatformAPIGameStart(String sessionId, int version, int appId, int screenSize)
    {
        // JSONObject.put with a non-null name does not throw here, so the catch only logs. The
        // body always holds uid, session_id, version, app_id and screen_size.
        JSONObject body = new JSONObject();
        try
        {
            body.put("uid", Configs.GetUserId());
            body.put("session_id", sessionId);
            body.put("version", version);
            body.put("app_id", appId);
            body.put("screen_size", screenSize);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Function code 3 goes with this start call, 5 with the heartbeat and 4 with the end call.
        return RetrofitManager.getApiService().callGamePlatformAPI(3, body)
                .doOnNext(response -> {
                    // doOnNext posts on each emitted response, before downstream observers receive
                    // it. An error from the request posts nothing.
                    EventBus.getDefault().post(new EBGame.GameStart(appId));
                });
    }

    public Observable<JSONObject> callGamePlatformAPIGameHeartbeat(String sessionId, int version, int appId, int screenSize)
    {
        JSONObject body = new JSONObject();
        try
        {
            body.put("uid", Configs.GetUserId());
            body.put("session_id", sessionId);
            body.put("version", version);
            body.put("app_id", appId);
            body.put("screen_size", screenSize);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return RetrofitManager.getApiService().callGamePlatformAPI(5, body)
                .doOnNext(response -> {
                    // The heartbeat posts the same GameStart event as the start call, so listeners
                    // receive identical events from both.
                    EventBus.getDefault().post(new EBGame.GameStart(appId));
                });
    }

    public Observable<JSONObject> callGamePlatformAPIGameEnd(String sessionId, int appId) {
        JSONObject body = new JSONObject();
        try
        {
            body.put("uid", Configs.GetUserId());
            body.put("session_id", sessionId);
            body.put("app_id", appId);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Unlike start and heartbeat, the end call posts no event; the empty doOnNext passes the
        // response through unchanged.
        return RetrofitManager.getApiService().callGamePlatformAPI(4, body)
                .doOnNext(response -> {
                });
    }



    public Observable<GameInfosBean> getGameInfo(int gameId, int page, int size) {
        return RetrofitManager.getApiService().getGameInfo(gameId, page, size);
    }



    public boolean isDelayShowGameBackgroundActionBtn() {

        // Any exception, including a null game bean from FireBaseConfigs, is swallowed and the
        // method returns false.
        try{
            return FireBaseConfigs.getInstance().getGameBean().hasDelayShowGameBackgroundActionBtn();
        }catch (Exception e){
        }
        return false;
    }

    public Observable<GameListBean> getGameList(int uId, int orderType) {
        // uId is sent as host_id in the body, while the first argument is always the current
        // user's id.
        return RetrofitManager.getApiService().getGameListFromPlatform(Configs.GetUserId(), new BodyGetGameList.Builder().host_id(uId).order_type(orderType).build());
    }

    public Observable<GameListBean> getLuckyGameList(int uId, int orderType) {
        return RetrofitManager.getApiService().getLuckyGameListFromPlatform(Configs.GetUserId(), new BodyGetGameList.Builder().host_id(uId).order_type(orderType).build());
    }

    public Observable<GetTicketContentResponse> getRewardCenterTicket() {
        return RetrofitManager.getApiService().getRewardCenterTicket(Configs.GetUserId());
    }

    /**
     * get the game infos of a game.
     * @param gameId the game id.
     * @return the game infos.
     */
    public Observable<GameListResponseBean> getGameInfos(int gameId) {
        // The id is sent as a single-entry parameter map under the key "gameId".
        Map<String, Integer> params = new HashMap<>();
        params.put("gameId", gameId);
        return RetrofitManager.getApiService().getGameInfos(params);
    }

    /**
     * get the game list of a category.
     * @param ownerId host's uid
     * @param category the game category id.
     * @param pageNo page index
     * @param pageSize page size
     * @return the game list.
     */
    public Observable<GameListBean> getGameListByCategory(int ownerId, int category, int pageNo, int pageSize) {
        // The map keys, including the mixed-case "host_Id", go to the server exactly as written
        // here.
        Map<String, Integer> params = new HashMap<>();
        params.put("uid", Configs.GetUserId());
        params.put("host_Id", ownerId);
        params.put("category", category );
        params.put("page_no", pageNo);
        params.put("page_size", pageSize);
        return RetrofitManager.getApiService().getGameListByCategory(params);
    }

    /**
     * host to get the game list for the audience to choose.
     */
    public Observable<GameListBean> getGoLiveGameList() {
        // Category 0, page 1, 30 items. The current user is passed as both uid and host_Id.
        return getGameListByCategory(Configs.GetUserId(), 0, 1, 30);
    }

    /**
     * host to get the shopping games list.
     * @param pageNo page index
     * @param pageSize page size
     */
    public Observable<GameListBean> getGoLiveShoppingList(int pageNo, int pageSize) {
        // Same request as getGoLiveGameList but with category 1 and caller-chosen paging.
        return getGameListByCategory(Configs.GetUserId(), 1, pageNo, pageSize);
    }

    public boolean isNeedCheckGameStatusWhenCloseLive(){
        SettingGeneralBean generalBean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        // With no general settings loaded the answer is true, so the game-status check runs by
        // default.
        if (generalBean == null ){
            return true;
        }else {
            return generalBean.isCheckGameStatusWhenCloseLive();
        }
    }

    //====================== Live game and multiple game start ==========================================//

    public Observable<ResponseBody> tryCloseGame(int hostId, String sessionId) {
        // Map<String, Object> keeps the int hostId and the String sessionId as separate value
        // types in one map.
        Map<String, Object> params = new HashMap<>();
        params.put("hostId", hostId);
        params.put("sessionId", sessionId);
        return RetrofitManager.getApiService().closeGame(params);
    }

    public Observable<ResponseBody> tryCheckSwitchGame(int hostId, String sessionId, int tryingGameId, String tryingGameName) {
        Map<String, Object> params = new HashMap<>();
        params.put("hostId", hostId);
        params.put("sessionId", sessionId);
        // The candidate game's id is sent as appId and its name as name.
        params.put("appId", tryingGameId);
        params.put("name", tryingGameName);
        return RetrofitManager.getApiService().checkSwitchGame(params);
    }

    public Observable<ResponseBody> checkCloseGame(int hostId, String sessionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("hostId", hostId);
        params.put("sessionId", sessionId);
        return RetrofitManager.getApiService().checkCloseGame(params);
    }
    //====================== Live game and multiple game end ==========================================//


    // ============ SUD game start ==========

    // 获取 SUD 游戏 code
    public Observable<SudGameGetCodeResponse> getSudCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        return RetrofitManager.getApiService().getSudCode(params);
    }

    // 获取 SUD Room ID
    public Observable<SudGameGetRoomIdResponse> getSudGameRoomId(String mgId, boolean needPreload) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        params.put("mgId", mgId);
        // needPreload is sent under the key "playBySelf".
        params.put("playBySelf", needPreload);
        return RetrofitManager.getApiService().getSudGameRoomId(params);
    }

    // 获取 AI Robot Info
    public Observable<SudGameGetRobotResponse> getSudGameRobots(String mgId, String sudRoomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        params.put("mgId", mgId);
        params.put("roomId", sudRoomId);
        return RetrofitManager.getApiService().getSudGameRobots(params);
    }

    // ============ SUD game end ==========

}
