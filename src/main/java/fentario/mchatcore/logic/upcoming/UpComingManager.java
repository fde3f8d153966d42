/*
 * Wraps the upcoming-event endpoints of the Retrofit API service, building request bodies from
 * plain arguments. Most methods return the service's Observable unchanged for callers to subscribe
 * to. Subscribe, unsubscribe and share calls fill in the current user id from Configs. One query
 * reads the local upcoming-event table instead of the network. The lazily created singleton holds
 * no state, so call order does not matter.
 */
package fentario.mchatcore.logic.upcoming;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import fentario.mchatcore.Configs;
import fentario.mchatcore.database.onymous.DBTableUpcomingEvent;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyCreateUpcoming;
import fentario.mchatcore.net.retrofit.entities.BodyDeleteUpcoming;
import fentario.mchatcore.net.retrofit.entities.BodySubscribeUpcomingBean;
import fentario.mchatcore.net.retrofit.entities.BodyUpcomingShare;
import fentario.mchatcore.net.retrofit.entities.BodyUpdateUpcomingBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingListBean;

import okhttp3.ResponseBody;

public class UpComingManager {

    private static volatile UpComingManager gInstance = null;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one is created when threads race.
     */
    public static UpComingManager getInstance() {
        if (gInstance == null) {
            synchronized (UpComingManager.class) {
                if (gInstance == null) {
                    gInstance = new UpComingManager();
                }
            }
        }
        return gInstance;
    }

    private UpComingManager() {

    }

    /**
     * The request is not sent here; it runs when the returned Observable is subscribed, on
     * whatever scheduler the caller or service setup chooses.
     */
    public Observable<ResponseBody> createUpcoming(String cover_url, long start_time, int host_id, String tags, String title) {
        return RetrofitManager.getApiService().upcomingCreate(new BodyCreateUpcoming.Builder()
                .coverUrl(cover_url)
                .startTime(start_time)
                .hostId(host_id)
                .tags(tags)
                .title(title)
                .build());
    }

    public Observable<ResponseBody> deleteUpcoming(String event_id, int host_id) {
        return RetrofitManager.getApiService().upcomingDelete(new BodyDeleteUpcoming.Builder()
                .eventId(event_id)
                .hostId(host_id)
                .build());
    }

    public Observable<UpcomingListBean> getUpcomingList(int page, int size) {
        return RetrofitManager.getApiService().upcomingList(page, size);
    }

    /**
     * The user id is read when this method is called, not at subscription, so a user switch
     * between the two sends the earlier id.
     */
    public Observable<ResponseBody> subscribeUpcoming(String event_id) {
        return RetrofitManager.getApiService().upcomingSubscribe(new BodySubscribeUpcomingBean.Builder()
                .eventId(event_id)
                .userId(Configs.GetUserId())
                .build());
    }

    public Observable<ResponseBody> unSubscribeUpcoming(String event_id) {
        return RetrofitManager.getApiService().upcomingUnSubscribe(new BodySubscribeUpcomingBean.Builder()
                .eventId(event_id)
                .userId(Configs.GetUserId())
                .build());
    }

    public Observable<ResponseBody> upcomingFriendShared(String event_id, int host_id) {
        return RetrofitManager.getApiService().upcomingFriendShare(new BodyUpcomingShare.Builder()
                .event_id(event_id)
                .host_id(host_id)
                .user_id(Configs.GetUserId())
                .build());
    }

    /**
     * The database check runs on the io scheduler at subscription time and its result arrives on
     * the Android main thread, so callers can update views directly.
     */
    public Observable<Boolean> upcomingIsShared(String eventId) {
        return Observable.fromCallable(() -> DBTableUpcomingEvent.getIns().isSharedToFollower(eventId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ResponseBody> updateUpcoming(BodyUpdateUpcomingBean body) {
        return RetrofitManager.getApiService().upcomingUpdate(body);
    }
}
