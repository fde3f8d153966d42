/*
 * Wires ReplayPlayActivity's host info, video, seek bar, time labels, cover and message list
 * fields to its layout. Clicks on the follow, stop, play, share and close views all go to the
 * activity's single onViewClick handler. The clicked view is passed through, so onViewClick must
 * tell the buttons apart by the view it receives. The five clickable views are also kept in
 * private fields here because unbind needs them to remove the listeners.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class ReplayPlayActivity_ViewBinding implements Unbinder {
  private ReplayPlayActivity target;

  /**
   * Held only so unbind can detach listeners; the constructor sets each one exactly once.
   */
  private View followView;
  private View stopView;
  private View playView;
  private View shareView;
  private View closeView;

  @UiThread
  public ReplayPlayActivity_ViewBinding(ReplayPlayActivity target) {
    // Searches from the decor view, so setContentView must have run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayPlayActivity_ViewBinding(final ReplayPlayActivity target, View source) {
    this.target = target;

    target.hostAvatar = Utils.findRequiredViewAsType(source, R.id.host_avatar, "field 'hostAvatar'", SimpleDraweeView.class);
    target.hostName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'hostName'", TextView.class);
    // Looks up the view untyped first so the same instance can be cast into followButton and also
    // receive the listener. castView throws if the view is not a TextView.
    View view = Utils.findRequiredView(source, R.id.follow, "field 'followButton' and method 'onViewClick'");
    target.followButton = Utils.castView(view, R.id.follow, "field 'followButton'", TextView.class);
    followView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, which keeps a fast double tap from reaching onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stop, "field 'stopButton' and method 'onViewClick'");
    target.stopButton = Utils.castView(view, R.id.stop, "field 'stopButton'", ImageButton.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'playButton' and method 'onViewClick'");
    target.playButton = Utils.castView(view, R.id.play, "field 'playButton'", ImageButton.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SimpleDraweeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Share and close bind only a listener, so the activity holds no field for them and only
    // shareView and closeView keep them reachable for unbind.
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onViewClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostAvatar = null;
    target.hostName = null;
    target.followButton = null;
    target.videoView = null;
    target.seekBar = null;
    target.currentTime = null;
    target.totalTime = null;
    target.stopButton = null;
    target.playButton = null;
    target.cover = null;
    target.recyclerView = null;

    // Each listener captures the final target, so the listeners are removed here. Otherwise a
    // later click could call onViewClick on an activity whose view fields are already null.
    followView.setOnClickListener(null);
    followView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    playView.setOnClickListener(null);
    playView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
