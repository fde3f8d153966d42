/*
 * Builds a webpage popup config request for the current user, with action set to 0, and returns
 * the API service's observable for it.
 */
package fentario.mchatcore.logic.home.popups;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.WebpagePopupConfigBean;
import fentario.mchatcore.net.retrofit.entities.WebpagePopupRequestBody;

public abstract class WebpagePopupManager {
    /**
     * A new request body is built on every call, so it always carries the user id current at that
     * moment.
     */
    public static Observable<WebpagePopupConfigBean> getWebpagePopupConfig() {
        WebpagePopupRequestBody body = WebpagePopupRequestBody.builder().userId(Configs.GetUserId()).action(0).build();
        return RetrofitManager.getApiService().getWebpagePopupConfig(body);
    }
}
