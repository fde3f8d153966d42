/*
 * Binds the views of the frag_voice layout: a ConstraintLayout root with an AudioButton, two
 * RecordLevelView instances, an inner ConstraintLayout and three TextViews. inflate inflates the
 * layout and forwards its root to bind. bind finds seven ids in order and returns a binding
 * holding all of them, or throws naming the first id not found.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.activity.privatemessage.voice.AudioButton;
import fentario.mchatcore.ui.activity.privatemessage.voice.RecordLevelView;
import fentario.rings.R;

public final class FragVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final RecordLevelView leftRecordLevelView;

  @NonNull
  public final AudioButton recordBtn;

  /**
   * An inner ConstraintLayout found by id record_layout, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout recordLayout;

  @NonNull
  public final RecordLevelView rightRecordLevelView;

  @NonNull
  public final TextView slideTv;

  @NonNull
  public final TextView voiceTime;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private FragVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull RecordLevelView leftRecordLevelView, @NonNull AudioButton recordBtn,
      @NonNull ConstraintLayout recordLayout, @NonNull RecordLevelView rightRecordLevelView,
      @NonNull TextView slideTv, @NonNull TextView voiceTime) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.leftRecordLevelView = leftRecordLevelView;
    this.recordBtn = recordBtn;
    this.recordLayout = recordLayout;
    this.rightRecordLevelView = rightRecordLevelView;
    this.slideTv = slideTv;
    this.voiceTime = voiceTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the layout root. parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.frag_voice, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragVoiceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the exception can name the one that failed.
    int id;
    // Labelled block: a failed lookup breaks out to the exception; success leaves through the
    // return.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.left_record_level_view;
      // If the view under this id is not a RecordLevelView, the assignment throws
      // ClassCastException rather than taking the missing-id path.
      RecordLevelView leftRecordLevelView = ViewBindings.findChildViewById(rootView, id);
      if (leftRecordLevelView == null) {
        break missingId;
      }

      id = R.id.record_btn;
      AudioButton recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.record_layout;
      ConstraintLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.right_record_level_view;
      RecordLevelView rightRecordLevelView = ViewBindings.findChildViewById(rootView, id);
      if (rightRecordLevelView == null) {
        break missingId;
      }

      id = R.id.slide_tv;
      TextView slideTv = ViewBindings.findChildViewById(rootView, id);
      if (slideTv == null) {
        break missingId;
      }

      id = R.id.voice_time;
      TextView voiceTime = ViewBindings.findChildViewById(rootView, id);
      if (voiceTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragVoiceBinding((ConstraintLayout) rootView, cancelTv, leftRecordLevelView,
          recordBtn, recordLayout, rightRecordLevelView, slideTv, voiceTime);
    }
    // Example: if cancel_tv is absent, the first check breaks out at once with id equal to
    // R.id.cancel_tv, and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
