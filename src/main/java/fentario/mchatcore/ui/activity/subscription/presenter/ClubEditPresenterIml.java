/*
 * Validates the club form and submits it either as a new club or as an edit. create requires a
 * name and a category, calls createClub, posts ClubCreateSuccessEvent on the default EventBus, and
 * tells the view 100 ms later on the main thread, but only if the activity is still alive. save
 * requires only a name, calls editClub, posts ClubEditEvent with the submitted values and tells
 * the view at once. Both paths show a failure note on a bad request or any other failure and then
 * defer to the base observer.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.CreateClubResponse;
import fentario.mchatcore.ui.activity.subscription.contract.EditClubContract;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class ClubEditPresenterIml implements EditClubContract.Presenter {

    private final EditClubContract.View view;
    private final Context context;

    public ClubEditPresenterIml(Context context, EditClubContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void create(String clubId, String clubName, String categoryLabel, String description) {
        // TextUtils.isEmpty treats both null and "" as missing; no request is sent in that case.
        if (TextUtils.isEmpty(clubName)) {
            CoreApp.showNote(Util.getText(R.string.club_edit_name_invalid));
            return;
        }

        if (TextUtils.isEmpty(categoryLabel)) {
            CoreApp.showNote(Util.getText(R.string.create_club_choose_category));
            return;
        }

        // The manager takes the category label before the club name, which is the reverse of this
        // method's parameter order.
        SubscriptionApiManager.getInstance().createClub(clubId, categoryLabel, clubName, description)
                .subscribe(new BaseHttpObserver<CreateClubResponse>() {
                    @Override
                    public void onNext(CreateClubResponse response) {
                        super.onNext(response);
                        // The event is posted before the delayed view callback, so other
                        // subscribers hear about the new club even if the screen is already
                        // closing.
                        EventBus.getDefault().post(new ClubEvent.ClubCreateSuccessEvent(response.getLastDate()));
                        // Runs on the main thread after 100 ms; the context is treated as an
                        // Activity here, and onCreateSuccess is skipped when that activity is
                        // destroyed or finishing.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            if (context != null && !((Activity) context).isDestroyed()
                                    && !((Activity) context).isFinishing()) {
                                view.onCreateSuccess();
                            }
                        }, 100, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        CoreApp.showNote(Util.getText(R.string.club_create_save_failed));
                        // Shows the note, then returns whatever the base observer decides for this
                        // error.
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int e) {
                        CoreApp.showNote(Util.getText(R.string.club_create_save_failed));
                        super.onFailure(e);
                    }
                });
    }

    @Override
    public void save(ClubInfo clubInfo, String coverPath, String clubName, String categoryLabel, String description) {
        // Logged before validation, so rejected attempts are counted as well.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14433));

        // Only the name is checked here; unlike create, an empty category still reaches the
        // request.
        if (TextUtils.isEmpty(clubName)) {
            CoreApp.showNote(Util.getText(R.string.club_edit_name_invalid));
            return;
        }

        SubscriptionApiManager.getInstance().editClub(clubInfo, coverPath, categoryLabel, clubName, description)
            .subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody userBean) {
                    super.onNext(userBean);
                    // The event carries the values that were submitted, not data read from the
                    // response body.
                    EventBus.getDefault().post(new ClubEvent.ClubEditEvent(clubName, coverPath, categoryLabel, description));
                    view.onSaveSuccess();
                }

                @Override
                public boolean onBadRequest(ErrorBean errorBean) {
                    CoreApp.showNote(Util.getText(R.string.club_edit_save_fail));
                    return super.onBadRequest(errorBean);
                }

                @Override
                public void onFailure(int e) {
                    CoreApp.showNote(Util.getText(R.string.club_edit_save_fail));
                    super.onFailure(e);
                }
            });
    }
}
