/*
 * Binds seven fields of a GiftByTypeFragment to views found by id, and unbind clears all of them.
 * The fields cover the gift pager, its page indicator, the gift type and unlock layouts, the
 * unlock and current level texts and the empty bag layout. The only constructor takes an explicit
 * source view, and that view must contain every bound id.
 */
package fentario.mchatcore.ui.activity.gift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import fentario.rings.loops.R;

public class GiftByTypeFragment_ViewBinding implements Unbinder {
  private GiftByTypeFragment target;

  @UiThread
  public GiftByTypeFragment_ViewBinding(GiftByTypeFragment target, View source) {
    this.target = target;

    // Lookups run in field order and the first missing or mistyped view throws, leaving any later
    // fields unset.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_gift_pager, "field 'viewPager'", RtlViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    target.giftTypeLayout = Utils.findRequiredView(source, R.id.gift_type_layout, "field 'giftTypeLayout'");
    target.unlockLayout = Utils.findRequiredView(source, R.id.unlock_layout, "field 'unlockLayout'");
    target.unlockText = Utils.findRequiredViewAsType(source, R.id.unlock_text, "field 'unlockText'", TextView.class);
    target.currentLevelText = Utils.findRequiredViewAsType(source, R.id.current_level, "field 'currentLevelText'", TextView.class);
    target.bagEmptyLayout = Utils.findRequiredViewAsType(source, R.id.bag_empty_layout, "field 'bagEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftByTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind hits the exception above instead of
    // nulling the fields again.
    this.target = null;

    target.viewPager = null;
    target.circlePageIndicator = null;
    target.giftTypeLayout = null;
    target.unlockLayout = null;
    target.unlockText = null;
    target.currentLevelText = null;
    target.bagEmptyLayout = null;
  }
}
