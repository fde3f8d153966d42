/*
 * Connects OnLineMatchView's annotated fields to the views found by id in a source view, and wires
 * the clickable ones to onViewClick. Each clickable view is also kept in its own field so unbind
 * can detach its listener, while views without clicks are only looked up and cast. A missing view
 * or a view of the wrong type makes the ButterKnife lookup fail with a message naming the field.
 * unbind nulls every field and listener and may run only once per binding.
 */
package fentario.mchatcore.ui.activity.video.onlinematch;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.RadarView;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.loops.R;

public class OnLineMatchView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private OnLineMatchView target;

  /**
   * Each clickable view is held only so unbind can remove its listener.
   */
  private View view7f0907c2;

  private View view7f0907c1;

  private View view7f0903ea;

  private View view7f0906bc;

  private View view7f0906be;

  @UiThread
  public OnLineMatchView_ViewBinding(OnLineMatchView target) {
    // The view is both the object receiving the fields and the root searched for ids.
    this(target, target);
  }

  @UiThread
  public OnLineMatchView_ViewBinding(final OnLineMatchView target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the click method, so a lookup failure shows which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.online_match_start_texture, "field 'hostTexture' and method 'onViewClick'");
    target.hostTexture = Utils.castView(view, R.id.online_match_start_texture, "field 'hostTexture'", TextureView.class);
    view7f0907c2 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession before it
    // forwards to onViewClick. The anonymous listener captures target, so it holds the view until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_match_end_texture, "field 'matchTexture' and method 'onViewClick'");
    target.matchTexture = Utils.castView(view, R.id.online_match_end_texture, "field 'matchTexture'", TextureView.class);
    view7f0907c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in a field here.
    target.discoverAvatar = Utils.findRequiredViewAsType(source, R.id.discover_avatar, "field 'discoverAvatar'", SimpleDraweeView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ConstraintLayout.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'radarView'", RadarView.class);
    view = Utils.findRequiredView(source, R.id.host_avatar, "field 'hostAvatar' and method 'onViewClick'");
    target.hostAvatar = Utils.castView(view, R.id.host_avatar, "field 'hostAvatar'", SimpleDraweeView.class);
    view7f0903ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.hostAvatarBg = Utils.findRequiredViewAsType(source, R.id.host_bg, "field 'hostAvatarBg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.match_avatar, "field 'matchAvatar' and method 'onViewClick'");
    target.matchAvatar = Utils.castView(view, R.id.match_avatar, "field 'matchAvatar'", SimpleDraweeView.class);
    view7f0906bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_next, "field 'matchNext' and method 'onViewClick'");
    target.matchNext = Utils.castView(view, R.id.match_next, "field 'matchNext'", ImageView.class);
    view7f0906be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rematching = Utils.findRequiredViewAsType(source, R.id.rematching_desc, "field 'rematching'", TextView.class);
    target.hostName = Utils.findRequiredViewAsType(source, R.id.start_host_name, "field 'hostName'", SubscriptTextView.class);
    target.matchHostName = Utils.findRequiredViewAsType(source, R.id.end_host_name, "field 'matchHostName'", SubscriptTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineMatchView target = this.target;
    // A second unbind call throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the view's fields no longer point at child views after unbinding.
    target.hostTexture = null;
    target.matchTexture = null;
    target.discoverAvatar = null;
    target.loadingView = null;
    target.radarView = null;
    target.hostAvatar = null;
    target.hostAvatarBg = null;
    target.matchAvatar = null;
    target.matchNext = null;
    target.rematching = null;
    target.hostName = null;
    target.matchHostName = null;

    // Removing the listeners drops the references they hold to target.
    view7f0907c2.setOnClickListener(null);
    view7f0907c2 = null;
    view7f0907c1.setOnClickListener(null);
    view7f0907c1 = null;
    view7f0903ea.setOnClickListener(null);
    view7f0903ea = null;
    view7f0906bc.setOnClickListener(null);
    view7f0906bc = null;
    view7f0906be.setOnClickListener(null);
    view7f0906be = null;
  }
}
