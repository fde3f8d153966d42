/*
 * Checks and uploads the stored referral code for the current user and routes them afterward.
 * checkNeedShowUplodRefDialog asks the server for the upload status, caches it and, when eligible,
 * uploads the code. handleProfileRefCodeClick later reads that cache to choose between the upload
 * popup and an invite page. uploadRefCode is the shared request: on success it marks the cache
 * verified, clears the stored code and posts an event. Callers then check whether the inviter host
 * is live and open a live room, video page or dialog. All state sits in one lazily built instance.
 */
package fentario.mchatcore.ui.invitation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.UploadRefCodeStatusEvent;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyReferralUploadBean;
import fentario.mchatcore.net.retrofit.entities.CheckLivingStatusBean;
import fentario.mchatcore.net.retrofit.entities.CheckRefCodeUploadBean;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.replay.player.KolPlayVideoActiviry;
import fentario.mchatcore.ui.activity.video.common.view.KolDialog;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.sp.SharePrefsManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The type Invitaion manager.
 */
public class InvitaionManager {
    /**
     * Created lazily by getsInstance; it holds the cached status that every caller shares.
     */
    private static InvitaionManager sInstance;
    /**
     * Preference key for the one-time popup flag; nothing in this class sets it back to false.
     */
    private static final String KEY_INVITE_POPUP = "KEY_INVITE_POPUP";

    /**
     * Last answer from checkHasUpload. It stays null until that request returns, and uploadRefCode
     * sets its verified flag after a successful upload.
     */
    private CheckRefCodeUploadBean checkRefCodeUploadBean;

    private InvitaionManager() {
    }


    /**
     * Gets sinstance.
     *
     * @return the sinstance
     */
    public static InvitaionManager getsInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (InvitaionManager.class) {
                if (sInstance == null) {
                    sInstance = new InvitaionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * check whether the stored referral code should be uploaded for a new user
     *
     * @param context the context
     */
    public void checkNeedShowUplodRefDialog(final Context context) {
        // All three must hold: the popup was never shown, newUser7days is true, and a stored code
        // exists. Otherwise no request is sent.
        if (!hasShowedPopup() &&
                UserManager.getInstance().newUser7days() &&
                !TextUtils.isEmpty(ReferrerManager.getInstance().getFirebaseRefcode())) {
            // onNext is the only override, so errors fall to BaseHttpObserver's default handling.
            RetrofitManager.getApiService().checkHasUpload(Configs.GetUserId())
                    .subscribe(new BaseHttpObserver<CheckRefCodeUploadBean>() {
                        @Override
                        public void onNext(CheckRefCodeUploadBean data) {
                            super.onNext(data);
                            // Cached even when no upload follows, so a later profile click can
                            // decide from it.
                            checkRefCodeUploadBean = data;
                            // The code is read again here rather than captured, so if it was
                            // cleared in the meantime, uploadCode logs a type 0 failure and
                            // returns.
                            if (!data.isVerified() && data.isQualified()) {
                                uploadCode(context, ReferrerManager.getInstance().getFirebaseRefcode());
                            }
                        }
                    });
        }
    }

    /**
     * Handle profile ref code click.
     *
     * @param context the context
     */
    public void handleProfileRefCodeClick(Context context) {
        // Mirrors the upload condition above, but does not check the popup flag, so the popup can
        // open again from the profile.
        if (checkRefCodeUploadBean != null &&
                !checkRefCodeUploadBean.isVerified() &&
                checkRefCodeUploadBean.isQualified() &&
                UserManager.getInstance().newUser7days()) {
            showUploadPopup(context);
            // type 1 marks the popup path; the else branch logs 2 when the code is already
            // verified and 3 otherwise.
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14481).putParam("type", 1));
        } else {
            // Any other case, including no cached status yet, opens the invite web page through
            // UrlActionHandler.
            new UrlActionHandler(context).handlerUrl("https://www.app.example/web-app/app-invite/invite-friends");

            // Nothing is logged when the status was never fetched.
            if (checkRefCodeUploadBean != null) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14481)
                        .putParam("type", checkRefCodeUploadBean.isVerified() ? 2: 3));
            }
        }
    }

    /**
     * Has showed popup boolean.
     *
     * @return the boolean
     */
    public boolean hasShowedPopup() {
        // Reads with false as the default, so an unwritten key counts as not shown.
        return SharePrefsManager.with(CoreApp.getInst())
                .defaultBool(false)
                .getBool(KEY_INVITE_POPUP);
    }

    /**
     * Save has showed popup.
     */
    public void saveHasShowedPopup() {
        SharePrefsManager.with(CoreApp.getInst())
                .setBool(KEY_INVITE_POPUP, true);
    }

    /**
     * show upload popup
     *
     * @param context the context
     */
    public void showUploadPopup(Context context) {
        // A destroyed Activity cannot host a dialog, so the method stops here; a non-Activity
        // Context goes on.
        if (context instanceof Activity && ((Activity)context).isDestroyed()) {
            return;
        }
        // The flag is saved before showing, so the popup counts as shown even if the user closes
        // it without uploading.
        saveHasShowedPopup();
        UploadRefCodePopup uploadRefCodePopup = new UploadRefCodePopup(context);
        uploadRefCodePopup.show();
    }

    /**
     * upload inviter code
     *
     * @param context the context
     * @param code    the code
     */
    public void uploadCode(final Context context, String code) {
        // An empty or null code is logged as a failed upload (type 0), and no request is sent.
        if (TextUtils.isEmpty(code)) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14479).putParam("type", 0).putParam("from_uid", Configs.GetUserId()));
            return;
        }
        // Going through uploadRefCode makes its doOnNext updates happen before this observer's
        // onNext runs.
        getsInstance()
                .uploadRefCode(code)
                .subscribe(new BaseHttpObserver<BodyReferralUploadBean>() {
                    @Override
                    public void onNext(BodyReferralUploadBean data) {
                        super.onNext(data);
                        // A host id above zero means there is an inviter to check; zero or less
                        // goes straight to the success log.
                        if (data.getHostId() > 0) {
                            checkInviterSession(context, data);
                        }
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14479)
                                .putParam("type", 1).putParam("from_uid", Configs.GetUserId()));
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        // Shows the server's message, then defers to the base handling and its
                        // return value.
                        CoreApp.showNote(error.getMsg());
                        return super.onBadRequest(error);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        // Uses the same type 0 record as the empty-code case, so both failures
                        // count alike.
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14479).putParam("type" , 0).putParam("from_uid", Configs.GetUserId()));
                    }
                });
    }

    /**
     * check inviter kol is living or not
     *
     * @param context            the context
     * @param referralUploadBean Referral upload bean
     */
    private void checkInviterSession(final Context context, final BodyReferralUploadBean referralUploadBean) {
        // Asks whether the inviter host is live; the answer decides where the user is sent.
        BroadcastSessionManager.getInstance()
                .CheckLivingStatus(referralUploadBean.getHostId())
                .subscribe(new BaseHttpObserver<CheckLivingStatusBean>(){
                    @Override
                    public void onNext(@NonNull CheckLivingStatusBean checkLivingStatusBean) {
                        super.onNext(checkLivingStatusBean);
                        // The Context was captured when the upload started, so by the time both
                        // requests return it may be finishing; if so, nothing is opened.
                        if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
                            return;
                        }
                        LiveBean liveBean = null;
                        // liveBean stays null when no live session comes back, which selects the
                        // offline branches below.
                        if(checkLivingStatusBean.getLive_session() != null) {
                            liveBean = checkLivingStatusBean.getLive_session();
                        }

                        // When isKol is true, the user is always sent somewhere: the live room if
                        // live, else the video page when both video and picture are set, else a
                        // dialog. Otherwise the user is sent only to a live room.
                        if(referralUploadBean.isKol()) {
                            if(liveBean != null) {
                                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14499).putParam("user_id", Configs.GetUserId()).putParam("sid" , liveBean.getSession_id()).putParam("target_id" , liveBean.getHostId()));
                                // The session and host are logged before opening, with "kol" as
                                // the source tag.
                                Navigator.openLive(context, liveBean, "kol", false);
                            } else if(!TextUtils.isEmpty(referralUploadBean.getVideo()) && !TextUtils.isEmpty(referralUploadBean.getPicture())) {
                                KolPlayVideoActiviry.startKolPlayActivity(context, referralUploadBean.getHostId(), referralUploadBean.getPicture(), referralUploadBean.getVideo());
                            } else {
                                KolDialog.showKolDialog(context, referralUploadBean.getHostId(), 1);
                            }
                        } else {
                            if(liveBean != null) {
                                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14499).putParam("user_id", Configs.GetUserId()).putParam("sid", liveBean.getSession_id()).putParam("target_id" , liveBean.getHostId()));
                                // No log and no navigation happen for a non-kol inviter who is
                                // offline.
                                Navigator.openLive(context, liveBean, "referralCode", false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
                            return;
                        }

                    }
                });
    }

    /**
     * upload inviter code
     *
     * @param code the code
     * @return the observable
     */
    public Observable<BodyReferralUploadBean> uploadRefCode(String code){
        // The code and the user id are sent as a string map; the id is turned into text by
        // concatenation.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("uid", Configs.GetUserId() + "");
        // The request runs on the io scheduler, and results arrive on the main thread, so callers'
        // observers can touch views.
        return RetrofitManager.getApiService().uploadRefCode(params)
                .subscribeOn(Schedulers.io())
                .doOnNext(refCodeFeedbackBean -> {
                    // doOnNext runs before the switch to the main thread and before any
                    // subscriber's onNext. Marking the cache verified makes later profile clicks
                    // stop offering the popup.
                    if (checkRefCodeUploadBean != null) {
                        checkRefCodeUploadBean.setVerified(true);
                    }
                    // Clearing the stored code keeps checkNeedShowUplodRefDialog from uploading it
                    // again.
                    ReferrerManager.getInstance().setFirebaseRefcode(null);
                    // Posts true on the default EventBus so other subscribers learn the upload
                    // succeeded.
                    EventBus.getDefault().post(new UploadRefCodeStatusEvent(true));
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
