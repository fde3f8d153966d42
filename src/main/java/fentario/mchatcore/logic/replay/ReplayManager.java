/*
 * Wraps the replay endpoints of the Retrofit API service behind a lazily created singleton. Each
 * method builds the request body, usually adding the current user id from Configs, and returns the
 * service Observable unchanged, so nothing is sent until the caller subscribes. Only openReplay
 * adds a side effect, posting a view-count event on the EventBus for each response it emits.
 */
package fentario.mchatcore.logic.replay;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBReplay;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyDeleteReplay;
import fentario.mchatcore.net.retrofit.entities.BodyOpenReplay;
import fentario.mchatcore.net.retrofit.entities.BodyPublishReplay;
import fentario.mchatcore.net.retrofit.entities.BodyQueryReplay;
import fentario.mchatcore.net.retrofit.entities.GetReplayListBean;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class ReplayManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ReplayManager gInstance;

    private ReplayManager() {
    }

    public static ReplayManager getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (gInstance == null) {
            synchronized (ReplayManager.class) {
                if (gInstance == null) {
                    gInstance = new ReplayManager();
                }
            }
        }
        return gInstance;
    }

    // 1.Publish Replay
    public Observable<ResponseBody> publishReplay(String sessionId) {
        // The uid is read from Configs each time a call is made, so the body matches the user
        // logged in at that moment.
        BodyPublishReplay bodyPublishReplay = new BodyPublishReplay.Builder().session_id(sessionId).uid(Configs.GetUserId()).build();
        return RetrofitManager.getApiService().publishReplay(bodyPublishReplay);
    }

    // 2.UnPublish Replay
    public Observable<ResponseBody> unpublishReplay(String sessionId) {
        // Uses the same body type as publishReplay; only the endpoint differs.
        BodyPublishReplay bodyPublishReplay = new BodyPublishReplay.Builder().session_id(sessionId).uid(Configs.GetUserId()).build();
        return RetrofitManager.getApiService().unpublishReplay(bodyPublishReplay);
    }

    // 3.Delete Replay 批量删除
    public Observable<ResponseBody> deleteReplay(List<Long> replay_ids) {
        // The caller passes all ids in one list, so a single request removes several replays.
        BodyDeleteReplay bodyDeleteReplay = new BodyDeleteReplay.Builder().replay_ids(replay_ids).uid(Configs.GetUserId()).build();
        return RetrofitManager.getApiService().deleteReplay(bodyDeleteReplay);
    }

    // 4.Open Replay 成功后，ReplayViewCount 自增
    public Observable<ResponseBody> openReplay(long replay_id, int uid) {
        // Unlike the other calls, the uid comes from the caller instead of Configs.
        BodyOpenReplay bodyOpenReplay = new BodyOpenReplay.Builder().replay_id(replay_id).uid(uid).build();
        // The event is posted once per emitted response and only on success; an error skips it.
        return RetrofitManager.getApiService().openReplay(bodyOpenReplay).doOnNext(response -> EventBus.getDefault().post(new EBReplay.ReplayViewCountIncreaseEvent(replay_id)));
    }

    // 5.Get Replay List
    public Observable<GetReplayListBean> getReplayList(int page, int page_size) {
        // Takes paging values and sends no user id.
        return RetrofitManager.getApiService().getReplayList(page, page_size);
    }

    // 6.Get Club Replay List
    public Observable<GetReplayListBean> getClubReplayList(int clubId) {
        return RetrofitManager.getApiService().getClubReplayList(clubId);
    }

    // 7.Query Replay 刷新单个 Replay 数据
    public Observable<List<ReplayBean>> queryReplay(long replay_id) {
        List<Long> replay_ids = new ArrayList<>();
        replay_ids.add(replay_id);
        // The single id is wrapped in a one-element list, and the result arrives as a list.
        BodyQueryReplay bodyQueryReplay = new BodyQueryReplay.Builder().replay_ids(replay_ids).uid(Configs.GetUserId()).build();
        return RetrofitManager.getApiService().querytReplay(bodyQueryReplay);
    }
}
