/*
 * Submits a referral code claim and turns the outcome into calls on the accept view. Success and
 * the already-claimed error both clear the referral code through ReferrerManager and post
 * ClaimSuccess on EventBus, which InviteView handles by hiding its claim button. Only success also
 * closes the screen.
 */
package fentario.mchatcore.ui.activity.referrer;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import fentario.mchatcore.event.EBReferralCode;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class AcceptPresenter implements AcceptContract$Presenter {
    private final AcceptContract$View view;
    private final ReferrerManager referrerManager;

    public AcceptPresenter(AcceptContract$View acceptView, ReferrerManager manager) {
        view = acceptView;
        referrerManager = manager;
    }

    @Override
    public void claim(String code, int userId, boolean isInputCode) {
        // Offline returns before any logging or request, so the button never enters the loading
        // state.
        if (!NetworkStateManager.isConnected()) {
            view.showMsg(R.string.please_try_again_with_a_stable_network);
            return;
        }

        // Typed and passed-in claims are logged under different event ids.
        if (isInputCode) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14141));
        } else {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14144));
        }

        // Loading is shown when the request is subscribed, and observeOn moves every callback to
        // the main thread before views are touched.
        referrerManager.getInstance().claim(code, userId).doOnSubscribe(disposable -> {
            view.showClaimLoading();
        })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                view.showMsg(R.string.claim_success);
                view.stopLoading();
                view.onFinish();
                referrerManager.clearReferralCode(view.getContext());
                EventBus.getDefault().post(new EBReferralCode.ClaimSuccess());
            }

            // A generic failure keeps the screen open and makes the button usable again.
            @Override
            public void onFailure(int code) {
                view.showMsg(R.string.claim_fail);
                view.stopLoading();
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                if (errorBean != null) {
                    if (errorBean.getCode() == ErrorBean.CODE_INVALID_CODE) {
                        view.showInvalidCode(errorBean.getMsg());
                        if (!isInputCode) {
                            referrerManager.clearReferralCode(view.getContext());
                        }
                    } else if (errorBean.getCode() == ErrorBean.CODE_ALREADY_CLAIM) {
                        view.showMsg(errorBean.getMsg());
                        referrerManager.clearReferralCode(view.getContext());
                        EventBus.getDefault().post(new EBReferralCode.ClaimSuccess());
                    }
                    view.stopLoading();
                    return true;
                } else {
                    view.stopLoading();
                }
                return false;
            }
        });
    }
}
