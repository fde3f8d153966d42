/*
 * Holds the selection state for the interest screen and connects UserInterestManager's server
 * calls to the view contract. fetchInterestsLabel loads the labels, makes each one clickable,
 * hands them to the view and rebuilds selectLabels from those already selected;
 * recordSelectedLabels then follows each tap. After every change the count goes to the Done button
 * in the login flow or to the Save item otherwise, and adjustLabelsEnableStatus applies a limit of
 * 10 by disabling unselected labels. saveSelectedLabels uploads the id list and closes the view
 * when the request ends, whether it succeeds or fails.
 */
package fentario.mchatcore.ui.main;

import android.content.Context;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.logic.UserInterest.UserInterestManager;
import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.net.retrofit.entities.interest.InterestUserDataWrap;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/*
 * P layer for UserInterest
 * It is a bridge between the Manager that talks with server and view that shows UI || receive user behaviour
 * */
public class UserInterestActivityPresenter {

    private Context context;
    private UserInterestActivityContract.View view;
    /**
     * Used to bind each request until the activity's DESTROY event, so results are dropped after
     * the screen is gone.
     */
    private Observable<ActivityEvent> activityEventObservable;
    /**
     * Ids of the selected labels; its size is the count shown on Done or Save and checked against
     * the limit of 10.
     */
    private ArrayList<Integer> selectLabels = new ArrayList<>();
    // if reach max select count, we need to disable other labels
    private boolean hasDisableOtherLabels = false;
    private boolean fromLogin;

    public UserInterestActivityPresenter(Context context, UserInterestActivityContract.View view, boolean fromLogin, Observable<ActivityEvent> activityEventObservable) {
        this.context = context;
        this.view = view;
        this.fromLogin = fromLogin;
        this.activityEventObservable = activityEventObservable;

    }

    /**
     * check if need to adjust the label's click status
     * if we have selected max count of labels already, the rest unselected labels are unclickable
     * else, all labels are clickable
     */
    private void adjustLabelsEnableStatus() {
        // user reach max select count, unselected labels should be disabled
        if (selectLabels.size() >= 10) {
            // Example: selecting a 10th label disables all the others; deselecting one brings the
            // size to 9, and because the flag is set, enableAllLabels runs once.
            view.disableLabelsWhenReachMaxSelectCount(selectLabels);
            hasDisableOtherLabels = true;
        } else if (hasDisableOtherLabels) {
            // we have disabled other labels before but now we are under max count
            view.enableAllLabels();
            // Clearing the flag stops later deselections below the limit from re-enabling
            // everything again.
            hasDisableOtherLabels = false;
        }
    }

    private void handleDLInterests(ArrayList<InterestLabel> interestLabels) {
        if (fromLogin) {
            // This runs before the scan below, so the scan reads the labels as they are after this
            // call.
            ReferrerManager.getInstance().handDeeplinkInterest(interestLabels);
        }
    }

    private void initSelectLabels(ArrayList<InterestLabel> interestLabels) {
        // With null or empty input, the current selection and the button counts stay as they were.
        if (Util.isNullOrEmpty(interestLabels)) {
            return;
        }
        // Cleared so that a retry or refetch does not count labels that were already selected
        // twice.
        selectLabels.clear();
        handleDLInterests(interestLabels);
        for (InterestLabel label : interestLabels) {
            if (label.isSelected()) {
                selectLabels.add(label.getId());
            }
        }
        if (fromLogin) {
            view.updateDoneButton(selectLabels.size());
        } else {
            view.updateSaveButton(selectLabels.size());
        }
        adjustLabelsEnableStatus();
    }

    public void fetchInterestsLabel() {
        // The loading state is shown on subscribe, and the request is dropped once the activity
        // reaches DESTROY.
        UserInterestManager.getInstance().getUserInterestLabels(Configs.GetUserId())
                .compose(RxLifecycle.bindUntilEvent(activityEventObservable, ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribe(new BaseHttpObserver<InterestUserDataWrap>() {
                    @Override
                    public void onNext(InterestUserDataWrap userDataWrap) {
                        super.onNext(userDataWrap);
                        // A null wrapper, null data or an empty list is treated like a failure and
                        // shows the retry view.
                        if (userDataWrap == null || userDataWrap.getInterestUserData() == null) {
                            view.showRetry();
                            return;
                        }
                        ArrayList<InterestLabel> interestLabelList = userDataWrap.getInterestUserData().getDataList();
                        if (Util.isNullOrEmpty(interestLabelList)) {
                            view.showRetry();
                            return;
                        }
                        view.showContent();

                        // Clickability is reset before display; initSelectLabels may then disable
                        // unselected labels if 10 or more were already selected.
                        for (InterestLabel interestLabel : interestLabelList) {
                            // default mark as clickable
                            interestLabel.setClickEnable(true);
                        }
                        // The view gets the labels before initSelectLabels, so any disable or
                        // enable pass iterates over this new list.
                        view.showLabels(interestLabelList);
                        // do the previous select
                        initSelectLabels(interestLabelList);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        view.showRetry();
                    }
                });
    }

    public void recordSelectedLabels(boolean selected, InterestLabel interestLabel) {
        if (selected) {
            selectLabels.add(interestLabel.getId());
        } else {
            // Integer.valueOf makes this call remove(Object), which removes the id by value; with
            // a plain int it would remove by index.
            selectLabels.remove(Integer.valueOf(interestLabel.getId()));
        }
        if (fromLogin) {
            view.updateDoneButton(selectLabels.size());
        } else {
            view.updateSaveButton(selectLabels.size());
        }
        adjustLabelsEnableStatus();
    }

    public void saveSelectedLabels(boolean fromDone) {
        UserInterestManager.getInstance().saveUserInterestToServer(selectLabels)
                .compose(RxLifecycle.bindUntilEvent(activityEventObservable, ActivityEvent.DESTROY))
                .doOnTerminate(() -> {
                    view.finishActivity();
                    // Only the Save path (fromDone false) posts the profile-interest change.
                    if (!fromDone) EventBus.getDefault().post(new EBUser.ProfileInterestChange());
                })
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                    }
                });
        // The statistics and the count event below are sent right after subscribing and do not
        // wait for the server; they use the size at call time.
        if (fromDone) {
            LogObject reportObject = new LogObject(14346)
                    .putParam("size", selectLabels.size());
            StatisticsFactory.getLoginStatIns().addLogObject(reportObject);
        } else {
            LogObject reportObject = new LogObject(14349)
                    .putParam("size", selectLabels.size());
            StatisticsFactory.getLoginStatIns().addLogObject(reportObject);
        }

        EventBus.getDefault().post(new EBUser.UpdateUserInterests(selectLabels.size()));
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.USER_SELECT_INTERESTS, null);
    }

    public boolean showAsImageStyle() {
        // Image style only when the remote value is exactly 1; any other value gives the text
        // style.
        return FireBaseRemoteConfigManager.getIns().getRemoteLongValue("user_interest_label_image_style") == 1L;
    }

    public void skipAddInterest() {
        // Index 1 is logged when the confirm dialog opens, and index 2 when the user confirms.
        LogObject reportObject = new LogObject(14345)
                .putParam("index", 1);
        StatisticsFactory.getLoginStatIns().addLogObject(reportObject);
        CommonDialogParam.Builder builder = new CommonDialogParam.Builder();
        builder.context(context)
                .content(Util.getText(R.string.skip_interest_hint))
                .onOkListener((dialog, which) -> {
                    LogObject reportObj = new LogObject(14345)
                            .putParam("index", 2);
                    StatisticsFactory.getLoginStatIns().addLogObject(reportObj);
                    // Confirming opens the main page and closes the view; cancelling does nothing
                    // and keeps the dialog's caller on this screen.
                    Navigator.openMainPage(context);
                    view.finishActivity();
                })
                .onCancelListener((dialog, which) -> {
                })
                .buttonOk(Util.getText(R.string.skip))
                .build();
        CommonDialogManager.showAlert(builder);
    }
}
