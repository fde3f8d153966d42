/*
 * Wraps the preference API calls for the current user and remembers on the device which preference
 * groups were selected. Each request reads the user id from Configs when it is built and hands
 * back the API service's Observable for the caller to subscribe to. saveSelectedGroup writes the
 * selected groups' type ids as one comma-separated string under a single shared-preferences key,
 * and getSelectedIds parses that string back. Each save replaces the previous value.
 */
package fentario.mchatcore.ui.activity.preference;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.MyPreferenceResponse;
import fentario.mchatcore.net.retrofit.entities.PreferenceGroupInfo;
import fentario.mchatcore.net.retrofit.entities.PreferenceGroupListResponse;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

import okhttp3.ResponseBody;

/**
 * The user's live preferences: the server's lists, and the preference groups picked after sign-up,
 * kept on the device (their type ids) until the home tabs have used them.
 */
public class PreferenceManager {
    /**
     * The single shared-preferences key that holds the comma-separated type ids of the selected
     * groups.
     */
    private static final String KEY_SELECTED_GROUP_TYPES = "KEY_SELECTED_PREFERENCE_GROUP_TYPES";
    private static PreferenceManager sInstance;

    /**
     * Created on first use and then reused; the lock on the class keeps two threads from both
     * seeing null and creating two instances.
     */
    public static synchronized PreferenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new PreferenceManager();
        }
        return sInstance;
    }

    public Observable<PreferenceGroupListResponse> getPreferenceGroupList() {
        return RetrofitManager.getApiService().getPreferenceGroupList(Configs.GetUserId());
    }

    /**
     * The user id goes in a body map under "uid" rather than as a plain parameter, unlike
     * getPreferenceGroupList.
     */
    public Observable<MyPreferenceResponse> getUserPreferenceList() {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", Configs.GetUserId());
        return RetrofitManager.getApiService().getMyPreferenceList(body);
    }

    /**
     * preferenceIds are strings, as the picker builds them from ids; an empty list is sent as is.
     */
    public Observable<ResponseBody> updatePreference(int type, List<String> preferenceIds) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", Configs.GetUserId());
        body.put("type", type);
        body.put("preferenceIds", preferenceIds);
        return RetrofitManager.getApiService().updatePreference(body);
    }

    /**
     * Keeps the type ids of the selected groups; null or an empty list forgets them.
     */
    public void saveSelectedGroup(List<PreferenceGroupInfo> groups) {
        StringBuilder types = new StringBuilder();
        if (groups != null) {
            for (PreferenceGroupInfo group : groups) {
                if (group.isSelected()) {
                    // A comma goes only between ids. Groups with type ids 3 and 7 selected give
                    // "3,7". A list with nothing selected gives an empty string, which forgets the
                    // saved groups just as null does.
                    types.append(types.length() == 0 ? "" : ",").append(group.getTypeId());
                }
            }
        }
        SharePrefsManager.with(CoreApp.getInst()).setString(KEY_SELECTED_GROUP_TYPES, types.toString());
    }

    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        String types = SharePrefsManager.with(CoreApp.getInst()).getString(KEY_SELECTED_GROUP_TYPES);
        // A missing or empty value gives an empty list. Otherwise each comma-separated piece is
        // parsed in saved order, so "3,7" reads back as [3, 7].
        if (!Util.isNullOrEmpty(types)) {
            for (String type : types.split(",")) {
                ids.add(Integer.parseInt(type));
            }
        }
        return ids;
    }
}
