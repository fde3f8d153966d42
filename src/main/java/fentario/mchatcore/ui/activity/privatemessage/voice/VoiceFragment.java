/*
 * Runs the hold-to-record voice panel of a private chat. onCreateView inflates the binding and
 * calls init, which creates the presenter and hooks the record button's callbacks to the hint
 * text, timer, level meters and the outer OnVoiceListener. A finished recording becomes a
 * VoiceBean that goes to the presenter for upload. The presenter answers through onVoiceSend,
 * which forwards the bean to the listener, and reads getTargetUser for its logging. The binding
 * lives only between onCreateView and onDestroyView.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.privatemessage.voice.listener.OnRecordListener;
import fentario.mchatcore.ui.activity.privatemessage.voice.listener.OnVoiceListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragVoiceBinding;

public class VoiceFragment extends BaseFragment implements VoiceContract.View {
  private static final String TAG = "VoiceFragment";
  private VoiceContract.Presenter voicePresenter;
  private OnVoiceListener onVoiceListener;
  private FragVoiceBinding binding;
  private UserBean targetUser;

  /**
   * Must run after the binding is inflated, because the presenter is created here and every
   * callback below writes to binding views.
   */
  private void init() {
    voicePresenter = new VoicePresenter(getActivity(), this);
    updateLevel(0);
    // Callbacks from the record button drive the whole gesture: long click stops any playing
    // voice, prepare switches to the slide-to-cancel state, and recording updates the timer. The
    // two cancel callbacks swap the hint text and trash state, while finish, cancel and reset end
    // the gesture.
    binding.recordBtn.setRecordListener(new OnRecordListener() {
      @Override public void onLongClick() {
        if (onVoiceListener != null) onVoiceListener.stopPlayVoice();
      }

      @Override public void onPrepare() {
        MoLog.d(TAG, "[voice] onPrepare......");
        binding.recordBtn.updateRecordUI(true);
        binding.slideTv.setText(R.string.slide_cancel_str);
        if (onVoiceListener != null) onVoiceListener.setRecording(true);
      }

      @Override public void onStart() {
        MoLog.d(TAG, "[voice] onStart......");
      }

      @Override public void onRecording(float time) {
        MoLog.d(TAG, "[voice] onRecording......" + time);
        // isAdded guards against ticks arriving after the fragment is detached. Time 0 is skipped
        // so the timer stays hidden until recording has actually advanced.
        if (isAdded() && time > 0) {
          showTime(true);
          // The cast truncates to whole seconds, so 3.7 displays as 3 seconds.
          binding.voiceTime.setText(TimeUtil.convertSecondsToMS((long) time));
        }
      }

      @Override public void wantToCancel() {
        MoLog.d(TAG, "[voice] wantToCancel......");
        if (onVoiceListener != null) onVoiceListener.onShowTrash(true, false);
        binding.recordBtn.updateRecordUI(true);
        binding.slideTv.setText(R.string.slide_cancel_str);
      }

      // Mirrors wantToCancel but passes true as the second trash flag, calls updateRecordUI with
      // false and shows the release-to-cancel text.
      @Override public void confirmToCancel() {
        if (onVoiceListener != null) onVoiceListener.onShowTrash(true, true);
        binding.recordBtn.updateRecordUI(false);
        binding.slideTv.setText(Util.getText(R.string.release_cancel_str));
      }

      @Override public void onFinish(float time, String filePath) {
        MoLog.w(TAG, "[voice] onFinish record:" + time + "\t" + filePath);
        VoiceBean voiceBean = new VoiceBean();
        voiceBean.setDuration(time);
        voiceBean.setPath(filePath);
        // Upload and send happen asynchronously in the presenter; the UI reset comes separately
        // through onReset.
        voicePresenter.recordVoiceFinish(voiceBean);
      }

      @Override public void onCancel() {
        MoLog.d(TAG, "[voice] onCancel......");
        // Only records a statistics event; the UI is restored by onReset.
        voicePresenter.cancelRecord();
      }

      @Override public void onReset() {
        MoLog.w(TAG, "[voice] onReset......");
        resetVoiceUI();
      }

      @Override public void onTooshort() {
        CoreApp.showNote(Util.getText(R.string.voice_too_short_tips));
      }
    });
    binding.recordBtn.setVoiceChangeListener(levelDB -> updateLevel(levelDB));
  }

  /**
   * Returns the panel to its idle look: hold-to-speak text, timer and cancel text hidden, meters
   * at zero and the trash hidden. Unlike the callbacks above, it calls onVoiceListener without a
   * null check, so a listener has to be set before recording.
   */
  private void resetVoiceUI() {
    if (binding.slideTv == null) return;
    showSlide(true);
    binding.slideTv.setText(R.string.hold_speak_str);
    showTime(false);
    showCancel(false);
    updateLevel(0);
    binding.recordBtn.updateRecordUI(false);
    onVoiceListener.onShowTrash(false, false);
    onVoiceListener.setRecording(false);
  }

  private void showCancel(boolean toBoolean) {
    binding.cancelTv.setVisibility(toBoolean ? View.VISIBLE : View.GONE);
  }

  private void showSlide(boolean toBoolean) {
    binding.slideTv.setVisibility(toBoolean ? View.VISIBLE : View.GONE);
  }

  private void showTime(boolean toBoolean) {
    binding.voiceTime.setVisibility(toBoolean ? View.VISIBLE : View.GONE);
  }

  /**
   * Both meters receive the same level; the left one is called with an extra false argument.
   */
  private void updateLevel(int levelDB) {
    if (binding.leftRecordLevelView == null || binding.rightRecordLevelView == null) return;
    binding.leftRecordLevelView.updateLevel(levelDB, false);
    binding.rightRecordLevelView.updateLevel(levelDB);
  }

  @Override public UserBean getTargetUser() {
    return targetUser;
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = FragVoiceBinding.inflate(inflater, container, false);
    init();
    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  /**
   * Called by the presenter after a successful upload, when the bean already carries the remote
   * URL and the renamed local path.
   */
  @Override public void onVoiceSend(VoiceBean voiceBean) {
    if (onVoiceListener != null) onVoiceListener.onSend(voiceBean);
  }

  public void setOnVoiceListener(OnVoiceListener voiceListener) {
    onVoiceListener = voiceListener;
  }

  public void setTargetUser(UserBean userBean) {
    targetUser = userBean;
  }
}
