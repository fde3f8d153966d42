/*
 * Binds a voice message item. Its RelativeLayout root holds a failed-send icon, an avatar, a play
 * button, a voice animation, the voiceArea and voiceMsgContent containers, a BallPulseLoadingView,
 * and duration and time text. bind finds nine children in a fixed order. Any missing child stops
 * the lookups and throws a NullPointerException naming that child's resource id. No inflate is
 * offered, so the caller must pass in a root already inflated from the matching layout.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public final class LayoutItemMsgVoiceBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSendFailed;

  @NonNull
  public final SimpleDraweeView ivUserIcon;

  @NonNull
  public final SimpleDraweeView playBtn;

  @NonNull
  public final BallPulseLoadingView sendStatusView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final SimpleDraweeView voiceAnim;

  @NonNull
  public final LinearLayout voiceArea;

  @NonNull
  public final TextView voiceDuration;

  @NonNull
  public final LinearLayout voiceMsgContent;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private LayoutItemMsgVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSendFailed, @NonNull SimpleDraweeView ivUserIcon,
      @NonNull SimpleDraweeView playBtn, @NonNull BallPulseLoadingView sendStatusView,
      @NonNull TextView tvTime, @NonNull SimpleDraweeView voiceAnim,
      @NonNull LinearLayout voiceArea, @NonNull TextView voiceDuration,
      @NonNull LinearLayout voiceMsgContent) {
    this.rootView = rootView;
    this.ivSendFailed = ivSendFailed;
    this.ivUserIcon = ivUserIcon;
    this.playBtn = playBtn;
    this.sendStatusView = sendStatusView;
    this.tvTime = tvTime;
    this.voiceAnim = voiceAnim;
    this.voiceArea = voiceArea;
    this.voiceDuration = voiceDuration;
    this.voiceMsgContent = voiceMsgContent;
  }

  @NonNull
  public static LayoutItemMsgVoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the field order. id is updated before each search so that the error path
      // below can report the child that was not found.
      id = R.id.iv_send_failed;
      ImageView ivSendFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSendFailed == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      SimpleDraweeView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      // findChildViewById is generic, and the cast happens at this assignment. A view with id
      // play_btn that is not a SimpleDraweeView throws ClassCastException here, not the missing-id
      // error.
      id = R.id.play_btn;
      SimpleDraweeView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.send_status_view;
      BallPulseLoadingView sendStatusView = ViewBindings.findChildViewById(rootView, id);
      if (sendStatusView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // voiceAnim is looked up separately from playBtn, even though both are SimpleDraweeView.
      // Each needs its own id in the layout, or the lookup breaks at that id.
      id = R.id.voice_anim;
      SimpleDraweeView voiceAnim = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnim == null) {
        break missingId;
      }

      id = R.id.voice_area;
      LinearLayout voiceArea = ViewBindings.findChildViewById(rootView, id);
      if (voiceArea == null) {
        break missingId;
      }

      id = R.id.voice_duration;
      TextView voiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (voiceDuration == null) {
        break missingId;
      }

      id = R.id.voice_msg_content;
      LinearLayout voiceMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (voiceMsgContent == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all nine lookups succeed.
      return new LayoutItemMsgVoiceBinding((RelativeLayout) rootView, ivSendFailed, ivUserIcon,
          playBtn, sendStatusView, tvTime, voiceAnim, voiceArea, voiceDuration, voiceMsgContent);
    }
    // This line is reached only by a break, with id set to the first of the nine ids that had no
    // matching child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
