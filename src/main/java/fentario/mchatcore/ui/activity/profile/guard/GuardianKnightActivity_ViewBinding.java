/*
 * Connects a GuardianKnightActivity to its layout. The constructor finds the toolbar, the history
 * and more text views, the avatar drawee, the user info and honor layouts, the recycler view,
 * several text views, the guard-of layout and the scroll view, and stores each in the activity.
 * History and more also get debounced click listeners that both call the activity's onViewClick
 * with the tapped view. unbind nulls every field, then detaches those two listeners through views
 * it kept for that purpose.
 */
package fentario.mchatcore.ui.activity.profile.guard;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.rings.loops.R;

public class GuardianKnightActivity_ViewBinding implements Unbinder {
  private GuardianKnightActivity target;

  /**
   * Kept with moreView so unbind can reach the clickable views after the activity's fields are
   * nulled.
   */
  private View historyView;

  private View moreView;

  @UiThread
  public GuardianKnightActivity_ViewBinding(GuardianKnightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardianKnightActivity_ViewBinding(final GuardianKnightActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the method, so a missing id reports what depended
    // on it.
    view = Utils.findRequiredView(source, R.id.history, "field 'history' and method 'onViewClick'");
    // castView fails with its own message if the found view is not a TextView; the uncast view is
    // the one that gets the listener.
    target.history = Utils.castView(view, R.id.history, "field 'history'", TextView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both history and more call here; onViewClick tells them apart from clickedView.
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // SimpleDraweeView is Fresco's image view, so the layout must declare that class under this
    // id.
    target.guardianAvatar = Utils.findRequiredViewAsType(source, R.id.guardian_knight_avatar, "field 'guardianAvatar'", SimpleDraweeView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", ConstraintLayout.class);
    target.guardianRecycleView = Utils.findRequiredViewAsType(source, R.id.guardian_recycle_view, "field 'guardianRecycleView'", RecyclerView.class);
    target.userHonorLayout = Utils.findRequiredViewAsType(source, R.id.honors_layout, "field 'userHonorLayout'", UserHonorLayout.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameText'", TextView.class);
    target.bidText = Utils.findRequiredViewAsType(source, R.id.bid_info, "field 'bidText'", TextView.class);
    target.guardianDesText = Utils.findRequiredViewAsType(source, R.id.guardian_des, "field 'guardianDesText'", TextView.class);
    target.guardOfLayout = Utils.findRequiredViewAsType(source, R.id.guard_of_layout, "field 'guardOfLayout'", ConstraintLayout.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentRoot'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardianKnightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.history = null;
    target.more = null;
    target.guardianAvatar = null;
    target.userInfoLayout = null;
    target.guardianRecycleView = null;
    target.userHonorLayout = null;
    target.userNameText = null;
    target.bidText = null;
    target.guardianDesText = null;
    target.guardOfLayout = null;
    target.contentRoot = null;

    // Detaching the listeners last drops their hold on the activity through the captured target.
    historyView.setOnClickListener(null);
    historyView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
