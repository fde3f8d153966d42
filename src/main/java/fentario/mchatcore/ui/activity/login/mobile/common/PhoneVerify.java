/*
 * Turns a PhoneAction plus ReqData into a bind-phone HTTP request through BindPhoneManager and
 * reports the outcome to one listener. verify picks the request body and manager call by action,
 * ties the resulting Observable to the activity lifecycle, and maps success, bad-request and
 * failure callbacks onto the listener. The listener must be set before verify runs, because every
 * outcome, including an unsupported action, calls it directly.
 */
package fentario.mchatcore.ui.activity.login.mobile.common;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.logic.login.BindPhoneManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodyAddPhone;
import fentario.mchatcore.net.retrofit.entities.BodyChangePhone;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LoginResultBean;

import okhttp3.ResponseBody;

public class PhoneVerify {
    public PhoneVerifyResultListener phoneVerifyResultListener;
    /**
     * Supplies the lifecycle binding that ends the request subscription when the activity is
     * destroyed.
     */
    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;

    public PhoneVerify(LifecycleProvider<ActivityEvent> eventLifecycleProvider) {
        this.eventLifecycleProvider = eventLifecycleProvider;
    }

    public void setPhoneVerifyResultListener(PhoneVerifyResultListener phoneVerifyResultListener) {
        this.phoneVerifyResultListener = phoneVerifyResultListener;
    }

    public void verify(PhoneAction phoneAction, ReqData reqData) {
        BindPhoneManager bindPhoneManager = BindPhoneManager.getInstance();

        Observable observable = null;
        // Only ADD, UPDATE and DELETE issue a request; LOGIN, VERIFY and MODIFY_PWD have no case
        // and land in default.
        switch (phoneAction) {
            case ADD:
                // Only the ADD body carries the platform; UPDATE and DELETE send just code, phone
                // and uid.
                BodyAddPhone bodyAddPhone = new BodyAddPhone.Builder().code(reqData.getCode()).phone(reqData.getPhone()).platform(reqData.getPlatform()).uid(reqData.getUid()).build();
                observable = bindPhoneManager.addPhone(bodyAddPhone);
                break;
            case UPDATE:
                BodyChangePhone bodyChangePhone = new BodyChangePhone.Builder().code(reqData.getCode()).phone(reqData.getPhone()).uid(reqData.getUid()).build();
                observable = bindPhoneManager.updatePhone(bodyChangePhone);
                break;
            case DELETE:
                BodyChangePhone bodyChangePhone1 = new BodyChangePhone.Builder().code(reqData.getCode()).phone(reqData.getPhone()).uid(reqData.getUid()).build();
                observable = bindPhoneManager.deletePhone(bodyChangePhone1);
                break;
            case MODIFY_PWD:
            default:
                // No request exists for this action; report a failure so the caller's loading ends.
                phoneVerifyResultListener.onFailure(null);
                return;
        }

        // bindUntilEvent(DESTROY) ends the stream at activity destroy, so no listener callback
        // arrives after that.
        observable.compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The response body is not parsed; success always reports a null
                        // LoginResultBean.
                        phoneVerifyResultListener.onSuccess(null);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // A non-null error bean is handed to the listener and marked handled; a
                        // null one falls back to the base observer's handling.
                        if (errorBean != null) {
                            phoneVerifyResultListener.onFailure(errorBean);
                            return true;
                        }
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int e) {
                        // The integer error code is dropped, so the listener sees a null ErrorBean
                        // for every transport failure.
                        phoneVerifyResultListener.onFailure(null);
                    }
                });

    }


    public interface PhoneVerifyResultListener {
        void onSuccess(LoginResultBean loginResultBean);
        void onFailure(ErrorBean errorBean);
    }

}
