/*
 * Serves the guardian features: bidding to guard a host, and fetching current guardians, guardian
 * details, histories and the top-ten ranking. All of these go through one TinyApiService taken
 * when the singleton is built. Local helpers sort bid errors, build UserBean.Guardian objects
 * without a network call, format bid times, and look up avatar border URLs in the privilege
 * resources of the target zone config held by FireBaseConfigs.
 */
package fentario.mchatcore.logic.guard;

import io.reactivex.rxjava3.core.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ResourceBean;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyBidToGuard;
import fentario.mchatcore.net.retrofit.entities.CurrentGuardiansBean;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GuardianDetailBean;
import fentario.mchatcore.net.retrofit.entities.GuardianHistoryBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankGuardianResponseBean;
import fentario.mchatcore.net.retrofit.fun.TinyApiService;

public class GuardianManager {
    /**
     * Built eagerly when the class loads; the JVM's class initialization makes that creation
     * happen once.
     */
    private static final GuardianManager INSTANCE = new GuardianManager();
    /**
     * The API service is taken once, when the singleton is built, and reused for every request.
     */
    private TinyApiService service = RetrofitManager.getApiService();


    private GuardianManager() {

    }

    public static GuardianManager getInstance() {
        return INSTANCE;
    }

    /**
     * The body holds the coin amount, the target host and the current user id.
     */
    public Observable<GuardianDetailBean> bidToGuardian(int amount, int hostId) {
        BodyBidToGuard bodyBidToGuard = BodyBidToGuard.builder().coins(amount).hostId(hostId).uid(Configs.GetUserId()).build();
        return service.bidToGuardian(bodyBidToGuard);
    }

    /**
     * Returns true only for codes 1081 and 1082 or insufficient balance; a null error or any other
     * code gives false.
     */
    public boolean checkBidFail(ErrorBean errorBean) {
        if (errorBean != null) {
            int code = errorBean.getCode();
            return code == 1081 || code == 1082 || code == ErrorBean.CODE_INSUFFICIENT_BALANCE;
        }
        return false;
    }

    public UserBean.Guardian create(int user_id, String name, String profile_url, String resource, int incognito) {
        UserBean.Guardian guardian = new UserBean.Guardian();
        guardian.setUser_id(user_id);
        guardian.setName(name);
        guardian.setProfile_url(profile_url);
        guardian.setResource(resource);
        guardian.setIncognito(incognito);
        return guardian;
    }

    public Observable<CurrentGuardiansBean> getCurrentGuardInfo(int uid) {
        return service.getCurrentGuardInfo(uid);
    }

    public Observable<GuardianDetailBean> getGuardianDetail(int host_id) {
        return service.getGuardianDetailNew(host_id);
    }

    /**
     * sortBy is passed to the API unchanged.
     */
    public Observable<GuardianHistoryBean> getHostGuardianHistory(int hostId, int sortBy) {
        return service.getHostGuardianHistory(hostId, sortBy);
    }

    /**
     * bidTime is in epoch milliseconds, as Date expects, and is formatted in the default locale
     * and time zone. A new formatter is made on each call because SimpleDateFormat is not
     * thread-safe.
     */
    public String getTime(long bidTime) {
        return new SimpleDateFormat("dd MMM yyyy HH:mm").format(new Date(bidTime));
    }

    public Observable<RankGuardianResponseBean> getTopTenRankRuardian() {
        return service.getTopTenRankRuardian();
    }

    public Observable<GuardianHistoryBean> getUserGuardHistory(int uid) {
        return service.getUserGuardHistory(uid);
    }

    /**
     * Same lookup as the two-argument overload with isBigAvatar false.
     */
    @Deprecated
    public static String getGuardAvatarBorderRes(String key) {
        ZoneConfigBean targetZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (targetZoneConfigBean != null) {
            Map<String, ResourceBean> privilege_resource = targetZoneConfigBean.getPrivilege_resource();
            if (privilege_resource != null && privilege_resource.size() > 0) {
                ResourceBean resourceBean = privilege_resource.get(key);
                ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(CoreApp.getInst().getResources(), resourceBean);
                if (wraper != null) {
                    return wraper.url;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when there is no zone config, when its privilege resources are null or empty,
     * or when suitableResource returns no wrapper.
     */
    public static String getGuardAvatarBorderRes(String key, boolean isBigAvatar) {
        ZoneConfigBean targetZoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (targetZoneConfigBean != null) {
            Map<String, ResourceBean> privilege_resource = targetZoneConfigBean.getPrivilege_resource();
            if (privilege_resource != null && privilege_resource.size() > 0) {
                // Big avatars use a separate entry: key "gold" looks up "gold_big".
                String bgKey = isBigAvatar ? key + "_big" : key;
                ResourceBean resourceBean = privilege_resource.get(bgKey);
                ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(CoreApp.getInst().getResources(), resourceBean);
                if (wraper != null) {
                    return wraper.url;
                }
            }
        }
        return null;
    }
}
