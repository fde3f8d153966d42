/*
 * Loads contact-based user suggestions for the contacts tab and handles follow actions on them. A
 * fetch zips the server's recommended users with the device's local contacts, labels each
 * suggestion with a matching local contact name, and hands the result to the view on the main
 * thread. Single follow, bulk follow and unfollow requests show a loading dialog, set the bean's
 * following flag on success and call back into the view. Every subscription is bound to the
 * fragment's DESTROY event, so the stream ends when the fragment is destroyed.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.addpeople.SuggestedUserManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LocalContactsBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.ui.dialog.LoadingGrayBallDialog;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

/**
 * 推荐用户
 */
public class ContactsFragmentContractPresenterImpl implements ContactsFragmentContract$Presenter {

    private ContactsFragmentContract$View view;
    /**
     * Incremented after each successful refresh.
     */
    private int page = 1;
    private boolean hasMore = false;
    ArrayList<SuggestUserBean> contactsInLoops = new ArrayList<>();
    /**
     * Set to refresh by startFetchContactsInLoops; fetchContactsInloopsSuccess applies results
     * only in that state.
     */
    private LOADING_STATE loadingState = LOADING_STATE.idle;
    private Observable<FragmentEvent> fragmentEventObservable;
    /**
     * Captured from the fragment at construction; used for dialogs, follow calls and the contacts
     * content resolver.
     */
    private Context context;
    private ContactsFragment contactsFragment;

    public ContactsFragmentContractPresenterImpl(ContactsFragment contactsFragment, ContactsFragmentContract$View view, Observable<FragmentEvent> fragmentEventObservable) {
        this.contactsFragment = contactsFragment;
        this.context = contactsFragment.getContext();
        this.view = view;
        this.fragmentEventObservable = fragmentEventObservable;
    }


    public boolean hasReadContactsPermission() {
        // Returns false while the fragment is not attached to an activity.
        if (contactsFragment.getActivity() != null) {
            Activity activity = contactsFragment.getActivity();
            return PermissionRequestUtil.isReadContactsPermissionActive(activity);
        }
        return false;
    }

    public void requestReadContactsPermission() {
        // The request goes through the fragment, so its result is delivered to
        // ContactsFragment.onRequestPermissionsResult.
        PermissionRequestUtil.requestReadContactsPermission(contactsFragment);
    }

    public void startFetchContactsInLoops() {
        // Without a connection no request is made, and the network-error view is shown instead.
        if (!NetworkStateManager.isConnected()) {
            view.showNetworkErrorView();
            return;
        }
        loadingState = LOADING_STATE.refresh;
        fetchContactsInLoops();
    }

    public void loadMoreContactsInLoops() {
    }

    private void fetchContactsInLoops() {
        // zip emits once both the server page and the local contacts list have emitted, pairing
        // them through setRecommendUsersContactName. Loading is shown on subscribe, results are
        // observed on the main thread, and endRefreshData runs on both completion and error.
        Observable.zip(getContactsRecommendUsersObservable(0), getLocalAllContactsObservable(), (bean, arrayList) -> setRecommendUsersContactName(bean, arrayList))
            .doOnSubscribe(disposable -> view.showLoadingView())
            .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate(() -> view.endRefreshData())
            .subscribe(new BaseHttpObserver<SuggestBean>() {

                @Override
                public void onNext(SuggestBean suggestBean) {
                    fetchContactsInloopsSuccess(suggestBean);
                }

                @Override
                public boolean onBadRequest(ErrorBean errorDTO) {
                    // A bad request with an error body shows the empty view with the server's
                    // message.
                    if (errorDTO != null) {
                        view.showNoContactsInLoopsView(errorDTO.getMsg());
                    }
                    return true;
                }

                @Override
                public void onFailure(int i) {
                    // Any other failure shows the load-failed view with its retry button.
                    view.showLoadDataFailedView();
                }
            });
    }

    /**
     * For each suggestion with a phone number, scans all local contacts. A local number longer
     * than 5 characters that appears inside the suggestion's number sets the contact name, and a
     * later match overwrites an earlier one. Example: suggestion "+15550001234" and local
     * "5550001234" match, while local "1234" is too short to be tried.
     */
    private SuggestBean setRecommendUsersContactName(SuggestBean suggestBean, ArrayList<LocalContactsBean> arrayList) {
        ArrayList<SuggestUserBean> suggestUserBeans = suggestBean.getList();
        for (SuggestUserBean suggestUserBean : suggestUserBeans) {
            String recommendUsersContactNum = suggestUserBean.getUser().getThirdPartyInfo().getPhone();
            if (!TextUtils.isEmpty(recommendUsersContactNum)) {
                for (LocalContactsBean localContactsBean : arrayList) {
                    String localContactsPhoneNumber = localContactsBean.getContactPhoneNumber();
                    if (!TextUtils.isEmpty(localContactsPhoneNumber) && localContactsPhoneNumber.length() > 5
                            && recommendUsersContactNum.contains(localContactsPhoneNumber)) {
                        suggestUserBean.setContactName(localContactsBean.getContactName());
                    }
                }
            }
        }
        return suggestBean;
    }

    private Observable<SuggestBean> getContactsRecommendUsersObservable(int page) {
        return SuggestedUserManager.getInst().getContactsRecommendUsers(page);
    }

    private Observable<ArrayList<LocalContactsBean>> getLocalAllContactsObservable() {
        return SuggestedUserManager.getInst().getLocalContacts(context.getContentResolver());
    }


    private void fetchContactsInloopsSuccess(SuggestBean suggestBean) {
        // Results that arrive in any other state are dropped.
        if (loadingState == LOADING_STATE.refresh) {
            hasMore = suggestBean.isHasNext();
            page++;
            ArrayList<SuggestUserBean> cListBeen = suggestBean.getList();
            // An empty list shows the no-contacts view and leaves the previous rows in both lists
            // untouched.
            if (Util.isNullOrEmpty(cListBeen)) {
                view.showNoContactsInLoopsView(null);
                return;
            }
            contactsInLoops.clear();
            contactsInLoops.addAll(cListBeen);
            // The view copies these beans into its own list, so later changes to the
            // contactsInLoops list itself do not reach the adapter.
            view.setData(contactsInLoops, hasMore);

        }
    }

    public void followAllSuggestUser(final List<SuggestUserBean> datas) {
        if (!Util.isNullOrEmpty(datas)) {
            // Collects only users not yet followed; if none remain, no dialog is shown and no
            // request is made.
            ArrayList users = new ArrayList<>();
            for (SuggestUserBean item: datas) {
                if (!item.isFollowing()) {
                    users.add(item.getUser());
                }
            }
            if (!Util.isNullOrEmpty(users)) {
                LoadingGrayBallDialog dialog = LoadingGrayBallDialog.show(context);
                ProfileDataManager.getInstance().bulkFollow(users)
                    .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                    .doOnTerminate(() -> dialog.dismiss())
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // On success every item passed in, including ones already followed, is
                            // marked as following; then the list is redrawn and the follow-all bar
                            // hidden.
                            for (SuggestUserBean item: datas) {
                                item.setFollowing(true);
                            }
                            view.notifyDataChange();
                            view.dismissFollowAllButton();
                        }

                        @Override
                        public void onFailure(int i) {
                            // On failure all flags stay unchanged and a retry note is shown.
                            CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                        }
                    });
            }
        }
    }

    public void followOneSuggestPeople(int dRp, int vRp,  SuggestUserBean suggestUserBean) {
        // The dialog is dismissed on terminate, which covers both success and failure.
        LoadingGrayBallDialog dialog = LoadingGrayBallDialog.show(context);
        ProfileDataManager.getInstance().follow(context, suggestUserBean.getUserId())
            .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
            .doOnTerminate(() -> dialog.dismiss())
            .subscribe(new BaseHttpObserver<ResponseBody>() {

                @Override
                public void onNext(ResponseBody responseBody) {
                    // The flag changes only after the server accepts the request; the fragment
                    // then redraws row vRp and updates its follow counter.
                    suggestUserBean.setFollowing(true);
                    view.changeFollowButtonStatus(dRp, vRp, suggestUserBean);
                }

                @Override
                public void onFailure(int i) {
                    CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                }
            });
    }

    public void unfollowOneSuggestPeople(int dRp, int vRp, SuggestUserBean bean) {

        LoadingGrayBallDialog dialog = LoadingGrayBallDialog.show(context);
        ProfileDataManager.getInstance().unfollow(context, bean.getUserId())
            .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
            .doOnTerminate(() -> dialog.dismiss())
            .subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody result) {
                    // Clears the flag on success, so the fragment's follow counter goes down.
                    bean.setFollowing(false);
                    view.changeFollowButtonStatus(dRp, vRp, bean);
                }

                @Override
                public void onFailure(int i) {
                    CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                }
            });
    }

    public void gotoProfileOrLivePage(SuggestUserBean suggestUserBean) {
        // Delegates to SuggestUserUtils with the same lifecycle stream.
        SuggestUserUtils.goToProfileOrLivePage(context, fragmentEventObservable, suggestUserBean);
    }




}
