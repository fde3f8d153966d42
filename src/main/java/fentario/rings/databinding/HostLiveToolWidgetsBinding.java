/*
 * Wraps an already inflated toolbar layout whose root is a LinearLayout. It resolves the five
 * image buttons once, so callers reach them as typed final fields instead of repeated lookups.
 * There is no inflate method, so the caller must pass a view it inflated itself to bind. bind
 * either returns a complete binding or throws.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class HostLiveToolWidgetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView beautyBtn;

  @NonNull
  public final ImageView cameraBtn;

  @NonNull
  public final ImageView flashBtn;

  /**
   * Refers to the same LinearLayout as rootView; bind fills it by casting the root rather than by
   * a child lookup.
   */
  @NonNull
  public final LinearLayout hostBottomActionOpen;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final ImageView switchBtn;

  private HostLiveToolWidgetsBinding(@NonNull LinearLayout rootView, @NonNull ImageView beautyBtn,
      @NonNull ImageView cameraBtn, @NonNull ImageView flashBtn,
      @NonNull LinearLayout hostBottomActionOpen, @NonNull ImageView shareBtn,
      @NonNull ImageView switchBtn) {
    this.rootView = rootView;
    this.beautyBtn = beautyBtn;
    this.cameraBtn = cameraBtn;
    this.flashBtn = flashBtn;
    this.hostBottomActionOpen = hostBottomActionOpen;
    this.shareBtn = shareBtn;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostLiveToolWidgetsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id naming the first missing view. For example, if beauty_btn is found but camera_btn
    // is not, the exception text ends with the resource name of camera_btn.
    missingId: {
      id = R.id.beauty_btn;
      ImageView beautyBtn = ViewBindings.findChildViewById(rootView, id);
      if (beautyBtn == null) {
        break missingId;
      }

      id = R.id.camera_btn;
      ImageView cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.flash_btn;
      ImageView flashBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this check runs only after
      // the first three lookups succeed.
      LinearLayout hostBottomActionOpen = (LinearLayout) rootView;

      id = R.id.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      ImageView switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      return new HostLiveToolWidgetsBinding((LinearLayout) rootView, beautyBtn, cameraBtn, flashBtn,
          hostBottomActionOpen, shareBtn, switchBtn);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
