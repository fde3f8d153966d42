/*
 * Lazily created shared facade for phone-number and support requests. Each method hands its body
 * to the Retrofit API service and returns that call's Observable unchanged, leaving subscription,
 * threading and error handling to callers.
 */
package fentario.mchatcore.logic.login;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyAddPhone;
import fentario.mchatcore.net.retrofit.entities.BodyChangePhone;
import fentario.mchatcore.net.retrofit.entities.BodyReportIssue;

import okhttp3.ResponseBody;

public class BindPhoneManager {
    private static BindPhoneManager bindPhoneManager;

    /**
     * Created on the first call and reused afterwards; the instance holds no state of its own.
     */
    public static BindPhoneManager getInstance() {
        if (bindPhoneManager == null) {
            bindPhoneManager = new BindPhoneManager();
        }
        return bindPhoneManager;
    }

    public Observable<ResponseBody> addPhone(BodyAddPhone addPhone) {
        return RetrofitManager.getApiService().addPhone(addPhone);
    }

    /**
     * deletePhone and updatePhone take the same BodyChangePhone type and differ only in which API
     * method receives it.
     */
    public Observable<ResponseBody> deletePhone(BodyChangePhone changePhone) {
        return RetrofitManager.getApiService().deletePhone(changePhone);
    }

    public Observable<ResponseBody> updatePhone(BodyChangePhone changePhone) {
        return RetrofitManager.getApiService().updatePhone(changePhone);
    }

    public Observable<ResponseBody> reportIssue(BodyReportIssue reportIssue) {
        return RetrofitManager.getApiService().reportIssue(reportIssue);
    }

    public Observable<ResponseBody> learnMore() {
        return RetrofitManager.getApiService().learnMore();
    }
}
