/*
 * Binds a voice private message and shows its playback state. bindData picks the side and bubble
 * from the receiver id, sets the send-status indicators and the time, and then shows either the
 * full clip length or the countdown. Last it calls handlePlayUI, which picks the play-button and
 * waveform images from the bean's play and download flags. handlePlayUI also routes taps on the
 * voice area to onPlayChange. The icons are set only during binding, so they change only when the
 * row is bound again with updated flags.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.VoiceMessage;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutItemMsgVoiceBinding;

public class VoiceMsgHolder extends BaseMsgViewHolder {
  private LayoutItemMsgVoiceBinding binding;

  public VoiceMsgHolder(Context context, ViewGroup container) {
    super(context, container, R.layout.layout_item_msg_voice);
    binding = LayoutItemMsgVoiceBinding.bind(baseBinding.llBaseMsgContent.getChildAt(0));
  }

  /**
   * Icon choice: when not playing, both sides get the play button and the still waveform. When
   * playing, an incoming clip that is not yet downloaded gets the loading icon with a still
   * waveform. Every other playing clip gets the stop button and other_sound, because a sent clip
   * is never checked for download.
   */
  private void handlePlayUI(PrivateMessageBean bean, boolean isImcoming) {
    if (!bean.isPlay()) {
      if (isImcoming) {
        FrescoProxy.autoPlayImageRes(binding.playBtn, R.drawable.ic_voice_play_general);
        FrescoProxy.autoPlayImageRes(binding.voiceAnim, R.drawable.other_sound_stop);
      } else {
        FrescoProxy.autoPlayImageRes(binding.playBtn, R.drawable.ic_voice_play_general);
        FrescoProxy.autoPlayImageRes(binding.voiceAnim, R.drawable.other_sound_stop);
      }
    } else {
      if (isImcoming) {
        if (bean.isDownloaded()) {
          FrescoProxy.autoPlayImageRes(binding.playBtn, R.drawable.ic_voice_stop_general);
          FrescoProxy.autoPlayImageRes(binding.voiceAnim, R.drawable.other_sound);
        } else {
          FrescoProxy.autoPlayImageRes(binding.playBtn, R.drawable.ic_voice_loading_other);
          FrescoProxy.autoPlayImageRes(binding.voiceAnim, R.drawable.other_sound_stop);
        }
      } else {
        FrescoProxy.autoPlayImageRes(binding.playBtn, R.drawable.ic_voice_stop_general);
        FrescoProxy.autoPlayImageRes(binding.voiceAnim, R.drawable.other_sound);
      }
    }
    // The tap handler is replaced on each bind and only reports the bean; it does not change any
    // icon itself.
    binding.voiceArea.setOnClickListener(v -> {
      onItemClickListener.onPlayChange(bean);
    });
  }

  @Override public void bindData(PrivateMessageBean bean) {
    // Computed once and reused by handlePlayUI, where direction decides whether the download state
    // matters.
    boolean isIncoming = bean.getReceiverId() == UserManager.getInstance().uid();
    if (isIncoming) {
      rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      // Received clips show the target user's profile image; sent ones show the user's own avatar.
      FrescoProxy.displayImage(binding.ivUserIcon, targetUserbean.getProfile_url());
      binding.ivUserIcon.setOnClickListener(v -> {
        if (onUserIconClickListener != null) {
          onUserIconClickListener.onUserIconClickListener(targetUserbean);
        }
      });
      // The bubble background is chosen per side on each bind so a recycled row does not keep the
      // other side's background.
      binding.voiceMsgContent.setBackgroundResource(R.drawable.private_msg_others_no_padding);
    } else {
      binding.ivUserIcon.setOnClickListener(v -> {
        if (onUserIconClickListener != null) {
          onUserIconClickListener.onSelfIconClickListener();
        }
      });
      rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      FrescoProxy.displayImage(binding.ivUserIcon, UserManager.getInstance().avatar());
      binding.voiceMsgContent.setBackgroundResource(R.drawable.private_msg_myself_no_padding);
    }
    // status 3 and 7 mean the send failed and can be retried
    if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SENDDING) {
      binding.sendStatusView.setVisibility(View.VISIBLE);
      binding.ivSendFailed.setVisibility(View.GONE);
    } else if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED
        || bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
      binding.sendStatusView.setVisibility(View.GONE);
      binding.ivSendFailed.setVisibility(View.VISIBLE);
      // The status is re-read at click time; if it has changed since binding, the tap goes to
      // onClick instead of resend.
      binding.ivSendFailed.setOnClickListener(view -> {
        if (bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_SEND_FAILED
            || bean.getLocalMsgStatus() == PrivateMessageBean.MSG_STATUS_BLOCKED) {
          onItemClickListener.resend(bean);
        } else {
          onItemClickListener.onClick(view);
        }
      });
    } else {
      binding.sendStatusView.setVisibility(View.GONE);
      binding.ivSendFailed.setVisibility(View.GONE);
    }
    // The voice area stays left-to-right even when the row is mirrored for a sent message.
    binding.voiceArea.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    binding.tvTime.setText(Util.formatTimeForPrivateMsg(context, bean.getTimestamp()));
    // When not playing, the duration shown is the clip's full length; if the bean has no voice
    // message, the duration text is left as it was.
    if (!bean.isPlay()) {
      VoiceMessage voiceMessage = bean.getVoiceMessage();
      if (voiceMessage != null) {
        String seconds = TimeUtil.convertSecondsToMS2(voiceMessage.getVoiceLength());
        binding.voiceDuration.setText(seconds);
      }
    } else {
      // During playback the bean's countdown value replaces the full length.
      binding.voiceDuration.setText(TimeUtil.convertSecondsToMS2(bean.getCountDown()));
    }
    // Runs after the duration is set and uses the same isPlay flag, so the text and icons describe
    // the same playback state.
    handlePlayUI(bean, isIncoming);
  }
}
