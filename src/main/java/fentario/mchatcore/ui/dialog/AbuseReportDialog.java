/*
 * Lets the user pick an abuse reason from remotely configured choices and submits a report for it.
 * report reads the reason texts for the current room type and shows a single-choice dialog. On
 * submit it maps the chosen text back to a reason id and sends the ReportModel fields through
 * ProfileDataManager. A successful report shows a note and, in a ladies room, also logs a
 * statistics event.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class AbuseReportDialog {
    /**
     * Created lazily on the first getInstance call.
     */
    private static AbuseReportDialog _instance;

    private AbuseReportDialog() {
    }

    public static AbuseReportDialog getInstance() {
        if (_instance == null) _instance = new AbuseReportDialog();
        return _instance;
    }

    /**
     * Returns true as soon as the dialog is shown, before any choice is made. Returns false when
     * nothing is shown: the context is null or finishing, or no reasons are configured. The
     * context must be an Activity because it is cast. hostId and uid feed only the statistics
     * event; the reported user comes from reportModel.
     */
    public boolean report(Context context, int hostId, int uid, ReportModel reportModel) {
        if (context == null || ((Activity) context).isFinishing())
            return false;

        // Read once here and captured by the callbacks, so both the reason lookup and the log use
        // the room type from the moment the dialog opened.
        boolean isLadiesRoom = LiveStateManager.getInstance().isCurrentLadiesRoom();

        String[] reasons = FireBaseConfigs.getInstance().getSystemConfigs() != null
                && FireBaseConfigs.getInstance().getSystemConfigs().getSettings_abuse() != null ?
                FireBaseConfigs.getInstance().getSystemConfigs().getSettings_abuse().getReasons(isLadiesRoom)
                : null;

        if (reasons == null || reasons.length == 0) {
            return false;
        }

        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog();
        singleChoiceDialog.show(new SingleChoiceDialog.ISingleChoiceDialogListener() {
            @Override
            public void onSubmit(String choice) {
                // Maps the chosen text back to its id. Missing config gives -1, and any negative
                // id skips the report without showing anything to the user.
                int tempReasonId = FireBaseConfigs.getInstance().getSystemConfigs() != null
                        && FireBaseConfigs.getInstance().getSystemConfigs().getSettings_abuse() != null ?
                        FireBaseConfigs.getInstance().getSystemConfigs().getSettings_abuse().getReasonIdByReason(choice, isLadiesRoom)
                        : -1;

                if (tempReasonId >= 0)
                    ProfileDataManager.getInstance().report(reportModel.getUid(), tempReasonId,
                            reportModel.getDetail(), reportModel.getLocation(),
                            reportModel.getTitle(), reportModel.getSessionId(), reportModel.getMsgId()).subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            super.onNext(responseBody);
                            CoreApp.showNote(Util.getText(R.string.report_user_success));
                            if (isLadiesRoom) {
                                // Records the host, the current user, the reported user and the
                                // reason id.
                                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14525)
                                        .putParam("host_id", hostId)
                                        .putParam("uid", Configs.GetUserId())
                                        .putParam("target_id", uid)
                                        .putParam("type", tempReasonId)
                                );
                            }
                        }

                        @Override
                        public void onFailure(int status) {
                            super.onFailure(status);
                        }
                    });
            }

            @Override
            public void onCancel() {

            }
        }, context, Util.getText(R.string.report_for),
                reasons, 0,
                Util.getText(R.string.submit), Util.getText(R.string.cancel));



        return true;
    }

    /**
     * Where a report comes from. Each constant carries a text value that can differ from its name;
     * for example, topfans carries "top fan".
     */
    public enum Location {
        host("host"),
        chat("chat"),
        topfans("top fan"),
        viewer_list("viewer list"),
        blocked_user_list("blocked_user_list"),
        guest("guest"),
        game("game");

        Location(String msg) {
            value = msg;
        }

        public String value;
    }
}
