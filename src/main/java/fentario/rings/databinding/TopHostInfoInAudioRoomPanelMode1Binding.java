/*
 * Binds a LinearLayoutCompat panel holding two SimpleDraweeViews, a FrameLayout container and a
 * TextView. This class is bound from inside TopHostInfoInAudioRoomBinding.bind on its
 * live_room_panel_mode_1 child. bind takes a view that is already inflated, finds the four
 * children by ID in a fixed order, and only then casts the root. If a child is missing, the
 * NullPointerException names that child and also ends the outer bind.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class TopHostInfoInAudioRoomPanelMode1Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Looked up first, so it is the one reported when several children are missing.
   */
  @NonNull
  public final SimpleDraweeView hostAvatarGuard;

  /**
   * Found by its own ID like the other children; nothing here ties it to the two image fields.
   */
  @NonNull
  public final FrameLayout hostAvatarGuardContainer;

  @NonNull
  public final SimpleDraweeView hostGuardAvatarBorder;

  /**
   * Checked last, so it is reported only when the three earlier lookups succeed.
   */
  @NonNull
  public final TextView recordTime;

  private TopHostInfoInAudioRoomPanelMode1Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull SimpleDraweeView hostAvatarGuard, @NonNull FrameLayout hostAvatarGuardContainer,
      @NonNull SimpleDraweeView hostGuardAvatarBorder, @NonNull TextView recordTime) {
    this.rootView = rootView;
    this.hostAvatarGuard = hostAvatarGuard;
    this.hostAvatarGuardContainer = hostAvatarGuardContainer;
    this.hostGuardAvatarBorder = hostGuardAvatarBorder;
    this.recordTime = recordTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TopHostInfoInAudioRoomPanelMode1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.host_avatar_guard;
      SimpleDraweeView hostAvatarGuard = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatarGuard == null) {
        break missingId;
      }

      id = R.id.host_avatar_guard_container;
      FrameLayout hostAvatarGuardContainer = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatarGuardContainer == null) {
        break missingId;
      }

      id = R.id.host_guard_avatar_border;
      SimpleDraweeView hostGuardAvatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (hostGuardAvatarBorder == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails only here, after every child is found, so
      // missing IDs are reported first.
      return new TopHostInfoInAudioRoomPanelMode1Binding((LinearLayoutCompat) rootView,
          hostAvatarGuard, hostAvatarGuardContainer, hostGuardAvatarBorder, recordTime);
    }
    // id holds the ID that failed, and getResourceName renders it in package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
