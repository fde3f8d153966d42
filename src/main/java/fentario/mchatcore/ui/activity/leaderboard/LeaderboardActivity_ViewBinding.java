/*
 * Binds the leaderboard activity's toolbar, tab indicator and view pager, looking them up under
 * the decor view by default; unbind nulls the three fields and throws if already cleared.
 */
package fentario.mchatcore.ui.activity.leaderboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LeaderboardActivity_ViewBinding implements Unbinder {
  private LeaderboardActivity target;

  @UiThread
  public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
    // Delegates with the decor view as root, so the activity's content view must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // headerBarLayout holds the MagicIndicator from id leaderboard_header, despite its layout-like
    // name.
    target.headerBarLayout = Utils.findRequiredViewAsType(source, R.id.leaderboard_header, "field 'headerBarLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.leaderboard_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.headerBarLayout = null;
    target.viewPager = null;
  }
}
