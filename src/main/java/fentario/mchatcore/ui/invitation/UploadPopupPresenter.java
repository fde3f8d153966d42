/*
 * Uploads a referral code typed into the upload popup and reports the outcome to the popup's view.
 * It reuses InvitaionManager.uploadRefCode for the request and its side effects. When the response
 * names a host, it checks whether that host is live before telling the view of success and sending
 * the user to a live room, a video page or a dialog. A failure writes a type 0 record and calls
 * uploadCodeFailed, and a bad request also shows the server's message.
 */
package fentario.mchatcore.ui.invitation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodyReferralUploadBean;
import fentario.mchatcore.net.retrofit.entities.CheckLivingStatusBean;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.replay.player.KolPlayVideoActiviry;
import fentario.mchatcore.ui.activity.video.common.view.KolDialog;
import fentario.mchatcore.util.Navigator;

/**
 * The type Upload popup presenter.
 */
public class UploadPopupPresenter implements UploadContract$Presenter {

    /**
     * Used to open the follow-up screen; it is checked for null and for a finishing Activity
     * first.
     */
    private Context context;
    /**
     * Receives the success or failure call; the presenter holds it with a strong reference.
     */
    private UploadContract$View view;

    /**
     * Instantiates a new Upload popup presenter.
     *
     * @param context the context
     * @param view    the view
     */
    public UploadPopupPresenter(Context context, UploadContract$View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void uploadCode(String code) {
        // Empty input logs a failed upload and returns without calling the view, so the popup gets
        // neither a success nor a failure call.
        if (TextUtils.isEmpty(code)) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14479).putParam("type", 0).putParam("from_uid", Configs.GetUserId()));
            return;
        }
        // The shared request also clears the stored code and posts the status event before this
        // onNext runs.
        InvitaionManager.getsInstance()
                .uploadRefCode(code).subscribe(new BaseHttpObserver<BodyReferralUploadBean>() {
            @Override
            public void onNext(BodyReferralUploadBean data) {
                super.onNext(data);
                // With a host id, success is reported only after the live check answers; without
                // one, the view is told right away.
                if (data.getHostId() > 0) {
                    checkInviterSession(data);
                } else {
                    view.uploadCodeSuccess();
                }
                // The success record is written at once, before the live check finishes.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14479)
                        .putParam("type", 1).putParam("from_uid", Configs.GetUserId()));
            }

            @Override
            public boolean onBadRequest(ErrorBean error) {
                // Only the message is shown here; this method does not notify the view itself.
                CoreApp.showNote(error.getMsg());
                return super.onBadRequest(error);
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14479).putParam("type" , 0).putParam("from_uid", Configs.GetUserId()));
                // This is the only path that tells the view about a failure.
                view.uploadCodeFailed();
            }
        });
    }

    /**
     * Same routing as InvitaionManager's live check, but it also reports success to the view.
     */
    private void checkInviterSession(final BodyReferralUploadBean referralUploadBean) {
        BroadcastSessionManager.getInstance()
                .CheckLivingStatus(referralUploadBean.getHostId())
                .subscribe(new BaseHttpObserver<CheckLivingStatusBean>(){
                    @Override
                    public void onNext(@NonNull CheckLivingStatusBean checkLivingStatusBean) {
                        super.onNext(checkLivingStatusBean);

                        // The code upload has already succeeded, so the view is told of success
                        // before the context check and whether or not navigation follows.
                        view.uploadCodeSuccess();
                        // The answer arrives asynchronously, possibly after the popup's Activity
                        // has begun finishing; in that case nothing is opened.
                        if (context == null || view == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
                            return;
                        }
                        LiveBean liveBean = null;
                        if(checkLivingStatusBean.getLive_session() != null) {
                            liveBean = checkLivingStatusBean.getLive_session();
                        }

                        // When isKol is true: live room if live, else the video page when both
                        // video and picture are set, else a dialog. Otherwise the user is sent
                        // only to a live room.
                        if(referralUploadBean.isKol()) {
                            if(liveBean != null) {
                                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14499).putParam("user_id", Configs.GetUserId()).putParam("sid" , liveBean.getSession_id()).putParam("target_id" , liveBean.getHostId()));
                                // Passes "kol" as the source tag; the other branch passes
                                // "referralCode".
                                Navigator.openLive(context, liveBean, "kol", false);
                            } else if(!TextUtils.isEmpty(referralUploadBean.getVideo()) && !TextUtils.isEmpty(referralUploadBean.getPicture())) {
                                KolPlayVideoActiviry.startKolPlayActivity(context, referralUploadBean.getHostId(), referralUploadBean.getPicture(), referralUploadBean.getVideo());
                            } else {
                                KolDialog.showKolDialog(context, referralUploadBean.getHostId(), 1);
                            }
                        } else {
                            if(liveBean != null) {
                                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14499).putParam("user_id", Configs.GetUserId()).putParam("sid" , liveBean.getSession_id()).putParam("target_id" , liveBean.getHostId()));
                                Navigator.openLive(context, liveBean, "referralCode", false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);

                        // Even when the live check fails, the view gets success, because the
                        // upload itself went through; no navigation follows.
                        view.uploadCodeSuccess();
                        if (context == null || view == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
                            return;
                        }

                    }
                });
    }
}
