/*
 * Looks up the main screen's navigation bar, tab views, two count labels, tip banners and coin
 * animation under the given root, and stores them in MainViewImpl's fields. It then attaches
 * debounced click listeners to both count labels. A missing id or a view of the wrong type makes
 * the constructor throw, and the error names the field. unbind clears every field and both
 * listeners, and throws if it is called twice.
 */
package fentario.mchatcore.ui.main.v2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class MainViewImpl_ViewBinding implements Unbinder {
  private MainViewImpl target;

  private View followCountView;

  private View msgCountView;

  @UiThread
  public MainViewImpl_ViewBinding(MainViewImpl target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationView'", NavigationView.class);
    // NavigationView_ViewBinding attaches onNavItemClick to these same two ids; here they are only
    // stored as plain Views, with no listener.
    target.messageIcon = Utils.findRequiredView(source, R.id.messages_layout, "field 'messageIcon'");
    target.discoverIcon = Utils.findRequiredView(source, R.id.discover_layout, "field 'discoverIcon'");
    View view;
    view = Utils.findRequiredView(source, R.id.follow_count, "field 'followCountTv' and method 'onViewClick'");
    target.followCountTv = Utils.castView(view, R.id.follow_count, "field 'followCountTv'", TextView.class);
    followCountView = view;
    // Both count labels call the same onViewClick, so that method must tell them apart by the view
    // passed in, for example by comparing its id with R.id.follow_count or R.id.msg_count.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_count, "field 'msgCountTv' and method 'onViewClick'");
    target.msgCountTv = Utils.castView(view, R.id.msg_count, "field 'msgCountTv'", TextView.class);
    msgCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
    target.inboxTips = Utils.findRequiredViewAsType(source, R.id.inbox_tips, "field 'inboxTips'", ConstraintLayout.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.taskTips = Utils.findRequiredView(source, R.id.layout_task_tip, "field 'taskTips'");
    target.tvTaskTip = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskTip'", TextView.class);
    target.imgCoins = Utils.findRequiredViewAsType(source, R.id.img_coin_anim, "field 'imgCoins'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first is what makes a second unbind fail at the null check, rather than
    // running again on fields that are already cleared.
    this.target = null;

    target.navigationView = null;
    target.messageIcon = null;
    target.discoverIcon = null;
    target.followCountTv = null;
    target.msgCountTv = null;
    target.rootView = null;
    target.inboxTips = null;
    target.guideline = null;
    target.taskTips = null;
    target.tvTaskTip = null;
    target.imgCoins = null;

    // The binding keeps its own references to the two clickable views, so their listeners can
    // still be removed after the target's fields are nulled.
    followCountView.setOnClickListener(null);
    followCountView = null;
    msgCountView.setOnClickListener(null);
    msgCountView = null;
  }
}
