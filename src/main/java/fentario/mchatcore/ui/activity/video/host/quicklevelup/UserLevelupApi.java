package fentario.mchatcore.ui.activity.video.host.quicklevelup;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.quicklevelup.LevelupResult;

/**
 * Reports an action that speeds up the user's level-up: type 1 a follow, type 2 a chat message.
 * Fire and forget; the answer is not read.
 */
public class UserLevelupApi {

    public static void userLevelUp(int type) {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", Configs.GetUserId());
        body.put("type", type);
        RetrofitManager.getApiService().userLevelup(body).subscribe(new BaseHttpObserver<LevelupResult>());
    }
}
