/*
 * Binds the fragment_all_sticker_panel layout: a LinearLayout root holding a Material TabLayout
 * and a StickerViewPager. inflate creates the views, and bind looks up both by id, throwing with
 * the missing view's resource name if either is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import fentario.mchatcore.ui.activity.privatemessage.StickerViewPager;
import fentario.rings.R;

public final class FragmentAllStickerPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final StickerViewPager viewPager;

  private FragmentAllStickerPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull StickerViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllStickerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the layout root. Attaching is done on
    // the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_sticker_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllStickerPanelBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception can name it.
    int id;
    // Labelled block: either lookup failing breaks out to the exception below.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      StickerViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentAllStickerPanelBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // Example: with tab_layout present and view_pager missing, id ends as R.id.view_pager and the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
