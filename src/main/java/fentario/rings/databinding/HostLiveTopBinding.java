/*
 * Resolves the close button, the step text and the step tip container inside an already inflated
 * layout rooted at a FrameLayout, and exposes them as final fields. Only bind is offered, so the
 * caller supplies the inflated root.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class HostLiveTopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView goLiveStepText;

  @NonNull
  public final LinearLayout goLiveStepTips;

  private HostLiveTopBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView goLiveStepText, @NonNull LinearLayout goLiveStepTips) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.goLiveStepText = goLiveStepText;
    this.goLiveStepTips = goLiveStepTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostLiveTopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one sets id first, so the first null result breaks out
    // with id pointing at that view. With close_btn present but go_live_step_text absent, the
    // error names go_live_step_text.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.go_live_step_text;
      TextView goLiveStepText = ViewBindings.findChildViewById(rootView, id);
      if (goLiveStepText == null) {
        break missingId;
      }

      id = R.id.go_live_step_tips;
      LinearLayout goLiveStepTips = ViewBindings.findChildViewById(rootView, id);
      if (goLiveStepTips == null) {
        break missingId;
      }

      // The cast happens only after all three children are found, so a root that is not a
      // FrameLayout fails here with ClassCastException rather than with the missing-view error.
      return new HostLiveTopBinding((FrameLayout) rootView, closeBtn, goLiveStepText,
          goLiveStepTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
