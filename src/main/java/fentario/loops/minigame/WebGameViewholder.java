/*
 * Hosts the game page in a PKWebview and bridges it to native code. Calls from JavaScript arrive
 * at callNative, which maps each function name to a call on the IGameViewHandler given through
 * setGameViewHandler, so that handler must be set first. Native-to-page traffic goes the other way
 * through emitEventToGame, invokeCallbackToGame and sendJsWindowFunctionToGame. init builds the
 * web view inside an inflated layout; reset and destroy release it.
 */
package fentario.loops.minigame;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import fentario.loops.minigame.interfaces.IExtraHandler;
import fentario.loops.minigame.interfaces.IGameView;
import fentario.loops.minigame.interfaces.JSBridge;

import org.json.JSONObject;

public class WebGameViewholder implements IGameView, JSBridge {
    IExtraHandler iExtraHandler;
    private IGameViewHandler mGameViewHandler = null;
    private PKWebview mWebView = null;
    private TextView mTxtUrl = null;

 
    /**
     * Dispatches on the function name and ignores any name not listed. Most parameters are read
     * with opt getters, so a missing key yields the stated default, or else 0, an empty string or
     * null.
     */
    @Override
    public void callNative(String function, JSONObject param, String callbackId) {

       Log.d("WebGameViewholder","callNative:"+param+"，function:"+function);
        switch (function) {
            case "reportGameReady": {
                Log.d("WebGameViewholder","REPORT_GAME_READY");
                // A missing game_id is passed on as -1.
                mGameViewHandler.onGameReportReady(param.optInt("game_id", -1));
                break;
            }

            case "requestJoinARound": {
                mGameViewHandler.onGameRequestJoinARound(param, callbackId);
                break;
            }
            case "playSound": {
                mGameViewHandler.onGamePlaySound(param.optString("sound_path"), param.optInt("sound_repeat", 0), callbackId);
                break;
            }
            case "stopPlaying": {
                mGameViewHandler.onGameStopPlaying(param.optInt("track_id"));
                break;
            }
            case "reportState": {
                // The cast keeps only the low eight bits, so a state_id of 300 becomes 44. State 0
                // always gets null data, whatever the page sent.
                byte state = (byte) param.optInt("state_id", 0);
                JSONObject stateData = (state == (byte) 0) ? null : param.optJSONObject("state_data");
                int stateTtl = param.optInt("state_ttl", 0);
                mGameViewHandler.onGameReportNewState(state, stateData, stateTtl);
                break;
            }
            case "reportGameStart": {
                mGameViewHandler.onGameReportGameStart();
                break;

            }
            case "reportGameEnd": {
                mGameViewHandler.onGameReportGameEnd();
                break;
            }
            case "log": {
                mGameViewHandler.onGameLog(param);
                Log.w("WebGameViewholder", "===== Log From JS =====" + param.optString("msg"));
                break;
            }
            case "requestStartARound": {
                mGameViewHandler.onGameRequestStartARound(param, callbackId);
                break;
            }
            case "requestNewRound": {
                mGameViewHandler.onGameRequestNewRound(param, callbackId);
                break;
            }
            case "requestExtend": {
                mGameViewHandler.onGameRequestExtend(param, callbackId);
                break;
            }
            case "requestSendInGameData": {
                mGameViewHandler.onGameRequestSendInGameData(param, callbackId);
                break;
            }
            case "fetchGameScreenStatus": {
                mGameViewHandler.onFetchGameScreenStatus(callbackId);
                break;
            }
            case "getOwnerBalance": {
                mGameViewHandler.onGameGetOwnerBalance(callbackId);
                break;
            }
            case "broadcastToVideoChannel": {
                mGameViewHandler.onGameBroadcastToVideoChannel(param.optInt("seq"), param.optInt("ttl"));
                break;
            }
            case "closeWithMsg": {
                mGameViewHandler.onGameCloseWithMsg(param.optString("text"));
                break;
            }
            case "reportInsufficientDeposit": {
                mGameViewHandler.onGameReportInsufficientDeposit(param);
                break;

            }
            case "gameTopUpDialog": {
                // getInt throws when currentBet is missing or not numeric, and the dialog is then
                // shown with -1.
                int currentBet = -1;
                try {
                    currentBet = param.getInt("currentBet");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mGameViewHandler.onShowTopUpDialog(currentBet);
                break;
            }
            case "callPlatformApi": {
                mGameViewHandler.onGameCallPlatformApi(param.optInt("cmd"), param.optJSONObject("data"), callbackId);
                break;
            }
            case "submitRoundResult": {
                mGameViewHandler.onGameSubmitResult(param, callbackId);
                break;
            }
            case "callHostApp": {
                mGameViewHandler.onGameCallHostApp(param, callbackId);
                break;
            }
            case "getUsers": {
                mGameViewHandler.getUsers(param.optJSONArray("user_ids"), callbackId);
                break;
            }
            case "closeVideo": {
                mGameViewHandler.onGameCloseVideo();
                break;
            }
            // return has the same effect as break here, since nothing follows the switch.
            case "gameRoomTopUpDirect": {
                mGameViewHandler.topupDirectLy();
                return;
            }
            case "toast": {
                mGameViewHandler.onGameShowToast(param);
                return;
            }
            case "logToStatistics": {
                mGameViewHandler.onGameLogToStatistics(param);
                break;
            }
            }
    }

    /**
     * Builds the web view from this holder and the inflater's context.
     */
    public PKWebview createWebView(LayoutInflater inflater, WebGameViewholder holder) {
        return new PKWebview(this, inflater.getContext());
    }

    /**
     * Detaches only the web view from its parent and releases it. Unlike reset, mWebView still
     * refers to it afterwards; the handler is cleared.
     */
    @Override
    public void destroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.release();
        }

        mTxtUrl = null;
        mGameViewHandler = null;
    }

    @Override
    public void emitEventToGame(String eventName, JSONObject eventData) {
        if (mWebView != null) {
            mWebView.emitEventOnJS(eventName, eventData);
        }
    }

    public PKWebview getWebView() {
        return mWebView;
    }

    /**
     * Any earlier web view is released first. The new one goes into a freshly inflated layout that
     * replaces everything in the parent.
     */
    @Override
    public void init(LayoutInflater inflater, ViewGroup parent, String ua, IExtraHandler iExtraHandler) {
        if (mWebView != null) {
            mWebView.release();
            mWebView = null;
        }
        this.iExtraHandler = iExtraHandler;
        parent.removeAllViews();
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.webgame_view, parent, false);
        mTxtUrl = (TextView) layout.findViewById(R.id.minigamesdk_txt_url);

        try {
            mWebView = createWebView(inflater, this);

            mWebView.init(ua);

            if (iExtraHandler != null) {
                mWebView.setExtraHandler(iExtraHandler);
            }
            // Index 0 places the web view beneath the layout's other children, such as the URL
            // text view, which a FrameLayout draws on top.
            layout.addView(mWebView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            parent.addView(layout);
        } catch (Exception error) {
            return;
        }
    }

    @Override
    public void invokeCallbackToGame(String callbackId, JSONObject callbackData) {
        if (mWebView != null) {
            mWebView.onHandleMsgResultCallback(callbackId, callbackData);
        }
    }

    /**
     * The session data is handed to the web view before the page starts loading.
     */
    @Override
    public void loadGame(JSONObject sessionData, String url, boolean isDirectUrl) {
        if (mWebView != null) {
            mWebView.setSessionData(sessionData);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void  onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    /**
     * Removes every child of the web view's parent, which is the inflated layout, then releases
     * and drops the web view, so init must run again before the next load.
     */
    @Override
    public void reset() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeAllViews();
            mWebView.release();
            mWebView = null;
        }
    }

    /**
     * Calls the window function only if it exists; for example, onShow yields
     * javascript:window.onShow && window.onShow().
     */
    @Override
    public void sendJsWindowFunctionToGame(String functionName) {
        String javascript = "javascript:window." + functionName + " && window." + functionName + "()";
        mWebView.loadUrl(javascript);
    }

    /**
     * Must be set before the page makes its first native call, because callNative uses the handler
     * without a null check.
     */
    @Override
    public void setGameViewHandler(IGameViewHandler handler) {
        mGameViewHandler = handler;
    }
}
