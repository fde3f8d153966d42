/*
 * Publishes each game state over two paths so receivers can pair them. The JSON, with game_id,
 * round_id, state_id and seq_id added, is posted repeatedly to the game broadcast HTTP endpoint
 * every dSenderInterval. The same seq is sent as 4-byte media side info every vSenderInterval.
 * Each new send cancels the previous timers, and both timers read the one shared buffer.
 */
package fentario.mchatcore.game.multichannel;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import fentario.loops.minigame.interfaces.ITeletextSender;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.GameBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.live.LiveApi;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodyGameRound;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiChannelTeletextSender implements ITeletextSender, IGameFields {
    /**
     * Seeded from Unix seconds and incremented before each state send, so the first id is seed +
     * 1.
     */
    private int sequenceId = (int) (System.currentTimeMillis() / 1000);
    private int hostID;
    private String sessionID;

    /**
     * Only bytes 0–3 are written and sent; each sendTeletext overload rewinds and rewrites them.
     */
    private ByteBuffer mBuffer = ByteBuffer.allocateDirect(1024);
    private Disposable lastSendDisposable;
    private Disposable lastSendZegoDisposable;

    /**
     * These are defaults in milliseconds; setGameSenderInterval replaces them with nonzero values
     * from the zone config.
     */
    private long vSenderInterval = 1000L;
    private long dSenderInterval = 3000L;
    private LiveApi liveApi;

    public MultiChannelTeletextSender(LiveApi liveApi, boolean onlyAudio, int hostId, String sessionId) {
        this.liveApi = liveApi;
        this.liveApi.setLiveMediaSideFlag(true, onlyAudio);

        // Big-endian is written explicitly, so the seq goes out in network byte order.
        mBuffer.order(ByteOrder.BIG_ENDIAN);
        setHostID(hostId);
        setSessionID(sessionId);
        setGameSenderInterval();
    }

    private void setGameSenderInterval() {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        GameBean gameBean = null;
        if (zoneConfigBean != null) {
            gameBean = zoneConfigBean.getGame();
        }
        if (gameBean != null && gameBean.getDSenderInterval() != 0) {
            dSenderInterval = gameBean.getDSenderInterval();
            MoLog.w("ZegoTeletextSender", "firebase get d sender interval:" + dSenderInterval);
        }
        if (gameBean != null && gameBean.getVSenderInterval() != 0) {
            vSenderInterval = gameBean.getVSenderInterval();
            MoLog.w("ZegoTeletextSender", "firebase get v sender interval:" + vSenderInterval);
        }
    }

    /**
     * Cancels only the send timers, and only when liveApi is non-null; the side-info flag set in
     * the constructor is left as is.
     */
    public void destroy() {
        if (liveApi != null) {
            stopSenderLastStateDisposable();
        }
    }

    @Override
    public boolean sendTeletext(int gameId, int roundId, byte stateId, JSONObject jsonObject, int durationMs) {
        sequenceId++;
        ((Buffer) mBuffer).rewind();
        // The rewind before this call resets the position to 0, so each call overwrites the same
        // four bytes.
        mBuffer.putInt(sequenceId);
        // Adds the fields to the caller's object itself. A JSONException is printed and the send
        // still proceeds.
        try {
            jsonObject.put("game_id", gameId);
            jsonObject.put("round_id", roundId);
            jsonObject.put("state_id", stateId);
            jsonObject.put("seq_id", sequenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        stopSenderLastStateDisposable();

       // Emits durationMs / dSenderInterval times, the first immediately. Example: 10000 ms at
       // 3000 gives 3 posts at 0, 3000 and 6000 ms, while a duration below the interval gives 0
       // posts. Each emission serialises jsonObject afresh and ignores the response.
       lastSendDisposable = Observable.intervalRange(0, durationMs / dSenderInterval, 0L
                , dSenderInterval, TimeUnit.MILLISECONDS)
               .subscribe(v -> GameRequestManager.getInstance().
                       gameBroadcastMessage(new BodyGameRound.Builder().gameID(gameId)
                               .roundID(roundId).hostID(hostID).sessionID(sessionID).gameData(jsonObject.toString()
                       ).build()).
                       subscribe(new BaseHttpObserver<ResponseBody>() {
                           @Override
                           public void onNext(@NonNull ResponseBody responseBody) {
                           }
                       }));

        // Example: 10000 ms at 1000 gives 10 side-info sends, from 0 to 9000 ms, of the 4-byte
        // seq.
        lastSendZegoDisposable = Observable.intervalRange(0, durationMs / vSenderInterval, 0L
                , vSenderInterval, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    if (null != liveApi) {
                        liveApi.sendLiveMediaSideInfo(mBuffer, 4, false);
                    }
                });

        return true;
    }

    public void setHostID(int id) {
        this.hostID = id;
    }

    public void setSessionID(String sessionId) {
        this.sessionID = sessionId;
    }

    /**
     * Disposes both timers; each HTTP call already started has its own subscription and is not
     * cancelled here.
     */
    @Override
    public void stopSenderLastStateDisposable() {
        if (lastSendDisposable != null && !lastSendDisposable.isDisposed()) {
            lastSendDisposable.dispose();
            lastSendDisposable = null;
        }
        if (lastSendZegoDisposable != null && !lastSendZegoDisposable.isDisposed()) {
            lastSendZegoDisposable.dispose();
            lastSendZegoDisposable = null;
        }
    }

    @Override
    public void sendTeletext(final int value, int durationMs) {
        stopSenderLastStateDisposable();
        ((Buffer) mBuffer).rewind();
        mBuffer.putInt(value);
        lastSendZegoDisposable = Observable.intervalRange(0, durationMs / vSenderInterval, 0L
                , vSenderInterval, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    if (null != liveApi) {
                        liveApi.sendLiveMediaSideInfo(mBuffer, 4, false);
                    }
                });
    }
}
