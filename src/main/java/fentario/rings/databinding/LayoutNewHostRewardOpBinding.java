/*
 * Binds the new host reward entrance layout: a FrameLayout root holding a Fresco SimpleDraweeView
 * and a countdown TextView. The opEntranceWrap4 field is the root itself, not a looked-up child.
 * inflate inflates the layout unattached, adds it to the parent on request, and calls bind. bind
 * resolves the two children by id and throws a NullPointerException naming the first one it cannot
 * find.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutNewHostRewardOpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView opEntrance4;

  /**
   * This is the same FrameLayout that getRoot returns; bind fills it by casting the root.
   */
  @NonNull
  public final FrameLayout opEntranceWrap4;

  @NonNull
  public final TextView tvCountDownTimer;

  private LayoutNewHostRewardOpBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView opEntrance4, @NonNull FrameLayout opEntranceWrap4,
      @NonNull TextView tvCountDownTimer) {
    this.rootView = rootView;
    this.opEntrance4 = opEntrance4;
    this.opEntranceWrap4 = opEntranceWrap4;
    this.tvCountDownTimer = tvCountDownTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewHostRewardOpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_new_host_reward_op, parent, false);
    // A null parent combined with attachToParent true fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewHostRewardOpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.op_entrance4;
      SimpleDraweeView opEntrance4 = ViewBindings.findChildViewById(rootView, id);
      if (opEntrance4 == null) {
        break missingId;
      }

      // No lookup happens here, so this step never triggers the failure path. A root of another
      // type throws a ClassCastException at this cast.
      FrameLayout opEntranceWrap4 = (FrameLayout) rootView;

      id = R.id.tv_count_down_timer;
      TextView tvCountDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTimer == null) {
        break missingId;
      }

      // The root is passed both as the getRoot value and as opEntranceWrap4.
      return new LayoutNewHostRewardOpBinding((FrameLayout) rootView, opEntrance4, opEntranceWrap4,
          tvCountDownTimer);
    }
    // Only the two looked-up ids can reach this point: op_entrance4 or tv_count_down_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
