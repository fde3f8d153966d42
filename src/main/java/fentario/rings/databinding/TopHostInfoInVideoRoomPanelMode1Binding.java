/*
 * Gives typed access to a video room sub-panel made of a guard avatar image, its container, a
 * border image and a record-time label, under a LinearLayoutCompat root. The static bind looks up
 * the four ids in order below the given view and constructs the holder only when every id is
 * found; the first absent id is reported in a NullPointerException. No inflate method exists here,
 * so the caller supplies the view tree.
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

public final class TopHostInfoInVideoRoomPanelMode1Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SimpleDraweeView hostAvatarGuard;

  /**
   * Kept apart from the two image views so the container can be handled as a single unit while the
   * avatar and border images are set individually.
   */
  @NonNull
  public final FrameLayout hostAvatarGuardContainer;

  @NonNull
  public final SimpleDraweeView hostGuardAvatarBorder;

  @NonNull
  public final TextView recordTime;

  private TopHostInfoInVideoRoomPanelMode1Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull SimpleDraweeView hostAvatarGuard,
      @NonNull FrameLayout hostAvatarGuardContainer,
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
  public static TopHostInfoInVideoRoomPanelMode1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block with id still set to the id that failed, skipping
    // the constructor call.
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

      // The cast makes a LinearLayoutCompat root a precondition; a different root type throws
      // ClassCastException here, after all four children were found.
      return new TopHostInfoInVideoRoomPanelMode1Binding((LinearLayoutCompat) rootView,
          hostAvatarGuard, hostAvatarGuardContainer, hostGuardAvatarBorder, recordTime);
    }
    // Example: if record_time is the only absent id, the three earlier lookups succeed, id holds
    // R.id.record_time and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
