/*
 * Keeps the replay's chat list in step with video playback. Positions are ms from the start of the
 * recording and are added to recordTimestamp to compare with message timestamps. seekByUser jumps
 * the read position and fetches a window of messages around it from the server. seekByTimer,
 * called once per ticker second, adds the messages of the next 1000 ms when they fall inside the
 * loaded window, and fetches otherwise. Each fetch result replaces myList and redraws the whole
 * list with everything up to the read position.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.websocket.chat.ReplayMsgResponseBean;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.util.MoLog;

public class ReplaySyncManager {
    /** Implemented by the helpers that show the replay's gift messages. */
    public interface OnReplayGiftMessageCallback {
    }

    private HandlerThread handlerThread;
    private Handler handler;
    private ReplayMsgViewHelper recyclerViewHelper;
    /**
     * The video length in ms, passed in as whole seconds × 1000; it is only stored.
     */
    private int videoLength;
    private long recordTimestamp;
    /**
     * A static long defaults to 0 unless assigned, so reading starts at position 0.
     */
    private static long MSG_BASE_LENGTH;
    /**
     * Sent as both the seconds before and the seconds after in each fetch; hasCurrentLoaded treats
     * the 300,000 ms after a fetch point as loaded.
     */
    private static long MSG_BASE_TIME_SECOND = 300L;
    private long mCurrentReadPos = MSG_BASE_LENGTH;
    /**
     * How far, in ms, each timer call moves the read position.
     */
    private long mReadMsgOffset = 1000L;
    private String sessionId;
    /**
     * Holds only the latest fetch result; the filters cast every element to TextMsg.
     */
    private List<RoomMsg> myList = new ArrayList<>();
    /** Playback position of the last fetch, or -1 if nothing has been fetched yet. */
    private long currentFetchTimePoint = -1L;

    public ReplaySyncManager(Context context, String sessionId, int videoLength, long recordTimestamp, RecyclerView recyclerView) {
        this.videoLength = videoLength;
        this.recordTimestamp = recordTimestamp;
        recyclerViewHelper = new ReplayMsgViewHelper(context, recyclerView);
        // A background thread whose looper is quit by clear().
        handlerThread = new HandlerThread("Replay thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        this.sessionId = sessionId;
    }

    /**
     * The timeStamp is relative to the start of the record.
     * It is offset by the record time, and every loaded message
     * up to that point is returned.
     */
    private List<RoomMsg> getMsgByTime(long timeStamp) {
        List<RoomMsg> mEachSecondList = new ArrayList<>();
        if (myList != null) {
            for (RoomMsg textMsg : myList) {
                // Timestamps of 0 or less are left out. For example, with recordTimestamp 50,000
                // and timeStamp 10,000, messages with 0 < t ≤ 60,000 are kept.
                if (0L < ((TextMsg) textMsg).getTimestamp() && recordTimestamp + timeStamp >= ((TextMsg) textMsg).getTimestamp()) {
                    mEachSecondList.add(textMsg);
                }
            }
        }

        return mEachSecondList;
    }


    private List<RoomMsg> getMsgNextSecond(long timeStamp) {
        List<RoomMsg> mEachSecondList = new ArrayList<>();
        for (RoomMsg textMsg : myList) {
            // Selects the half-open slice (base + ts, base + ts + 1000]. With base 50,000 and ts
            // 10,000 this is 60,001 to 61,000, so consecutive ticks cover adjoining slices that do
            // not overlap.
            if (recordTimestamp + timeStamp < ((TextMsg) textMsg).getTimestamp()
                    && recordTimestamp + timeStamp + mReadMsgOffset >= ((TextMsg) textMsg).getTimestamp()) {
                mEachSecondList.add(textMsg);
            }
        }

        return mEachSecondList;
    }


    public void fetchTextmsg(long timeStamp) {

        // Recorded before the request, so a later call makes this one's response stale.
        currentFetchTimePoint = timeStamp;

        // The absolute time sent to the server is the recording start plus the position.
        long timestamp = currentFetchTimePoint + recordTimestamp;
        long base_second = MSG_BASE_TIME_SECOND;
        Map<String, Object> params = new HashMap<>();
        params.put("preSecond", base_second);
        params.put("postSecond", base_second);
        params.put("sessionId", sessionId);
        params.put("timestamp", timestamp);

        RetrofitManager.getApiService().getReplayMsgs(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<ReplayMsgResponseBean>() {
            @Override
            public void onNext(ReplayMsgResponseBean replayMsgResponseBean) {
                super.onNext(replayMsgResponseBean);
                // A response is dropped if another fetch has started since this one.
                if (timeStamp != currentFetchTimePoint) {
                    return;
                }
                myList.clear();
                myList.addAll(replayMsgResponseBean.getMsgInfos());
                for (RoomMsg msg : myList) {
                    // Every message is marked as text before it is shown.
                    msg.setMsgType(RoomMsgType.TEXT);
                }
                // Uses mCurrentReadPos when the response arrives, which may have moved on by timer
                // steps since the request.
                recyclerViewHelper.onRefreshWholeData(getMsgByTime(mCurrentReadPos));
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
            }
        });

    }



    public void start() {

    }

    public void clear() {
        if (handler != null) {
            // Quitting the looper ends the background thread; after that the handler processes
            // nothing.
            handler.getLooper().quit();
        }
    }

    /**
     * Advances the read position by one step, showing the messages
     * of the next step or fetching them if they are not loaded.
     */
    public void seekByTimer(int timeStamp) {
        MoLog.d("ReplaySyncManager", "seekByTimer-->" + timeStamp);
        // The timeStamp argument is only logged; the read position moves by mReadMsgOffset either
        // way.
        if (hasCurrentLoaded(mCurrentReadPos)) {
            recyclerViewHelper.onReceivedMsg(getMsgNextSecond(mCurrentReadPos));
            mCurrentReadPos = mCurrentReadPos + mReadMsgOffset;
        } else {
            fetchTextmsg(mCurrentReadPos);
            mCurrentReadPos = mCurrentReadPos + mReadMsgOffset;
        }

    }



    public void seekByUser(int timeStamp) {
        MoLog.d("ReplaySyncManager", "seekByUser-->" + timeStamp);
        // The chat shows nothing new for this position until the fetch response arrives.
        mCurrentReadPos = timeStamp;
        fetchTextmsg(mCurrentReadPos);
    }

    /** Whether timeStamp lies within the range covered by the last fetch. */
    private boolean hasCurrentLoaded(long timeStamp) {
        // For example, after a fetch at 60,000 the loaded range is 60,001 to 359,999: 61,000
        // counts as loaded, while 60,000 and 360,000 do not.
        return currentFetchTimePoint != -1L && timeStamp > currentFetchTimePoint && timeStamp < (currentFetchTimePoint + MSG_BASE_TIME_SECOND * 1000L);
    }


}
