/*
 * Drives a web-based mini-game: it fetches a game through GameManager or takes its direct URL,
 * then loads the start page into an IGameView and passes calls between the page and the host. Load
 * progress and results come back from the inner GameLoader as EventBus messages. The handleMsgUI
 * methods receive them on the main thread and drop any whose task id differs from
 * mCurrLoadGameTaskId. Native-to-page traffic goes the same way: callers post MsgEmitEventToJS or
 * MsgInvokeCallbackToJS, and the view receives them. initGameView must run before a load can show
 * a page, and destroy unregisters from the bus and releases the view, manager and factory.
 */
package fentario.loops.minigame;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.io.File;
import java.util.Locale;

import fentario.loops.minigame.download.DownloadTask;
import fentario.loops.minigame.interfaces.IExtraHandler;
import fentario.loops.minigame.interfaces.IGame;
import fentario.loops.minigame.interfaces.IGameView;
import fentario.loops.minigame.interfaces.ILoadGameCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebGameController implements IGameView.IGameViewHandler {
    /**
     * Forwards download progress to the listener only for the pending load; a superseded loader
     * stamps a different task id, so its messages are dropped here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleMsgUI(MsgDownloadProgress msg) {
        if (MsgDownloadProgress.getTaskId(msg) != mCurrLoadGameTaskId) {
            return;
        }

        onLoadingProgress(MsgDownloadProgress.getCurrent(msg), MsgDownloadProgress.getTotal(msg));
    }

    /**
     * Settles the pending load. It reports 100 of 100 first so the listener sees completion
     * whatever the outcome, then picks one of three cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleMsgUI(MsgLoadingResult msg) {
        if (MsgLoadingResult.getTaskId(msg) != mCurrLoadGameTaskId) {
            return;
        }

        onLoadingProgress(100, 100);
        if (MsgLoadingResult.getResult(msg) != ILoadGameCallback.LOAD_RESULTS.SUCCEEDED) {
            // Clearing the loader on failure lets a later loadGame for the same id and version
            // start a fresh attempt instead of returning early.
            mGameLoader = null;
            onLoadGame(MsgLoadingResult.getResult(msg), MsgLoadingResult.getGameId(msg), MsgLoadingResult.getGameVersion(msg));
        } else if (MsgLoadingResult.getStartPageOrUrl(msg) == null || MsgLoadingResult.getStartPageOrUrl(msg).length() == 0) {
            mGameLoader = null;
            onLoadGame(ILoadGameCallback.LOAD_RESULTS.FAILED_TO_UNZIP, MsgLoadingResult.getGameId(msg), MsgLoadingResult.getGameVersion(msg));
        } else {
            // Sounds from the previous game are stopped. The id and version are stored before
            // loadGame because getSessionData reads both into game_id, game_version and
            // game_settings.
            mSoundManager.stopAll();
            mCurrGameId = MsgLoadingResult.getGameId(msg);
            mCurrentGameVersion = MsgLoadingResult.getGameVersion(msg);
            mGameView.loadGame(getSessionData(), MsgLoadingResult.getStartPageOrUrl(msg), MsgLoadingResult.isDirectUrl(msg));
            // The loader is kept on success, so a later loadGame for the same id and version
            // returns early until reset, destroy or a different game replaces it.
            onLoadGame(MsgLoadingResult.getResult(msg), MsgLoadingResult.getGameId(msg), MsgLoadingResult.getGameVersion(msg));
        }

        // Marks nothing as pending, so further messages from this task no longer pass the id
        // check.
        mCurrLoadGameTaskId = Integer.MIN_VALUE;
    }

    /**
     * Both relays skip the call when no view has been created or the view has been released.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleMsgUI(MsgEmitEventToJS msg) {
        if (mGameView != null) {
            mGameView.emitEventToGame(msg.mEventId, msg.mData);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleMsgUI(MsgInvokeCallbackToJS msg) {
        if (mGameView != null) {
            mGameView.invokeCallbackToGame(MsgInvokeCallbackToJS.getCallbackId(msg), MsgInvokeCallbackToJS.getCallbackData(msg));
        }
    }

    /**
     * Optional; every notification checks it for null before calling.
     */
    GameStateListener gameStateListener;

    private GameManager mGameManager = null;

    private SoundManager mSoundManager = null;

    /**
     * Set back to zero when a sound starts and it is the only track playing.
     */
    private int mNoAuxDataCount = 0;
    protected IGameView mGameView = null;
    /**
     * Loader for the most recent loadGame. It is kept after success and cleared on failure, reset
     * and destroy.
     */
    private GameLoader mGameLoader = null;
    // Integer.MIN_VALUE means no load is pending
    private int mCurrLoadGameTaskId = Integer.MIN_VALUE;
    protected GameFactory mGameFactory;


    /**
     * These stay at -1 until initGameView sets them; reset restores -1.
     */
    protected int mHostId = -1;
    protected int mMyUserId = -1;
    protected int mCurrGameId = -1;
    protected int mCurrRoundId = -1;
    protected String mGameZone = "";

    /**
     * Set by onGameReportReady and cleared by loadGame, reset and destroy. It gates state reports,
     * peer messages and the end-action query.
     */
    protected boolean mIsGameReady = false;

    protected int mCurrentGameVersion = -1;

    /**
     * The factory must be non-null because its public key is read here. The controller registers
     * on the default bus, so destroy must be called to unregister it.
     */
    public WebGameController(Context context, GameFactory gameFactory) {
        mGameFactory = gameFactory;
        mGameManager = new GameManager(context, mGameFactory.getPublicKey());
        mSoundManager = new SoundManager(1, 44100, 20);
        EventBus.getDefault().register(this);
    }

    /**
     * Before initGameView, or after reset, both ids are -1, so this returns true.
     */
    protected boolean amITheHost() {
        return mHostId == mMyUserId;
    }

    /**
     * Returns false until the page has reported ready, or when the factory knows no game for the
     * current id and version.
     */
    public boolean currentGameNeedTakeEndAction() {
        if (!mIsGameReady) return false;

        IGame game = mGameFactory.getGameBy(mCurrGameId, mCurrentGameVersion);
        if (game == null) {
            return false;
        } else {
            return game.needTakeEndAction();
        }
    }

    /**
     * Stops an in-flight manager task only when the id is a real one: MIN_VALUE means nothing is
     * pending, and -1 means a direct URL or no id returned yet. Afterwards the factory is null, so
     * initGameView creates no view.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        mGameLoader = null;
        if (mCurrLoadGameTaskId != Integer.MIN_VALUE && mCurrLoadGameTaskId != -1 && mGameManager != null) {
            mGameManager.stopA(mCurrLoadGameTaskId);
            mCurrLoadGameTaskId = Integer.MIN_VALUE;
        }

        mIsGameReady = false;

        if (mGameManager != null) {
            mGameManager.destroy();
        }

        if (mGameView != null) {
            if (mGameFactory != null) {
                mGameFactory.destroyGameView(mGameView);
            }
            mGameView = null;
        }

        mSoundManager.stopAll();

        mCurrGameId = -1;
        mCurrentGameVersion = -1;

        mGameFactory = null;
    }

    /**
     * Builds the JSON handed to the page along with its start page. game_settings is looked up by
     * the current id and version, so those must be set first. If a put throws, the stack trace is
     * printed and the object is returned with only the fields put so far.
     */
    protected JSONObject getSessionData() {
        JSONObject sessionData = new JSONObject();

        try {
            sessionData.put("app_platform", "android")
                    .put("app_version_code", (long) 1)
                    .put("app_version_name", "1.0")
                    .put("user_id", mMyUserId)
                    .put("host_id", mHostId)
                    .put("game_id", mCurrGameId)
                    .put("game_settings", this.mGameFactory.getGameSettingsBy(mCurrGameId, mCurrentGameVersion))
                    .put("game_version", mCurrentGameVersion)
                    .put("session_id", "")
                    .put("extend", "")
                    .put("zone", mGameZone)
                    .put("system_language", Locale.getDefault().getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sessionData;
    }

    /**
     * Passed to the view's init; protected, so a subclass can supply its own value.
     */
    protected String getUserAgent() {
        return "";
    }

    /**
     * Stores the ids and zone used by session data and message filtering, then asks the factory
     * for a view. If the factory returns no view, the view is not set up and this controller is
     * not registered as its handler.
     */
    public void initGameView(LayoutInflater inflater, ViewGroup parent, int hostId, int myUserId, String gameZone, IExtraHandler msgCallback) {
        mHostId = hostId;
        mMyUserId = myUserId;
        mGameZone = gameZone;

        if (mGameFactory != null) {
            mGameView = this.mGameFactory.createGameView();
        }
        if (mGameView != null) {
            String ua = getUserAgent();
            mGameView.init(inflater, parent, ua,msgCallback);
            mGameView.setGameViewHandler(this);
        }
    }

    /**
     * A null game is ignored. Otherwise the listener is told a load is starting, even when the
     * request turns out to be a duplicate.
     */
    public void loadGame(final IGame game) {
        if (game == null) {
            return;
        }

        if (gameStateListener != null) {
            gameStateListener.onStartLoadGame(game);
        }

        // A repeat request for the game already loading, or already loaded, is ignored. Otherwise
        // the old loader's id becomes MIN_VALUE, so its later messages stop matching the new
        // current id.
        if (mGameLoader != null &&
                mGameLoader.getGameId() == game.getGameId() &&
                mGameLoader.getGameVersion() == game.getVersion()) {
            return;
        } else if (mGameLoader != null) {
            mGameLoader.setTaskId(Integer.MIN_VALUE);
        }

        mIsGameReady = false;

        mGameLoader = new GameLoader(game.getGameId(), game.getVersion());

        final String directUrl = game.getDirectUrl();
        MoLog.d("UPLOAD_LOG_TAG", directUrl);
        // The current id is set to -1 before forwarding, so the success message, which the loader
        // stamps with -1, passes the check in handleMsgUI.
        if (directUrl != null && directUrl.length() != 0) {
            mGameLoader.setTaskId(-1);
            mCurrLoadGameTaskId = mGameLoader.getTaskId();
            mGameLoader.forwardLoadedMsg(directUrl, true);
            return;
        }

        // -1 is set on both sides first, so messages the manager posts while load runs carry a
        // matching id. The id that load returns then replaces it on both sides.
        mGameLoader.setTaskId(-1);
        mCurrLoadGameTaskId = mGameLoader.getTaskId();
        mGameLoader.setTaskId(mGameManager.load(game, mGameLoader, DownloadTask.Priority.PLAY));
        mCurrLoadGameTaskId = mGameLoader.getTaskId();
    }

    @Override
    public void onGamePlaySound(String soundPath, final int repeatCount, final String callbackId) {
        final String rawSoundPath = soundPath.startsWith("file://") ? soundPath.substring("file://".length()) : soundPath;
        String fileName = rawSoundPath + ".pcm";
        final int trackId = mSoundManager.play(fileName, repeatCount).getId();
        JSONObject callbackData = new JSONObject();
        try {
            callbackData.put("track_id", trackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The track id is sent back even when it is negative, so the page always gets its
        // callback.
        EventBus.getDefault().post(new MsgInvokeCallbackToJS(callbackId, callbackData));

        if (trackId < 0) return;

        if (mSoundManager.getTracksCount() == 1) {
            mNoAuxDataCount = 0;
        }

    }

    @Override
    public void onGameReportNewState(byte state, JSONObject stateData, int ttl) {
        // State reports are ignored until the game has reported ready.
        if (!mIsGameReady) {
            return;
        }
        if (amITheHost()) {

        }
    }

    /**
     * Replaces mCurrGameId with the id the page reports and opens the ready gate.
     */
    @Override
    public void onGameReportReady(int gameId) {
        Log.d("WebGameViewholder", "onGameReportReady:" + gameId);
        mCurrGameId = gameId;
        mIsGameReady = true;
    }


    @Override
    public void onGameStopPlaying(int trackId) {
        mSoundManager.stop(trackId);
    }

    /**
     * Runs for every load outcome. The listener receives only the id and version; the result
     * itself is only logged.
     */
    protected void onLoadGame(ILoadGameCallback.LOAD_RESULTS result, int gameId, int gameVersion) {
        if (gameStateListener != null) {
            gameStateListener.onLoadGame(gameId, gameVersion);
        }

        MoLog.i("UPLOAD_LOG_TAG", "====== onLoadGame: " + result + ", gameId: " + gameId);
    }

    protected void onLoadingProgress(int current, int total) {
        if (gameStateListener != null) {
            gameStateListener.onProgress(current, total);
        }
    }


    /**
     * Drops messages for another round, messages that arrive before the game is ready and messages
     * addressed to another user. The rest are wrapped and sent to the page as a p2pMsg event
     * through the bus.
     */
    public void onP2pGameMessage(int roundId, int from, int to, int action, JSONObject msgData) {
        if (roundId != mCurrRoundId || !mIsGameReady || to != mMyUserId) {
            return;
        }

        JSONObject eventData = new JSONObject();
        try {
            eventData.put("from", from)
                    .put("target", to)
                    .put("action", action)
                    .put("msg_data", msgData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new MsgEmitEventToJS("p2pMsg", eventData));
    }


    public void onPause() {
        if (mGameView != null) {
            mGameView.onPause();
        }
    }

    public void onResume() {
        if (mGameView != null) {
            mGameView.onResume();
        }
    }

    /**
     * Cancels a real task the same way destroy does, but keeps the bus registration, manager and
     * factory so that another game can be loaded. The ids return to -1 and the view is reset
     * rather than destroyed.
     */
    public void reset() {
        mGameLoader = null;
        if (mCurrLoadGameTaskId != Integer.MIN_VALUE && mCurrLoadGameTaskId != -1 && mGameManager != null) {
            mGameManager.stopA(mCurrLoadGameTaskId);
            mCurrLoadGameTaskId = Integer.MIN_VALUE;
        }

        mIsGameReady = false;

        mHostId = -1;
        mMyUserId = -1;

        mCurrGameId = -1;
        mCurrentGameVersion = -1;
        mCurrRoundId = -1;

        if (mGameView != null) {
            mGameView.reset();
        }

        mSoundManager.stopAll();
    }

    /**
     * Turns ILoadGameCallback calls into bus messages. Each message is stamped with mTaskId as it
     * stands when the message is posted, so the controller can tell loads apart.
     */
    private static class GameLoader implements ILoadGameCallback {
        private int mTaskId = Integer.MIN_VALUE;
        private int mGameId;
        private int mGameVersion;

        public GameLoader(int gameId, int gameVersion) {
            mGameId = gameId;
            mGameVersion = gameVersion;
        }

        public int getGameId() {
            return mGameId;
        }

        public int getGameVersion() {
            return mGameVersion;
        }

        public int getTaskId() {
            return mTaskId;
        }

        public void setTaskId(int taskId) {
            mTaskId = taskId;
        }


        /**
         * Used for direct URLs: it reports success at once, without any download.
         */
        public void forwardLoadedMsg(final String startPageOrUrl, final boolean isDirectUrl) {
            sendLoadedMsg(startPageOrUrl, isDirectUrl);
        }

        private void sendLoadedMsg(final String startPageOrUrl, final boolean isDirectUrl) {
            EventBus.getDefault().post(new MsgLoadingResult(LOAD_RESULTS.SUCCEEDED, mTaskId, mGameId, mGameVersion, startPageOrUrl, isDirectUrl));
        }

        @Override
        public void onDownloadProgress(int downloadedInK, int totalInK) {
            // The downloaded and total amounts pass through unchanged as current and total.
            EventBus.getDefault().post(new MsgDownloadProgress(mTaskId, downloadedInK, totalInK));
        }

        @Override
        public void onFailedToLoad(LOAD_RESULTS result) {
            // Carries no start page, because handleMsgUI does not read it on failure.
            EventBus.getDefault().post(new MsgLoadingResult(result, mTaskId, mGameId, mGameVersion, null, false));
        }

        @Override
        public void onLoadGame(File root) {
            MoLog.d("UPLOAD_LOG_TAG", "onLoadGame file://" + root.getAbsolutePath());
            sendLoadedMsg("file://" + root.getAbsolutePath(), false);
        }
    }

    /**
     * Private bus payload whose fields are read through static getters.
     */
    private static class MsgDownloadProgress {
        static int getCurrent(MsgDownloadProgress msg) {
            return msg.mCurrent;
        }

        static int getTaskId(MsgDownloadProgress msg) {
            return msg.mTaskId;
        }

        static int getTotal(MsgDownloadProgress msg) {
            return msg.mTotal;
        }

        private int mTaskId;
        private int mCurrent;
        private int mTotal;

        public MsgDownloadProgress(int taskId, int current, int total) {
            mTaskId = taskId;
            mCurrent = current;
            mTotal = total;
        }
    }

    /**
     * startPageOrUrl is null for failures. isDirectUrl is true only when the string came from the
     * game's direct URL.
     */
    private static class MsgLoadingResult {
        private ILoadGameCallback.LOAD_RESULTS mResult;
        private int mTaskId;
        private int mGameId;
        private int mGameVersion;
        private String mStartPageOrUrl;
        private boolean mIsDirectUrl;

        public MsgLoadingResult(ILoadGameCallback.LOAD_RESULTS result, int taskId, int gameId, int gameVersion, String startPageOrUrl, boolean isDirectUrl) {
            mResult = result;
            mTaskId = taskId;
            mGameId = gameId;
            mGameVersion = gameVersion;
            mStartPageOrUrl = startPageOrUrl;
            mIsDirectUrl = isDirectUrl;
        }

        static int getGameId(MsgLoadingResult msg) {
            return msg.mGameId;
        }

        static int getGameVersion(MsgLoadingResult msg) {
            return msg.mGameVersion;
        }

        static boolean isDirectUrl(MsgLoadingResult msg) {
            return msg.mIsDirectUrl;
        }

        static ILoadGameCallback.LOAD_RESULTS getResult(MsgLoadingResult msg) {
            return msg.mResult;
        }

        static String getStartPageOrUrl(MsgLoadingResult msg) {
            return msg.mStartPageOrUrl;
        }

        static int getTaskId(MsgLoadingResult msg) {
            return msg.mTaskId;
        }
    }

    /**
     * Public so other code can post it. callbackId is the id the page passed with its native call,
     * and the view hands it back together with the data.
     */
    public static class MsgInvokeCallbackToJS {
        private String mCallbackId;
        private JSONObject mCallbackData;

        public MsgInvokeCallbackToJS(String callbackId, JSONObject callbackData) {
            mCallbackId = callbackId;
            mCallbackData = callbackData;
        }

        static JSONObject getCallbackData(MsgInvokeCallbackToJS msg) {
            return msg.mCallbackData;
        }

        static String getCallbackId(MsgInvokeCallbackToJS msg) {
            return msg.mCallbackId;
        }


    }


    /**
     * Setting null silences all notifications, since each one checks for null first.
     */
    public void setGameStateListener(GameStateListener gameStateListener) {
        this.gameStateListener = gameStateListener;
    }

}
