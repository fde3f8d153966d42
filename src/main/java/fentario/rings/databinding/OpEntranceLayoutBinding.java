/*
 * Binds the seven entrance views held in a FrameLayout root: two SpecialOperationLayout instances,
 * the nudge button, the image entrance, its two wrappers and the quick level-up view. bind takes a
 * view the caller has already inflated and looks each id up below it in a fixed order. It casts
 * the root to FrameLayout only after every lookup succeeds. The first id it cannot find is named
 * in the exception it throws.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.video.host.quicklevelup.QuickLevelUpView;
import fentario.mchatcore.ui.view.FIFANudgeButton;
import fentario.mchatcore.ui.view.SpecialOperationLayout;
import fentario.rings.R;

public final class OpEntranceLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Has the same type as specialOpLayout, so only the ids audio_op_layout and special_op_layout
   * tell the two apart.
   */
  @NonNull
  public final SpecialOperationLayout audioOpLayout;

  @NonNull
  public final FIFANudgeButton btnFIFANudge;

  /**
   * A Fresco drawee view, so its image is loaded through that library's controller rather than set
   * as a plain drawable.
   */
  @NonNull
  public final SimpleDraweeView opEntrance;

  @NonNull
  public final FrameLayout opEntranceWrap;

  @NonNull
  public final LinearLayout opEntranceWrap2;

  @NonNull
  public final QuickLevelUpView quickLevelUpView;

  @NonNull
  public final SpecialOperationLayout specialOpLayout;

  /**
   * Instances come only from bind, after all seven children have been found, so every field is
   * non-null.
   */
  private OpEntranceLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SpecialOperationLayout audioOpLayout, @NonNull FIFANudgeButton btnFIFANudge,
      @NonNull SimpleDraweeView opEntrance, @NonNull FrameLayout opEntranceWrap,
      @NonNull LinearLayout opEntranceWrap2, @NonNull QuickLevelUpView quickLevelUpView,
      @NonNull SpecialOperationLayout specialOpLayout) {
    this.rootView = rootView;
    this.audioOpLayout = audioOpLayout;
    this.btnFIFANudge = btnFIFANudge;
    this.opEntrance = opEntrance;
    this.opEntranceWrap = opEntranceWrap;
    this.opEntranceWrap2 = opEntranceWrap2;
    this.quickLevelUpView = quickLevelUpView;
    this.specialOpLayout = specialOpLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpEntranceLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the current lookup; if op_entrance_wrap2 is absent, the first four lookups succeed
    // and the message names op_entrance_wrap2.
    missingId: {
      id = R.id.audio_op_layout;
      SpecialOperationLayout audioOpLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioOpLayout == null) {
        break missingId;
      }

      // Unlike the other ids, btnFIFANudge keeps its mixed case, and the lookup must use it
      // exactly as written.
      id = R.id.btnFIFANudge;
      FIFANudgeButton btnFIFANudge = ViewBindings.findChildViewById(rootView, id);
      if (btnFIFANudge == null) {
        break missingId;
      }

      id = R.id.op_entrance;
      SimpleDraweeView opEntrance = ViewBindings.findChildViewById(rootView, id);
      if (opEntrance == null) {
        break missingId;
      }

      id = R.id.op_entrance_wrap;
      FrameLayout opEntranceWrap = ViewBindings.findChildViewById(rootView, id);
      if (opEntranceWrap == null) {
        break missingId;
      }

      id = R.id.op_entrance_wrap2;
      LinearLayout opEntranceWrap2 = ViewBindings.findChildViewById(rootView, id);
      if (opEntranceWrap2 == null) {
        break missingId;
      }

      id = R.id.quick_level_up_view;
      QuickLevelUpView quickLevelUpView = ViewBindings.findChildViewById(rootView, id);
      if (quickLevelUpView == null) {
        break missingId;
      }

      id = R.id.special_op_layout;
      SpecialOperationLayout specialOpLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialOpLayout == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type still fails with a missing-view
      // exception if any child is absent, and with ClassCastException only when all of them are
      // present.
      return new OpEntranceLayoutBinding((FrameLayout) rootView, audioOpLayout, btnFIFANudge,
          opEntrance, opEntranceWrap, opEntranceWrap2, quickLevelUpView, specialOpLayout);
    }
    // getResourceName turns the failing id into its full resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
