/*
 * Syncs the current user's follow list from the server into the private-message database. A
 * version number, kept in shared preferences per user id, lets unchanged data be skipped.
 * getAllFollows sends the stored version. When the response carries a different version, it writes
 * the users first and then the new version. The request and the database write run on io threads,
 * and subscribers receive the bean on the main thread.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.AllFollowsBean;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.util.sp.SharePrefsManager;

public class MyFollowManager {
    private static MyFollowManager instance;

    private MyFollowManager() {
    }

    public static MyFollowManager getInstance() {
        if (instance == null) {
            synchronized (MyFollowManager.class) {
                if (instance == null) {
                    instance = new MyFollowManager();
                }
            }
        }
        return instance;
    }

    private void saveFollowsData(ArrayList<UserBean> users) {
        PrivateMsgDBOperation.getsInstance().refreshFollowList(users);
    }

    public Observable<AllFollowsBean> getAllFollows(){
        int version = getFollowsVersion();
        return RetrofitManager.getApiService().getAllFollows(Configs.GetUserId(),version)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(allFollowsBean -> {
                    int newVersion = allFollowsBean.getVersion();
                    ArrayList<UserBean> users = allFollowsBean.getUsers();
                    // Any difference counts, not only a higher number: stored 5 and server 3 still
                    // rewrites the list. Because the users are saved before the version, a write
                    // that throws leaves the old version, so the next call fetches again.
                    if(isNewerFollows(newVersion)){
                        saveFollowsData(users);
                        saveFollowsVersion(newVersion);
                    }
                }).observeOn(AndroidSchedulers.mainThread());

    }

    public int getFollowsVersion() {
        // Returns -1 when nothing is stored for this user, as on the first sync. The key carries
        // the user id, so accounts keep separate versions.
        return SharePrefsManager.with(CoreApp.getInst(), "SP_FOLLOWS_VERSION")
                .defaultInt(-1).getInt("KEY_FOLLOWS_VERSION"+ Configs.GetUserId());
    }

    public boolean isNewerFollows(int version) {
        return version != getFollowsVersion();
    }

    public void saveFollowsVersion(int version){
        SharePrefsManager.with(CoreApp.getInst(), "SP_FOLLOWS_VERSION")
                .setInt("KEY_FOLLOWS_VERSION"+ Configs.GetUserId(),version);
    }

}
