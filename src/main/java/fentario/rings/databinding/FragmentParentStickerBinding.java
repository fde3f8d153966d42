/*
 * Binds the sticker panel layout, rooted at a RelativeLayout, to its page indicator and its
 * StickerViewPager. bind requires both ids, checking indicator before view_pager, and throws
 * naming whichever is absent first. inflate creates the layout detached and hands its root to
 * bind.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.viewpagerindicator.CirclePageIndicator;

import fentario.mchatcore.ui.activity.privatemessage.StickerViewPager;
import fentario.rings.R;

public final class FragmentParentStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CirclePageIndicator indicator;

  /**
   * Typed as StickerViewPager from another package, so the view under R.id.view_pager must be that
   * class for the assignment in bind to succeed.
   */
  @NonNull
  public final StickerViewPager viewPager;

  private FragmentParentStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull CirclePageIndicator indicator, @NonNull StickerViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the RelativeLayout root itself, which bind then casts; addView
    // attaches it afterwards only when requested.
    View root = inflater.inflate(R.layout.fragment_parent_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentStickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      StickerViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentParentStickerBinding((RelativeLayout) rootView, indicator, viewPager);
    }
    // Example: if both ids are absent, the first check breaks with id set to R.id.indicator, so
    // view_pager is never looked up and only indicator is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
