/*
 * Pairs game-state JSON that arrives as EventBus broadcast messages with sequence numbers that
 * arrive as media side info on the live stream, then passes the newest matched state to a
 * listener. Broadcast payloads are stored by their seq_id, and side-info callbacks record the int
 * read at byte offset 4. Each arrival runs handleOnTeletext. Unless onlyAudio is set, it picks the
 * highest side-info seq that also has stored data, drops older entries from both collections and
 * skips a payload equal to the last one delivered. The listener's return value is a delay in
 * milliseconds, and a timer re-delivers the same state until the listener returns 0 or a newer
 * state cancels the timer.
 */
package fentario.mchatcore.game.multichannel;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zego.zegoavkit2.mediaside.IZegoMediaSideCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.loops.minigame.interfaces.ITeletextReceiver;
import fentario.mchatcore.live.LiveApi;
import fentario.mchatcore.net.websocket.event.ReceiveGameBroadcastMsg;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiChannelTeletextReceiver implements ITeletextReceiver, IGameFields {
    /**
     * Maps seq_id to the raw broadcast JSON string. Access is guarded by this object's lock, and
     * getGameDataBySeqID prunes keys below the last match.
     */
    private TreeMap<Integer, String> websocketDatas = new TreeMap<>();
    /**
     * Holds sequence numbers seen in side info, kept sorted so the newest can be searched first.
     */
    private TreeSet<Integer> zegoChannelDatas = new TreeSet<>();
    private ITeletextReceiver.OnTeletextListener mOnTeletextListener;
    private Disposable lastReceiverDisposable;
    /**
     * When true, handleOnTeletext uses the broadcast payload directly instead of waiting for a
     * side-info match.
     */
    private boolean onlyAudio;
    private LiveApi liveApi;

    public MultiChannelTeletextReceiver(LiveApi liveApi) {
        this.liveApi = liveApi;
        // Registration is what routes ReceiveGameBroadcastMsg events to
        // onReceivedGameBroadcastMsg; destroy unregisters.
        EventBus.getDefault().register(this);

        this.liveApi.setLiveMediaSideCallback(zegoMediaSideCallback);
    }

    /**
     * Reads the int at absolute offset 4, which leaves the buffer position unchanged. A buffer
     * with limit 4 or less yields seq 0.
     */
    private final IZegoMediaSideCallback zegoMediaSideCallback = (streamID, byteBuffer, dataLen) -> {
        int seqId = 0;
        if (byteBuffer.limit() > 4)
            seqId = byteBuffer.getInt(4);

        addZegoChannelDatas(seqId);
        // Passing null works in both modes: normally the argument is replaced by the seq lookup,
        // and in onlyAudio mode the empty check returns early, so side info alone never delivers a
        // state there.
        handleOnTeletext(null);

        JSONObject eventParams = new JSONObject();

        try {
            eventParams.put("seq", seqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The seq is forwarded to JS as a "videoChannelData" event whether or not it matched any
        // stored payload.
        EventBus.getDefault().post(new MsgEmitEventToJS("videoChannelData", eventParams));
    };

    private synchronized void addZegoChannelDatas(int seq) {
        try {
            zegoChannelDatas.add(seq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the last payload given to the listener, so finding the same match again does not
     * re-notify or restart the repeat timer.
     */
    private String lastOnTeletextData;

    /**
     * Example: side seqs {5,7,9} and broadcast keys {6,7,8}. The descending scan skips 9 and stops
     * at 7, the side set becomes {7,9}, the map becomes {7,8}, and the data for 7 is returned. It
     * returns null if either collection is empty or nothing matches.
     */
    private synchronized String getGameDataBySeqID() {
        if (zegoChannelDatas.isEmpty() || websocketDatas.isEmpty()) return null;
        int baseSeq = -1;
        Iterator<Integer> iterator = zegoChannelDatas.descendingIterator();
        while (iterator.hasNext()) {
            int key = iterator.next();
            if (websocketDatas.containsKey(key)) {
                baseSeq = key;
                break;
            }
        }
        if (baseSeq == -1) {
            return null;
        }

        // 过滤掉小于 baseSeq 的 无用的 数据：MediaSideInfoCallback 的 seq
        TreeSet<Integer> tmpZegoChannelDatas = new TreeSet<>();
        // tailSet includes baseSeq, so the matched seq survives and later side info without data
        // still resolves to it. It is a view backed by zegoChannelDatas, so it must be copied
        // before the clear or it would empty too.
        SortedSet<Integer> subSet = zegoChannelDatas.tailSet(baseSeq);
        for (Integer integer : subSet) {
            tmpZegoChannelDatas.add(integer);
        }
        zegoChannelDatas.clear();
        zegoChannelDatas.addAll(tmpZegoChannelDatas);
        // 过滤掉小于 baseSeq 的 无用的 数据：MediaSideInfoCallback 的 websocket data
        SortedMap<Integer, String> tmpWebsocketDatas = websocketDatas.tailMap(baseSeq);
        // tailMap is likewise a live view of websocketDatas, hence the copy before clearing.
        TreeMap<Integer, String> treeMap = new TreeMap<>();
        Set<Map.Entry<Integer, String>> entrySet = tmpWebsocketDatas.entrySet();
        for (Map.Entry<Integer, String> kv : entrySet) {
            treeMap.put(kv.getKey(), kv.getValue());
        }
        websocketDatas.clear();
        websocketDatas.putAll(treeMap);
        // 返回已结匹配成功的 websocket data
        return websocketDatas.get(baseSeq);
    }

    private synchronized void handleOnTeletext(String gameData) {
        try {
            if (!onlyAudio) {
                gameData = getGameDataBySeqID();
            }
            // An equal payload returns here, for example when a new side-info seq has no data yet
            // and the lookup falls back to the previous match.
            if (TextUtils.isEmpty(gameData) || gameData.equals(lastOnTeletextData)) return;
            lastOnTeletextData = gameData;
            JSONObject jsonObject = new JSONObject(gameData);
            // Parse errors and listener-side JSON errors are caught below and only printed.
            onTeletext(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four keys must be present. seq_id stays in the object handed to the listener, while
     * game_id, round_id and state_id are removed and passed as arguments.
     */
    private void onTeletext(@Nullable JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        if (!jsonObject.has("game_id")) return;
        if (!jsonObject.has("round_id")) return;
        if (!jsonObject.has("state_id")) return;
        if (!jsonObject.has("seq_id")) return;
        int gameId = jsonObject.getInt("game_id");
        int roundId = jsonObject.getInt("round_id");
        // The byte cast wraps values outside -128..127; for example, 300 becomes 44.
        byte stateId = (byte) jsonObject.getInt("state_id");
        jsonObject.remove("game_id");
        jsonObject.remove("round_id");
        jsonObject.remove("state_id");

        int repeatMillis = onTeletext(gameId, roundId, stateId, jsonObject);
        repeat(repeatMillis, gameId, roundId, stateId, jsonObject);
    }

    /**
     * Cancels any pending timer first, so at most one repeat chain runs. Each firing calls the
     * listener again with the same object and chains on its new return value. Observable.timer
     * fires on RxJava's computation scheduler by default, so repeats may run off the main thread.
     */
    private void repeat(int repeatMillis, int gameId, int roundId, byte stateId, JSONObject jsonObject) {
        stopReceiverLastStateDisposable();
        if (repeatMillis > 0) {
            lastReceiverDisposable = Observable.timer(repeatMillis, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> {
                        MoLog.i("ZegoTeletextReceiver", "====== onTeletext repeatMillions:" + repeatMillis);
                        repeat(onTeletext(gameId, roundId, stateId, jsonObject), gameId, roundId, stateId, jsonObject);
                    });
        }
    }

    private void stopReceiverLastStateDisposable() {
        if (lastReceiverDisposable != null && !lastReceiverDisposable.isDisposed()) {
            MoLog.w("ZegoTeletextReceiver", "Disposable timer......");
            lastReceiverDisposable.dispose();
            lastReceiverDisposable = null;
        }
    }

    /**
     * Unregisters from EventBus, empties both collections, cancels the repeat timer and detaches
     * the side-info callback.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        websocketDatas.clear();
        zegoChannelDatas.clear();
        stopReceiverLastStateDisposable();
        if (null != liveApi) {
            liveApi.setLiveMediaSideCallback(null);
        }
    }

    /**
     * Runs on the main thread. A later message with the same seq_id overwrites the stored payload,
     * and messages without seq_id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceivedGameBroadcastMsg(ReceiveGameBroadcastMsg event) {
        String gameData = event.gameBroadcastMsg.getGameData();
        try {
            JSONObject jsonObject = new JSONObject(gameData);
            if (!jsonObject.has("seq_id")) return;
            int seqId = jsonObject.getInt("seq_id");
            synchronized (this) {
                websocketDatas.put(seqId, gameData);
            }
            // The raw payload matters only in onlyAudio mode; otherwise the lookup may return an
            // older matched seq's data.
            handleOnTeletext(gameData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setOnTeletextListener(OnTeletextListener onTeletextListener) {
        mOnTeletextListener = onTeletextListener;
    }

    public void setOnlyAudio(boolean onlyAudio) {
        this.onlyAudio = onlyAudio;
    }

    /**
     * Returns 0 when no listener is set or the listener throws, which ends any repeat chain.
     */
    private int onTeletext(int gameId, int roundId, byte stateId, JSONObject jsonObject) {
        if (mOnTeletextListener == null) {
            return 0;
        }
        try {
            return mOnTeletextListener.onTeletext(gameId, roundId, stateId, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
