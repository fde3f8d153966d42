/*
 * Loads the user's referral code details from ReferrerManager and hands them to the invite view on
 * the main thread. Both offline and a failed request show the retry state. Each call issues a
 * fresh request, whether it comes from bindView or from the retry button.
 */
package fentario.mchatcore.ui.activity.referrer;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ReferralCodeBean;

public class InvitePresenter implements InviteContract$Presenter {
    private InviteContract$View view;

    public InvitePresenter(InviteContract$View view) {
        this.view = view;
    }

    @Override
    public void getReferralCode() {
        // Offline skips the request entirely rather than waiting for it to fail.
        if (!NetworkStateManager.isConnected()) {
            view.showEmptyView();
            return;
        }
        ReferrerManager.getInstance().getReferralCode()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<ReferralCodeBean>() {
            @Override
            public void onNext(@NonNull ReferralCodeBean bean) {
                view.showContent(bean);
            }

            @Override
            public void onFailure(int code) {
                view.showEmptyView();
            }
        });
    }
}
