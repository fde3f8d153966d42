/*
 * ButterKnife binding that stores the guide screen's root, skip text, view pager, four circle
 * images and start text in the activity, and routes clicks on the start view to onClickStart.
 * Unbind clears those fields and detaches the listener, so it must follow construction and run
 * only once.
 */
package fentario.mchatcore.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  /**
   * Kept so unbind can remove the click listener, since the start field on the activity is nulled
   * along with the others.
   */
  private View mStartView;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
    this.target = target;

    View view;
    // mRoot is stored as a plain View, with no type cast.
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mSkip = Utils.findRequiredViewAsType(source, R.id.skip_btn, "field 'mSkip'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mImageViewA = Utils.findRequiredViewAsType(source, R.id.circle_a, "field 'mImageViewA'", ImageView.class);
    target.mImageViewB = Utils.findRequiredViewAsType(source, R.id.circle_b, "field 'mImageViewB'", ImageView.class);
    target.mImageViewC = Utils.findRequiredViewAsType(source, R.id.circle_c, "field 'mImageViewC'", ImageView.class);
    target.mImageViewD = Utils.findRequiredViewAsType(source, R.id.circle_d, "field 'mImageViewD'", ImageView.class);
    // The start view is found through an id from the zendesk.chat R class, not the app's own R,
    // and it serves both the field and the click handler.
    view = Utils.findRequiredView(source, zendesk.chat.R.id.start, "field 'mStart' and method 'onClickStart'");
    target.mStart = Utils.castView(view, zendesk.chat.R.id.start, "field 'mStart'", TextView.class);
    mStartView = view;
    // The debouncing listener drops rapid repeat taps, so onClickStart does not fire several times
    // for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickStart(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mSkip = null;
    target.mViewPager = null;
    target.mImageViewA = null;
    target.mImageViewB = null;
    target.mImageViewC = null;
    target.mImageViewD = null;
    target.mStart = null;

    // Removing the listener lets go of the anonymous class, which holds a reference to the target
    // activity.
    mStartView.setOnClickListener(null);
    mStartView = null;
  }
}
