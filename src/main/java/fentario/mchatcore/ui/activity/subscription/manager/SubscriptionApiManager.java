/*
 * Wraps the club and subscription server calls behind one lazily created singleton, building
 * request maps that carry the current user's id and handing back RxJava Observables for callers to
 * subscribe to. Create, edit, join and quit requests add a doOnNext step on the io scheduler that
 * reloads the owner profile through ProfileDataManager and then move delivery to the Android main
 * thread. Profile reloads and free-message lookups report results only through EventBus events.
 * Shared preferences hold a baseline member count so the UI can show how many members arrived
 * since it was saved.
 */
package fentario.mchatcore.ui.activity.subscription.manager;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.explore.ListWrapperBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubMembers;
import fentario.mchatcore.net.retrofit.entities.subscription.CreateClubResponse;
import fentario.mchatcore.net.retrofit.entities.subscription.DowngradeCheckBookedResponse;
import fentario.mchatcore.net.retrofit.entities.subscription.ExploreRecommendClubs;
import fentario.mchatcore.net.retrofit.entities.subscription.JoinResponse;
import fentario.mchatcore.net.retrofit.entities.subscription.MemberInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.MyJoinedClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.MyOwnClub;
import fentario.mchatcore.net.retrofit.entities.subscription.RecommendClubs;
import fentario.mchatcore.net.retrofit.entities.subscription.RemainFreeFlyingMessageBean;
import fentario.mchatcore.net.retrofit.entities.subscription.SubscriptionStatus;
import fentario.mchatcore.net.retrofit.entities.subscription.TopClubInfo;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionApiManager {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees the finished constructor.
     */
    private static volatile SubscriptionApiManager instance;

    /**
     * Reloads the owner profile without posting any event afterwards.
     */
    private void updateUserBean() {
        updateUserBean(false, false);
    }

    /**
     * Subscribing here starts the profile request at once; on success the two flags pick which
     * events, if any, are posted, so both false gives a silent reload, and a failure only reaches
     * the base observer and posts nothing.
     */
    private void updateUserBean(final boolean iscreate, final boolean clubExpireConifrm) {
        ProfileDataManager.getInstance().getOwnerProfile().subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
            @Override
            public void onNext(OwnerProfileBeen mBaseHttpBeen) {
                super.onNext(mBaseHttpBeen);
                if (iscreate) {
                    EventBus.getDefault().post(new ClubEvent.ClubCreateSuccessAndUpdateProfileSuccessEvent());
                }
                if (clubExpireConifrm) {
                    EventBus.getDefault().post(new ClubEvent.ClubExpiredAndUpdateProfileSuccessEvent());
                }
            }

            @Override
            public void onFailure(int theError) {
                super.onFailure(theError);
            }
        });
    }

    private SubscriptionApiManager() {
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static SubscriptionApiManager getInstance() {
        if (instance == null) {
            synchronized (SubscriptionApiManager.class) {
                if (instance == null) {
                    instance = new SubscriptionApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Counts calendar-day boundaries, not elapsed 24-hour spans, by truncating both
     * epoch-millisecond values to whole days before subtracting. Example: a createTime of 23:00
     * UTC and a current time of 01:00 UTC the next day gives 1, although only two hours passed; a
     * createTime in the future gives a negative result.
     */
    public int caclulateDays(long createTime) {
        long current = System.currentTimeMillis();
        long result = current / (1000 * 60 * 60 * 24) - createTime / (1000 * 60 * 60 * 24);
        return (int) result;
    }

    /**
     * Once the profile reloads, ClubExpiredAndUpdateProfileSuccessEvent is posted.
     */
    public void clubExpireConfirmed() {
        updateUserBean(false, true);
    }

    /**
     * Nothing is sent until the caller subscribes. Both ownerId and userId carry the current user,
     * so a club is always created for the caller.
     */
    public Observable<CreateClubResponse> createClub(String avatarid, String categoryid, String name, String description) {
        Map<String, Object> create = new HashMap<String, Object>();
        create.put("avatar", avatarid);
        create.put("category", categoryid);
        create.put("name", name);
        create.put("description", description);
        create.put("ownerId", Configs.GetUserId());
        create.put("userId", Configs.GetUserId());
        // The profile reload runs on the io thread after each response and is started but not
        // awaited, so the create-success event only follows once both requests succeed; the last
        // observeOn delivers the response itself on the main thread.
        return RetrofitManager.getApiService().createClub(create).observeOn(Schedulers.io()).doOnNext(new Consumer<CreateClubResponse>() {
            @Override
            public void accept(CreateClubResponse s) {
                updateUserBean(true, false);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * With no saved baseline (-1) the current count is stored and 0 is returned; otherwise the
     * growth since the baseline is returned, clamped at 0. Example: baseline 10 and 13 members
     * gives 3, while 8 members gives 0. After the first call the baseline is not moved here;
     * saveOwnClubMemberNum has to be called to reset it.
     */
    public int culNewMemberCountByCache(Context mContext, ClubInfo info) {
        int cacheCount = getCacheOwnClubMemberNumById(mContext);
        if (cacheCount == -1) {
            saveOwnClubMemberNum(mContext, info.getMemberCount());
            return 0;
        } else {
            int resultCount = info.getMemberCount() - cacheCount;
            if (resultCount < 0) {
                return 0;
            } else {
                return resultCount;
            }
        }
    }

    public Observable<DowngradeCheckBookedResponse> downgradeCheckBooked() {
        return RetrofitManager.getApiService().checkQuitBooking();
    }

    /**
     * Same body as createClub plus the club id; the profile reload afterwards posts no event.
     */
    public Observable<ResponseBody> editClub(ClubInfo info, String avatarid, String categoryid, String name, String description) {
        Map<String, Object> create = new HashMap<String, Object>();
        create.put("avatar", avatarid);
        create.put("id", info.getId());
        create.put("category", categoryid);
        create.put("name", name);
        create.put("description", description);
        create.put("ownerId", Configs.GetUserId());
        create.put("userId", Configs.GetUserId());
        return RetrofitManager.getApiService().editClub(create).observeOn(Schedulers.io()).doOnNext(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                updateUserBean();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public int getCacheOwnClubMemberNumById(Context mContext) {
        // -1 is the sentinel for "never saved". The key is one fixed string shared with
        // saveOwnClubMemberNum, so the stored value is not tied to any club id.
        return SharePrefsManager.with(mContext).defaultInt(-1).getInt("KEY_LASTEST_MY_CLUB_MEMBER_COUNT");

    }

    public Observable<MemberInfo.ClubMember> getClubMemberInfo(int clubId, int userId) {
        return RetrofitManager.getApiService().getClubMemberInfo(clubId, userId);
    }

    public Observable<ClubMembers> getClubMembers(int clubId, int pageIndex) {
        return RetrofitManager.getApiService().getClubMembers(clubId, pageIndex);
    }

    /**
     * Either id may be null; getMyOwnClubs sends a null userId and filters by owner only.
     */
    public Observable<MyOwnClub> getClubs(String userId, String ownerId) {
        return RetrofitManager.getApiService().getClubInfo(userId, ownerId);
    }

    public Observable<TopClubInfo> getDiscoverTopClub() {
        return RetrofitManager.getApiService().getDiscoverClubs();
    }

    /**
     * Results are not returned but posted as two events tagged with hostId, one for free messages
     * and one for special gifts; a failed request posts neither, so listeners keep their old
     * counts.
     */
    public void getFreeMsgAndSpecialGiftCount(final int hostId) {
        RetrofitManager.getApiService().getRemainFreeMsg(hostId, Configs.GetUserId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<RemainFreeFlyingMessageBean>() {
            @Override
            public void onNext(RemainFreeFlyingMessageBean mBaseHttpBeen) {
                super.onNext(mBaseHttpBeen);
                EventBus.getDefault().post(new ClubEvent.UpdateMemberFreeMsgCountEvent(hostId, mBaseHttpBeen.getRemainFreeMsg()));
                EventBus.getDefault().post(new ClubEvent.UpdateMemberFreeSpecialGiftEvent(hostId, mBaseHttpBeen.getRemainFreeSpecialGift()));
            }

            @Override
            public void onFailure(int theError) {
                super.onFailure(theError);
            }
        });
    }

    public Observable<List<ClubInfo>> getMyJoinedClubAvail() {
        // Keeps only clubs whose isAvail is true, in server order; the list is empty when none
        // qualify.
        return getMyJoinedClubs().map(new Function<MyJoinedClubInfo, List<ClubInfo>>() {
            @Override
            public List<ClubInfo> apply(MyJoinedClubInfo myJoinedClubInfo) {
                List<ClubInfo> clubInfos = new ArrayList<ClubInfo>();
                for (ClubInfo mclubInfo : myJoinedClubInfo.getMyClubs()) {
                    if (mclubInfo.isAvail()) {
                        clubInfos.add(mclubInfo);
                    }
                }
                return clubInfos;
            }
        });
    }

    /**
     * Fetches the current user's joined clubs and delivers the result on the main thread.
     */
    public Observable<MyJoinedClubInfo> getMyJoinedClubs() {
        return RetrofitManager.getApiService().getClubInfoOfUser(Configs.GetUserId()).observeOn(Schedulers.io()).doOnNext(new Consumer<MyJoinedClubInfo>() {
            @Override
            public void accept(MyJoinedClubInfo refreshJoinedClub) {
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MyOwnClub> getMyOwnClubs() {
        // The owner id is sent as the decimal string of the current user id.
        return getClubs(null, "" + Configs.GetUserId()).observeOn(Schedulers.io()).doOnNext(new Consumer<MyOwnClub>() {
            @Override
            public void accept(MyOwnClub refreshMyOwnClub) {
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RecommendClubs> getMyRecommendClubs() {
        return RetrofitManager.getApiService().getRecommendClubOfUser(Configs.GetUserId());
    }

    public Observable<MyOwnClub> getOtherOwnClubs(int hostid) {
        // The current user's own id goes through getMyOwnClubs, which delivers on the main thread;
        // any other host's result comes back with no scheduler change.
        if (hostid == Configs.GetUserId()) {
            return getMyOwnClubs();
        } else {
            return getClubs(null, "" + hostid);
        }
    }

    public Observable<ListWrapperBean<ExploreRecommendClubs>> getRecommendClubs() {
        return RetrofitManager.getApiService().getRecommendClubs();
    }

    public Observable<ListWrapperBean<ClubInfo>> getRecommendClubsByCategory(String categoryid) {
        return RetrofitManager.getApiService().getRecommendClubsByCategory(categoryid);
    }

    public Observable<TopClubInfo> getTopClub() {
        return RetrofitManager.getApiService().getTopClubs();
    }

    public Observable<List<ClubInfo>> getUserJoinedClubsAvail(int userid) {
        // Same split as getOtherOwnClubs: only the current user's branch delivers on the main
        // thread, while the other branch applies the same isAvail filter on whatever thread the
        // request emits.
        if(userid==Configs.GetUserId()){
            return getMyJoinedClubAvail();
        }
        else{
            return RetrofitManager.getApiService().getClubInfoOfUser(userid).map(new Function<MyJoinedClubInfo, List<ClubInfo>>() {
                @Override
                public List<ClubInfo> apply(MyJoinedClubInfo myJoinedClubInfo) {
                    List<ClubInfo> clubInfos = new ArrayList<ClubInfo>();
                    for (ClubInfo mclubInfo : myJoinedClubInfo.getMyClubs()) {
                        if (mclubInfo.isAvail()) {
                            clubInfos.add(mclubInfo);
                        }
                    }
                    return clubInfos;
                }
            });
        }
    }

    /**
     * Answers from the joined-club list UserManager already holds, with no request; a club counts
     * only if its id matches and it is available, and a null or empty list gives false.
     */
    public boolean hasJoined(int clubId) {
        List<ClubInfo> myclubs = UserManager.getInstance().getMyJoinedClubs();
        if (Util.isNullOrEmpty(myclubs)) {
            return false;
        }
        for (ClubInfo info : myclubs) {
            if (info.getId() == clubId && info.isAvail()) {
                return true;
            }
        }
        return false;
    }

    public Observable<JoinResponse> joinClub(int clubId) {
        // Join is operation 1 with reason -1.
        return operateClub(clubId, 1, -1);
    }

    /*
      op:1 for join
      op:-1 for quit
       */
    public Observable<JoinResponse> operateClub(int clubId, int op, int reson) {
        // The user name comes from UserManager while the id comes from Configs; reason is sent
        // even for joins.
        Map<String, Object> create = new HashMap<String, Object>();
        create.put("clubId", clubId);
        create.put("operate", op);
        create.put("reason", reson);
        create.put("userId", Configs.GetUserId());
        create.put("userName", UserManager.getInstance().getNameToProcess());
        // After each response the profile reload is started and, without waiting for it, a
        // JoinEvent is posted for operation 1 or a QuitEvent for any other value, both from the io
        // thread.
        return RetrofitManager.getApiService().operateClub(create).observeOn(Schedulers.io()).doOnNext(new Consumer<JoinResponse>() {
            @Override
            public void accept(JoinResponse s) {
                updateUserBean();
                if (op == 1) {
                    EventBus.getDefault().post(new ClubEvent.JoinEvent(clubId));
                } else {
                    EventBus.getDefault().post(new ClubEvent.QuitEvent(clubId));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SubscriptionStatus> querySubscriptionStatus() {
        return RetrofitManager.getApiService().querySubscritpionStauts(0);
    }

    public Observable<JoinResponse> quitClub(int clubId, int reason) {
        // Quit is operation -1 with the caller's reason.
        return operateClub(clubId, -1, reason);
    }

    /**
     * The next tier and UserManager's uid are sent unchanged, and the raw body is returned without
     * any scheduler switch.
     */
    public Observable<ResponseBody> reportDowngradeSubscription(int downgradeTo) {
        Map<String, Object> params = new HashMap<>();
        params.put("next_tier", downgradeTo);
        params.put("uid", UserManager.getInstance().uid());
        return RetrofitManager.getApiService().reportSubscriptionDowngrade(params);
    }

    public void saveOwnClubMemberNum(Context mContext, int count) {
        // Overwrites the baseline that culNewMemberCountByCache compares against, so later counts
        // restart from this value.
        SharePrefsManager.with(mContext).setInt("KEY_LASTEST_MY_CLUB_MEMBER_COUNT", count);
    }

    /**
     * Sends the purchase token with the subscription id and uid; no profile reload or scheduler
     * change follows, so callers handle both.
     */
    public Observable<ResponseBody> uploadPurchaseToken(String purchaseToken, String subscriptionid) {
        Map<String, Object> create = new HashMap<>();
        create.put("purchase_token", purchaseToken);
        create.put("subscription_id", subscriptionid);
        create.put("uid", UserManager.getInstance().uid());
        return RetrofitManager.getApiService().uploadPurchaseToken(create);
    }

    public Observable<ResponseBody> bookQuitClubs(List<Integer> clubIds) {
        // The id list goes into the body as one value, with the current user id beside it.
        Map<String, Object> params = new HashMap<>();
        params.put("clubIds", clubIds);
        params.put("userId", Configs.GetUserId());
        return RetrofitManager.getApiService().bookQuitClubs(params);
    }

}
