/*
 * Drives the special user ID screen, routing every server response to callbacks on the contract
 * view. start loads the ID list through ProfileDataManager, chooseSuid submits a selection, and
 * checkSuid checks a single candidate ID. mSelectSuid remembers the last attempted ID so that
 * error callbacks can report it. When isFromBadge is true, no list is loaded and a successful
 * selection updates the view directly. Otherwise a successful selection reloads the whole list.
 */
package fentario.mchatcore.ui.activity.profile.specialuserid;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.SpecialUserIDListBean;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class CustomizeUserIDPresenter {

    private CustomizeUserIDContract.View mView;
    /**
     * When true, start does nothing, selectSuid shows no loading indicator, and a successful
     * selection marks the chosen ID locally instead of fetching the list again.
     */
    private boolean isFromBadge;
    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;
    private ProfileDataManager mProfileDataManager;

    /**
     * Cleared and refilled on each list response that has IDs, and this same instance is handed to
     * displaySpecialID.
     */
    private ArrayList<SpecialUserID> suidListData = new ArrayList<>();
    /**
     * Set only in chooseSuid before the request is sent, so it stays null for failures of the
     * initial load started by start.
     */
    private String mSelectSuid;

    public CustomizeUserIDPresenter(LifecycleProvider<ActivityEvent> eventLifecycleProvider, CustomizeUserIDContract.View view, boolean isFromBadge) {
        this.eventLifecycleProvider = eventLifecycleProvider;
        this.mView = view;
        this.isFromBadge = isFromBadge;
        mProfileDataManager = ProfileDataManager.getInstance();
    }


    private void broadcastNeedUpdateUser(){
        EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
    }

    private void getSuidList() {
        // Binding until DESTROY drops the subscription when the activity is destroyed, so the
        // callbacks below stop reaching the view after that.
        mProfileDataManager.getSuidList()
                .compose(eventLifecycleProvider.<SpecialUserIDListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<SpecialUserIDListBean>() {
                    @Override
                    public void onNext(@NonNull SpecialUserIDListBean specialUserIDListBean) {
                        super.onNext(specialUserIDListBean);
                        MoLog.w("wb", "response:" + specialUserIDListBean + "\t thread name:" + Thread.currentThread().getName());
                        mView.hideLoading();
                        // When this flag is true, only the upstage layout is shown, and the
                        // current-ID, list and hint handlers are all skipped.
                        if (specialUserIDListBean.isNo_more_suid()) {//已经上位
                            handleUpstage(specialUserIDListBean);
                        } else {
                            handleCurrentSUID(specialUserIDListBean.getCurrent_suid());
                            handleSuids(specialUserIDListBean);
                            handleNextLevel(specialUserIDListBean);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        mView.hideLoading();
                        mView.showSelectSuidError(mSelectSuid, null, true);
                    }
                });

    }

    private void handleCurrentSUID(String currentSuid) {
        // A null or empty current ID leaves the chosen marker in the view unchanged.
        if (!TextUtils.isEmpty(currentSuid))
            mView.refreshChoosedUI(currentSuid);
    }


    private void handleNextLevel(SpecialUserIDListBean specialUserIDListBean) {
        mView.displayNextLevelMessage(specialUserIDListBean.getHing_msg());
    }

    private void handleSuids(SpecialUserIDListBean specialUserIDListBean) {
        suidListData.clear();
        List<String> suids = specialUserIDListBean.getSuid_list();
        // A null list and an empty list both show the empty view, and suidListData is left empty.
        if (suids == null||suids.isEmpty()) {
            mView.showEmptyView();
        } else {
            for (String suid : suids) {
                // Every entry gets the same response-wide selectable flag, so either all IDs can
                // be picked or none can.
                SpecialUserID specialUserID = new SpecialUserID(suid, specialUserIDListBean.isSuids_selectable());
                suidListData.add(specialUserID);
            }
            mView.displaySpecialID(suidListData);
        }
    }

    private void handleUpstage(SpecialUserIDListBean specialUserIDListBean) {
        mView.showUpSpecialUserIDLayout(specialUserIDListBean.getCurrent_suid());
    }

    private void selectSuid(int UserID, String suid) {
        if (!isFromBadge) {
            mView.showLoading();
        }
        mProfileDataManager.selectSuid(isFromBadge, UserID, suid)
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        MoLog.w("wb", "response:" + responseBody.toString());
                        // On the non-badge path, the loading indicator shown above is hidden by
                        // the hideLoading call in getSuidList's onNext, or by its onFailure.
                        if (isFromBadge) {
                            handleCurrentSUID(suid);
                            mView.onBadgeSuisSelectSuccess(suid);
                        } else {
                            getSuidList();
                        }
                        // Posted after either branch, so profile listeners refresh after any
                        // successful selection.
                        broadcastNeedUpdateUser();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        mView.showSelectSuidError(mSelectSuid, error.getMsg(), false);
                        mView.hideLoading();
                        // Returns true without delegating to the base observer's onBadRequest,
                        // unlike checkSuid.
                        return true;
                    }

                    @Override
                    public void onFailure(int code) {
                        mView.hideLoading();
                        mView.showSelectSuidError(mSelectSuid, null, true);
                    }
                });
    }

    public void checkSuid(final String suid) {
        mProfileDataManager.checkSuid(suid)
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        // Shows a new one-element list marked selectable, and leaves suidListData
                        // untouched.
                        ArrayList<SpecialUserID> suIDS = new ArrayList<>();
                        suIDS.add(new SpecialUserID(suid, true));
                        mView.displaySpecialID(suIDS);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        mView.checkSuperIDInvilid(error);
                        // The view is told first, and then the base observer's result is returned.
                        return super.onBadRequest(error);
                    }
                });
    }

    public void chooseSuid(Context context, String suid) {
        // When offline, the request is skipped and mSelectSuid keeps its previous value.
        if (!NetworkStateManager.isConnected()) {
            mView.showNetworkError();
        } else {
            mSelectSuid = suid;
            selectSuid(Configs.GetUserId(), suid);
        }
    }

    public void start() {
        // In the badge flow, nothing is loaded and no network check is made.
        if(isFromBadge) return;
        if (!NetworkStateManager.isConnected()) {
            mView.showNetworkError();
        } else {
            mView.showLoading();
            getSuidList();
        }
    }
}
