/*
 * Mediates between the voice view and VoiceManager. A finished recording is uploaded, its local
 * file is renamed to match the returned URL, and the view is told to send it. Cancels and upload
 * failures are logged as statistics events keyed by the target user's id.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice;

import android.app.Activity;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UploadFileBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class VoicePresenter implements VoiceContract.Presenter {
  private static final String TAG = "VoicePresenter";
  private VoiceContract.View view;
  private Activity activity;
  private VoiceManager voiceManager;

  public VoicePresenter(Activity activity, VoiceContract.View view) {
    this.activity = activity;
    this.view = view;
    this.voiceManager = VoiceManager.getInstance();
  }

  /**
   * Renaming to getVoicePath(url) puts the recorded file exactly where downloadSound would save
   * that URL. This must happen before the view sends the bean, because the bean's path is updated
   * here.
   */
  private void handleVoiceResponse(UploadFileBean uploadFileBean, VoiceBean voiceBean) {
    voiceBean.setSoundUrl(uploadFileBean.getUrl());
    String rename = VoiceManager.getVoicePath(uploadFileBean.getUrl());
    VoiceManager.renameVoice(voiceBean.getPath(), rename);
    voiceBean.setPath(rename);
  }

  /**
   * Logs event 14351. The flag is 2 for a cancelled recording and 3 for a failed upload.
   */
  private void di4VoiceSend(int hostId, int flag) {
    StatisticsFactory.getLoginStatIns().addLogObject(
        new LogObject(14351).putParam("host_id", hostId).putParam("flag", flag));
  }

  @Override public void cancelRecord() {
    UserBean user = view.getTargetUser();
    if (user != null) di4VoiceSend(user.getId(), 2);
  }

  @Override public void recordVoiceFinish(VoiceBean voiceBean) {
    // A null bean or null path is dropped silently, with no feedback and no statistics event.
    if (voiceBean != null && voiceBean.getPath() != null) {
      voiceManager.uploadSound(voiceBean.getPath()).subscribe(new BaseHttpObserver<UploadFileBean>() {
        @Override
        public void onFailure(int code) {
          MoLog.e(TAG, "onFailure....." + code);
          CoreApp.showNote(Util.getText(R.string.failed_hint));
          UserBean user = view.getTargetUser();
          if (user != null) di4VoiceSend(user.getId(), 3);
        }

        @Override
        public void onNext(UploadFileBean fileBean) {
          handleVoiceResponse(fileBean, voiceBean);
          view.onVoiceSend(voiceBean);
        }
      });
    }
  }
}
