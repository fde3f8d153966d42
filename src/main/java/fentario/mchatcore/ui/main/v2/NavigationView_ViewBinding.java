/*
 * Wires a bottom navigation widget to its own children: the go-live button, anchors, red dots,
 * countdown and four tabs (live, discover, messages, me). Each tab layout gets a debounced
 * listener that calls onNavItemClick. The tabs' icons, labels and layouts are collected into three
 * lists whose positions line up. unbind nulls every field, removes the four tab listeners, and
 * throws IllegalStateException if it runs a second time.
 */
package fentario.mchatcore.ui.main.v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class NavigationView_ViewBinding implements Unbinder {
  private NavigationView target;

  private View liveLayoutView;

  private View discoverLayoutView;

  private View messagesLayoutView;

  private View meLayoutView;

  @UiThread
  public NavigationView_ViewBinding(NavigationView target) {
    this(target, target);
  }

  @UiThread
  public NavigationView_ViewBinding(final NavigationView target, View source) {
    this.target = target;

    View view;
    target.goLiveAnchor = Utils.findRequiredView(source, R.id.anchor_golive, "field 'goLiveAnchor'");
    target.exploreTabAnchor = Utils.findRequiredView(source, R.id.anchor_explore, "field 'exploreTabAnchor'");
    target.goLiveBtn = Utils.findRequiredViewAsType(source, R.id.go_live_btn, "field 'goLiveBtn'", SimpleDraweeView.class);
    target.bottomBg = Utils.findRequiredViewAsType(source, R.id.bottom_bg, "field 'bottomBg'", SimpleDraweeView.class);
    target.redDotDiscover = Utils.findRequiredView(source, R.id.red_dot_discover, "field 'redDotDiscover'");
    // live_layout is both a stored field and a click target, while the other three tab layouts are
    // click targets only, so their views are held solely in this binding's fields.
    view = Utils.findRequiredView(source, R.id.live_layout, "field 'liveLayout' and method 'onNavItemClick'");
    target.liveLayout = view;
    liveLayoutView = view;
    // All four tabs call the same onNavItemClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavItemClick(p0);
      }
    });
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.layoutCountdown = Utils.findRequiredView(source, R.id.layout_live_count_down, "field 'layoutCountdown'");
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_maintain_countdown, "field 'tvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.discover_layout, "method 'onNavItemClick'");
    discoverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messages_layout, "method 'onNavItemClick'");
    messagesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_layout, "method 'onNavItemClick'");
    meLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavItemClick(p0);
      }
    });
    // Lookups that miss throw instead of returning null, so the null filtering never shortens
    // these lists. Each list holds four entries in the order live, discover, message, me, so index
    // 2 is the messages tab in iconsList, textViewList and layoutList alike.
    target.iconsList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.live_icon, "field 'iconsList'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.discover_icon, "field 'iconsList'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'iconsList'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.me_icon, "field 'iconsList'", SimpleDraweeView.class));
    target.textViewList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.live_tv, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.discover_tv, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.me_tv, "field 'textViewList'", TextView.class));
    // These ids are looked up a second time in the same source, so they resolve to the views that
    // already received listeners above; for example, layoutList.get(0) is target.liveLayout.
    target.layoutList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.live_layout, "field 'layoutList'"), 
        Utils.findRequiredView(source, R.id.discover_layout, "field 'layoutList'"), 
        Utils.findRequiredView(source, R.id.messages_layout, "field 'layoutList'"), 
        Utils.findRequiredView(source, R.id.me_layout, "field 'layoutList'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goLiveAnchor = null;
    target.exploreTabAnchor = null;
    target.goLiveBtn = null;
    target.bottomBg = null;
    target.redDotDiscover = null;
    target.liveLayout = null;
    target.redDot = null;
    target.layoutCountdown = null;
    target.tvCountDown = null;
    target.iconsList = null;
    target.textViewList = null;
    target.layoutList = null;

    // The four views with listeners are detached through this binding's references, because only
    // liveLayout had a target field and it was just cleared.
    liveLayoutView.setOnClickListener(null);
    liveLayoutView = null;
    discoverLayoutView.setOnClickListener(null);
    discoverLayoutView = null;
    messagesLayoutView.setOnClickListener(null);
    messagesLayoutView = null;
    meLayoutView.setOnClickListener(null);
    meLayoutView = null;
  }
}
