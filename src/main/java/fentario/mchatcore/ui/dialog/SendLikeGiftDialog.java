/*
 * Bottom sheet that offers to send a quick like gift to the host of a live session passed in the
 * arguments. show() stores the LiveBean under "LIVE_BEAN", and onCreateDialog reads it before
 * onCreateView calls initView. initView fills in the avatar and greeting and wires the send
 * button. Sending posts a gift message: success dismisses the sheet and logs, known error codes
 * show notes or open top-up, and failures are logged. An EventBus subscription dismisses the sheet
 * when the watched live session ends.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.SendGiftBean;
import fentario.mchatcore.net.websocket.event.CheckedBlockedEvent;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.ladies.LadiesLiveManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutSendGiftHintBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendLikeGiftDialog extends BaseBottomDialogFragment {

  private LayoutSendGiftHintBinding binding;
  /**
   * Set in onCreateDialog from the arguments; read by initView and by the send callbacks.
   */
  private LiveBean liveBean;

  private void initView() {
    // Skips setup when the fragment is not attached to an activity.
    if (!isAdded()) {
      return;
    }
    FrescoProxy.displayImage(binding.imgHead, liveBean.getUser().getProfile_url());
    binding.tvUserName.setText(Util.getText(R.string.send_a_like_hi, liveBean.getUser().getNameToDisplay()));

    binding.tvSendNow.setOnClickListener(v -> {
      // A fresh random id for each tap, so repeated taps send distinct messages.
      String messageId = UUID.randomUUID().toString();
      // The gift id comes from LadiesLiveManager, and the target is the live session's user id and
      // session id, stamped with the current time.
      ChatMessageManager.getInstance().sendGiftMessage(
              LadiesLiveManager.getsInstance().getQuickSendLikeGiftId(),
              messageId,
              liveBean.getUser().getId(),
              liveBean.getSession_id(),
              System.currentTimeMillis(),
              1)
              .subscribe(new BaseHttpObserver<SendGiftBean>() {
                @Override
                public void onNext(SendGiftBean bean) {
                  super.onNext(bean);
                  // The reply can arrive after the sheet is gone, so dismissal is guarded; the log
                  // below is written either way.
                  if (isAdded()) {
                    dismissAllowingStateLoss();
                  }
                  // Event 14519 with type 1 marks a successful send; onFailure writes type 0 with
                  // the same fields.
                  StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14519)
                          .putParam("uid", Configs.GetUserId())
                          .putParam("host_id", liveBean.getHostId())
                          .putParam("sid",liveBean.getSession_id())
                          .putParam("type", 1));            }
                @Override
                public boolean onBadRequest(ErrorBean bean) {
                  // When detached, returns true at once without showing notes or calling super.
                  if (!isAdded()){
                    return true;
                  }
                  if (null != bean) {
                    // If the host has blocked the user, shows a note and posts CheckedBlockedEvent
                    // for other subscribers. Low balance opens the top-up screen, and the
                    // send-limit code shows the server's message. Other codes go straight to
                    // super.
                    if (bean.getCode() == ErrorBean.CODE_SILENCED_BY_HOST) {
                      CoreApp.showNote(Util.getText(R.string.you_are_blocked));
                      EventBus.getDefault().post(new CheckedBlockedEvent());
                    } else if (bean.getCode() == ErrorBean.CODE_INSUFFICIENT_BALANCE) {
                      CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));
                      TopUpCoinsActivity.startTopupActivity(getActivity(), 14);
                    } else if (bean.getCode() == ErrorBean.CODE_GFIT_SEND_MAX) {
                      CoreApp.showNote(bean.getMsg());
                    }
                  }
                  return super.onBadRequest(bean);
                }

                @Override
                public void onFailure(int type) {
                  super.onFailure(type);
                  StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14519)
                          .putParam("uid", Configs.GetUserId())
                          .putParam("host_id", liveBean.getHostId())
                          .putParam("sid",liveBean.getSession_id())
                          .putParam("type", 0));
                }
              });
    });
  }

  /**
   * Passes the bean through the arguments bundle as a Serializable so it survives recreation; the
   * add is committed allowing state loss.
   */
  public static DialogFragment show(FragmentManager fragmentManager, LiveBean liveBean) {
    DialogFragment dialogFragment = new SendLikeGiftDialog();
    Bundle bundle = new Bundle();
    bundle.putSerializable("LIVE_BEAN", liveBean);
    dialogFragment.setArguments(bundle);
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(dialogFragment, "SendLikeGiftDialog");
    ft.commitAllowingStateLoss();
    return dialogFragment;
  }

  @Override
  protected int getHeight() {
    return Util.getPxFromDp(100);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The framework builds the dialog before inflating the view, so liveBean is already set when
    // onCreateView runs initView.
    liveBean = (LiveBean) getArguments().getSerializable("LIVE_BEAN");
    if (liveBean == null) {
      dismissAllowingStateLoss();
    }
    return super.onCreateDialog(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    binding = LayoutSendGiftHintBinding.inflate(inflater, container, false);
    // Registered here and unregistered in onDestroyView, keeping one registration for each view
    // lifetime.
    EventBus.getDefault().register(this);
    initView();
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    binding = null;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent event) {
    if (isAdded()){
      dismissAllowingStateLoss();
    }
  }

}
