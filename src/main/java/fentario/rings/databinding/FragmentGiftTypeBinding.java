/*
 * Binds the fragment_gift_type layout: a FrameLayout root holding a pager with a page indicator,
 * two text views and three linear layouts. bind resolves the seven children in a fixed order and
 * casts each to its declared class. It throws a NullPointerException naming the first ID it cannot
 * find. inflate inflates the layout detached from parent, optionally attaches it, then runs bind
 * on it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import fentario.rings.R;

public final class FragmentGiftTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bagEmptyLayout;

  @NonNull
  public final TextView currentLevel;

  @NonNull
  public final LinearLayout giftTypeLayout;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final RtlViewPager tabGiftPager;

  @NonNull
  public final LinearLayout unlockLayout;

  @NonNull
  public final TextView unlockText;

  private FragmentGiftTypeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bagEmptyLayout, @NonNull TextView currentLevel,
      @NonNull LinearLayout giftTypeLayout, @NonNull CirclePageIndicator indicator,
      @NonNull RtlViewPager tabGiftPager, @NonNull LinearLayout unlockLayout,
      @NonNull TextView unlockText) {
    this.rootView = rootView;
    this.bagEmptyLayout = bagEmptyLayout;
    this.currentLevel = currentLevel;
    this.giftTypeLayout = giftTypeLayout;
    this.indicator = indicator;
    this.tabGiftPager = tabGiftPager;
    this.unlockLayout = unlockLayout;
    this.unlockText = unlockText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftTypeBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched, so the code after the block can name the missing
    // view.
    int id;
    missingId: {
      id = R.id.bag_empty_layout;
      // If a view with this ID exists but has another class, the cast throws ClassCastException. A
      // null result instead leads to the NullPointerException below.
      LinearLayout bagEmptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bagEmptyLayout == null) {
        break missingId;
      }

      id = R.id.current_level;
      TextView currentLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentLevel == null) {
        break missingId;
      }

      id = R.id.gift_type_layout;
      LinearLayout giftTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftTypeLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tab_gift_pager;
      // The pager and the indicator are stored as separate fields; nothing here connects them to
      // each other.
      RtlViewPager tabGiftPager = (RtlViewPager) ViewBindings.findChildViewById(rootView, id);
      if (tabGiftPager == null) {
        break missingId;
      }

      id = R.id.unlock_layout;
      LinearLayout unlockLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }

      id = R.id.unlock_text;
      TextView unlockText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The root cast still fails if the
      // layout root is not a FrameLayout.
      return new FragmentGiftTypeBinding((FrameLayout) rootView, bagEmptyLayout, currentLevel,
          giftTypeLayout, indicator, tabGiftPager, unlockLayout, unlockText);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no name in these resources;
    // that exception would then replace the intended NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentGiftTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps parent's layout params on the root while returning
    // the root itself, which bind requires.
    View root = inflater.inflate(R.layout.fragment_gift_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
