/*
 * Loads the invite list by combining the server's contact-based user suggestions with the phone's
 * contacts and keeping only contacts that match no suggested user's phone.
 * startFetchContactsNotInLoops checks connectivity first. The fetch then zips both sources,
 * filters them, and reports loading, data, empty or failure through the view, with the stream tied
 * to the fragment's lifecycle. It also wraps the contacts permission check and request for the
 * fragment.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.text.TextUtils;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import fentario.mchatcore.logic.addpeople.SuggestedUserManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LocalContactsBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;

public class InviteFragmentContractPresenterImpl implements InviteFragmentContract$Presenter {
    private static final String TAG = InviteFragmentContractPresenterImpl.class.getSimpleName();

    private InviteFragmentContract$View view;
    /**
     * The fragment passes itself both here and as view; this typed reference supplies the
     * activity, the context and the permission request target.
     */
    private InviteFragment inviteFragment;
    private Observable<FragmentEvent> fragmentEventObservable;

    public InviteFragmentContractPresenterImpl(InviteFragment inviteFragment, InviteFragmentContract$View view, Observable<FragmentEvent> fragmentEventObservable) {
        this.inviteFragment = inviteFragment;
        this.view = view;
        this.fragmentEventObservable = fragmentEventObservable;
    }

    public boolean hasReadContactsPermission() {
        // A detached fragment has no activity, so the check reports no permission instead of
        // failing.
        if (inviteFragment.getActivity() != null) {
            return PermissionRequestUtil.isReadContactsPermissionActive(inviteFragment.getActivity());
        }
        return false;
    }

    public void requestReadContactsPermission() {
        PermissionRequestUtil.requestReadContactsPermission(inviteFragment);
    }

    public void startFetchContactsNotInLoops() {
        // Offline, the fetch never starts and the network error view replaces the list.
        if (!NetworkStateManager.isConnected()) {
            view.showNetworkErrorView();
            return;
        }
        fetchContactsNotInLoops();
    }

    private void fetchContactsNotInLoops() {
        // zip emits once both sources have produced a value, using the first page (offset 0) of
        // suggestions. Loading shows on subscribe, the stream stops at fragment DESTROY, results
        // arrive on the main thread, and endRefreshData runs after completion or error.
        Observable.zip(getContactsRecommendUsersObservable(0), getLocalAllContactsObservable(),
                (suggestBean, localContactsBeans) -> filterLocalContactsNotInLoops(suggestBean, localContactsBeans))
                .doOnSubscribe(disposable -> view.showLoadingView())
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> view.endRefreshData())
                .subscribe(new BaseHttpObserver<List<LocalContactsBean>>() {
                    @Override
                    public void onNext(List<LocalContactsBean> localContactsBeans) {
                        fetchContactsNotInloopsSuccess(localContactsBeans);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // A bad-request response is shown as the empty state rather than as a
                        // failure.
                        view.showNoneInviteUsersView();
                        return true;
                    }

                    @Override
                    public void onFailure(int msgCode) {
                        view.showLoadDataFailedView();
                    }
                });
    }

    private void fetchContactsNotInloopsSuccess(List<LocalContactsBean> localContactsBeans) {
        // An empty or null result shows the empty view and leaves the fragment's previous data
        // untouched.
        if (Util.isNullOrEmpty(localContactsBeans)) {
            view.showNoneInviteUsersView();
            return;
        }
        view.setData(localContactsBeans);
    }

    private List<LocalContactsBean> filterLocalContactsNotInLoops(SuggestBean data, ArrayList<LocalContactsBean> localContacts) {
        ArrayList<SuggestUserBean> loopUserPhone = data.getList();
        // A null or empty suggestion list keeps every local contact; the list passed in is
        // modified in place and returned.
        if (!Util.isNullOrEmpty(loopUserPhone)) {
            for (SuggestUserBean suggestUserBean : loopUserPhone) {
                String phone = suggestUserBean.getUser().getThirdPartyInfo().getPhone();
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                // drop local contacts that are already registered users
                Iterator<LocalContactsBean> iterator = localContacts.iterator();
                while (iterator.hasNext()) {
                    String localPhone = iterator.next().getContactPhoneNumber();
                    // Matching is by substring and ignores local numbers of five characters or
                    // fewer: a suggested phone +15551234567 removes a contact saved as 5551234567,
                    // but a contact saved as 1234 is kept.
                    if (!TextUtils.isEmpty(localPhone) && localPhone.length() > 5 && phone.contains(localPhone)) {
                        iterator.remove();
                    }
                }
            }
        }
        return localContacts;
    }

    // get recommend user from server
    private Observable<SuggestBean> getContactsRecommendUsersObservable(int offset) {
        // A failed suggestion request becomes an empty SuggestBean, so zip still emits and the
        // local contacts are shown unfiltered.
        return SuggestedUserManager.getInst().getContactsRecommendUsers(offset).onErrorReturn((error) -> {
            MoLog.d(TAG, "getContactsRecommendUsersObservable failure!");
            return SuggestBean.builder().build();
        });
    }

    // get local user contact
    private Observable<ArrayList<LocalContactsBean>> getLocalAllContactsObservable() {
        // Needs an attached fragment, because getContext() supplies the content resolver.
        return SuggestedUserManager.getInst().getLocalContacts(inviteFragment.getContext().getContentResolver());
    }

}
