/*
 * Binds the views of an OfficialLiveHeaderView's layout to its fields and sends clicks on eight of
 * them to the view's onViewClick. The constructor looks up each view by resource id under the
 * source root and fails if a view is absent or of the wrong type. For each clickable view it also
 * keeps its own reference, so that unbind can detach the listener after the target's fields are
 * cleared. unbind clears every field and listener and may be called only once per binding.
 */
package fentario.mchatcore.ui.widget.OfficialLive;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.rings.loops.R;

/**
 * ButterKnife finds this class for OfficialLiveHeaderView and calls the two-argument constructor.
 * The returned Unbinder is what a caller keeps in order to release the bindings.
 */
public class OfficialLiveHeaderView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as already cleared.
   */
  private OfficialLiveHeaderView target;

  /**
   * These hold the same View objects that are stored in the target's fields. They are kept here
   * because unbind nulls the target's fields before it removes the listeners.
   */
  private View officialAvatarClickView;
  private View officialFollowClickView;
  private View officialWatchingClickView;
  private View hostAvatarClickView;
  private View hostMuteClickView;
  private View hostFollowClickView;
  private View diamondClickView;
  private View gameDiamondClickView;

  @UiThread
  public OfficialLiveHeaderView_ViewBinding(OfficialLiveHeaderView target) {
    // Uses the header view itself as the search root, so every id must exist inside its own
    // inflated hierarchy.
    this(target, target);
  }

  @UiThread
  public OfficialLiveHeaderView_ViewBinding(final OfficialLiveHeaderView target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable lookup, so the same instance can be cast,
    // stored and given a listener.
    View view;
    target.officialHeader = Utils.findRequiredViewAsType(source, R.id.official_header, "field 'officialHeader'", HorizontalScrollView.class);
    target.officialAvatarbg = Utils.findRequiredViewAsType(source, R.id.official_avatar_bg, "field 'officialAvatarbg'", SimpleDraweeView.class);
    // The view is fetched uncast first, because the same reference is needed for the field, the
    // click-view slot and the listener. The description string names both the field and the
    // method, for the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.official_avatar, "field 'officialAvatar' and method 'onViewClick'");
    target.officialAvatar = Utils.castView(view, R.id.official_avatar, "field 'officialAvatar'", SimpleDraweeView.class);
    officialAvatarClickView = view;
    // All eight listeners call the same onViewClick with the clicked view. The target must
    // therefore tell them apart by the view's id. The debouncing base class drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.officialHostTitle = Utils.findRequiredViewAsType(source, R.id.official_host_title, "field 'officialHostTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.official_follow_btn, "field 'officialFollowBtn' and method 'onViewClick'");
    target.officialFollowBtn = Utils.castView(view, R.id.official_follow_btn, "field 'officialFollowBtn'", TextView.class);
    officialFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_watching, "field 'officialWatchingCount' and method 'onViewClick'");
    target.officialWatchingCount = Utils.castView(view, R.id.ic_watching, "field 'officialWatchingCount'", TextView.class);
    officialWatchingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.officialHostInfoView = Utils.findRequiredViewAsType(source, R.id.official_second_row, "field 'officialHostInfoView'", HorizontalScrollView.class);
    target.hostSpeakEffectView = Utils.findRequiredViewAsType(source, R.id.host_speak_effect, "field 'hostSpeakEffectView'", WaterLoadView.class);
    target.hostAvatarDecorate = Utils.findRequiredViewAsType(source, R.id.official_avatar_decorate_layout, "field 'hostAvatarDecorate'", AvatarDecorateLayout.class);
    view = Utils.findRequiredView(source, R.id.official_iv_host_avatar, "field 'hostAvatar' and method 'onViewClick'");
    target.hostAvatar = Utils.castView(view, R.id.official_iv_host_avatar, "field 'hostAvatar'", SimpleDraweeView.class);
    hostAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.host_mute_icon, "field 'hostMuteView' and method 'onViewClick'");
    // No castView is needed here, because the assignment shows the field accepts a plain View.
    target.hostMuteView = view;
    hostMuteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.hostName = Utils.findRequiredViewAsType(source, R.id.host_name, "field 'hostName'", SubscriptTextView.class);
    view = Utils.findRequiredView(source, R.id.official_host_follow, "field 'hostFollowBtn' and method 'onViewClick'");
    target.hostFollowBtn = Utils.castView(view, R.id.official_host_follow, "field 'hostFollowBtn'", TextView.class);
    hostFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.official_diamond_count, "field 'diamondCount' and method 'onViewClick'");
    target.diamondCount = Utils.castView(view, R.id.official_diamond_count, "field 'diamondCount'", TextView.class);
    diamondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This is the last of the eight clickable bindings, and its reference is kept for unbind like
    // the others.
    view = Utils.findRequiredView(source, R.id.game_diamond_count, "field 'gameModeDiamondCount' and method 'onViewClick'");
    target.gameModeDiamondCount = Utils.castView(view, R.id.game_diamond_count, "field 'gameModeDiamondCount'", TextView.class);
    gameDiamondClickView = view;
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
    OfficialLiveHeaderView target = this.target;
    // this.target is cleared first, so a second call to unbind fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are cleared before the listeners, which is why separate click-view
    // references exist.
    target.officialHeader = null;
    target.officialAvatarbg = null;
    target.officialAvatar = null;
    target.officialHostTitle = null;
    target.officialFollowBtn = null;
    target.officialWatchingCount = null;
    target.officialHostInfoView = null;
    target.hostSpeakEffectView = null;
    target.hostAvatarDecorate = null;
    target.hostAvatar = null;
    target.hostMuteView = null;
    target.hostName = null;
    target.hostFollowBtn = null;
    target.diamondCount = null;
    target.gameModeDiamondCount = null;

    // Each listener holds the captured target, so clearing the listeners drops those references.
    // These calls rely on the constructor having set all eight click views.
    officialAvatarClickView.setOnClickListener(null);
    officialAvatarClickView = null;
    officialFollowClickView.setOnClickListener(null);
    officialFollowClickView = null;
    officialWatchingClickView.setOnClickListener(null);
    officialWatchingClickView = null;
    hostAvatarClickView.setOnClickListener(null);
    hostAvatarClickView = null;
    hostMuteClickView.setOnClickListener(null);
    hostMuteClickView = null;
    hostFollowClickView.setOnClickListener(null);
    hostFollowClickView = null;
    diamondClickView.setOnClickListener(null);
    diamondClickView = null;
    gameDiamondClickView.setOnClickListener(null);
    gameDiamondClickView = null;
  }
}
