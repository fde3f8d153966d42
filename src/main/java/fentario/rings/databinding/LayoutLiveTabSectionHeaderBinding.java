/*
 * Inflates or wraps the live tab section header layout, a RelativeLayout root with a container, a
 * label and a logo below it. Both inflate overloads pass the new root to bind, which looks up the
 * three children and throws on the first one missing. The root also fills the
 * liveTabSectionRootview field, so that field and getRoot() return the same object.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.rings.R;

public final class LayoutLiveTabSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat liveTabSectionHeader;

  @NonNull
  public final AppCompatTextView liveTabSectionHeaderLabel;

  @NonNull
  public final RTLMirrorImageView liveTabSectionHeaderLogo;

  /**
   * Filled from the root in bind, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout liveTabSectionRootview;

  private LayoutLiveTabSectionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat liveTabSectionHeader,
      @NonNull AppCompatTextView liveTabSectionHeaderLabel,
      @NonNull RTLMirrorImageView liveTabSectionHeaderLogo,
      @NonNull RelativeLayout liveTabSectionRootview) {
    this.rootView = rootView;
    this.liveTabSectionHeader = liveTabSectionHeader;
    this.liveTabSectionHeaderLabel = liveTabSectionHeaderLabel;
    this.liveTabSectionHeaderLogo = liveTabSectionHeaderLogo;
    this.liveTabSectionRootview = liveTabSectionRootview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveTabSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveTabSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; parent only supplies layout params here, and attaching is
    // left to addView below. A true attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.layout_live_tab_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveTabSectionHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.liveTabSectionHeader;
      LinearLayoutCompat liveTabSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (liveTabSectionHeader == null) {
        break missingId;
      }

      id = R.id.liveTabSectionHeaderLabel;
      AppCompatTextView liveTabSectionHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveTabSectionHeaderLabel == null) {
        break missingId;
      }

      id = R.id.liveTabSectionHeaderLogo;
      RTLMirrorImageView liveTabSectionHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (liveTabSectionHeaderLogo == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type surfaces here
      // as ClassCastException, not as a missing-view error.
      RelativeLayout liveTabSectionRootview = (RelativeLayout) rootView;

      // The same root object is passed twice, once for getRoot() and once for
      // liveTabSectionRootview.
      return new LayoutLiveTabSectionHeaderBinding((RelativeLayout) rootView, liveTabSectionHeader,
          liveTabSectionHeaderLabel, liveTabSectionHeaderLogo, liveTabSectionRootview);
    }
    // The message names the first id in the order liveTabSectionHeader, liveTabSectionHeaderLabel,
    // liveTabSectionHeaderLogo that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
