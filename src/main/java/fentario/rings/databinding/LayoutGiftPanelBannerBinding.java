/*
 * Binds a FrameLayout-rooted layout holding several banner containers and their text views: two
 * containers with a message and a click text each, a follow-hint container and an add-exp
 * FrameLayout. bind() is the only way in, so callers inflate the layout themselves and pass its
 * root. It checks all eight ids in a fixed order, the four text views first and then the four
 * containers. It throws a NullPointerException naming the first id that is absent, so no binding
 * is ever built with a view missing.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutGiftPanelBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView bannerFIFAClick;

  @NonNull
  public final AppCompatTextView bannerFIFAMsg;

  @NonNull
  public final AppCompatTextView bannerSVIPClick;

  @NonNull
  public final AppCompatTextView bannerSVIPMsg;

  @NonNull
  public final FrameLayout layoutBannerAddExp;

  @NonNull
  public final LinearLayoutCompat layoutBannerFIFA;

  @NonNull
  public final LinearLayoutCompat layoutBannerFollowHint;

  @NonNull
  public final LinearLayoutCompat layoutBannerSVIP;

  private LayoutGiftPanelBannerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView bannerFIFAClick, @NonNull AppCompatTextView bannerFIFAMsg,
      @NonNull AppCompatTextView bannerSVIPClick, @NonNull AppCompatTextView bannerSVIPMsg,
      @NonNull FrameLayout layoutBannerAddExp, @NonNull LinearLayoutCompat layoutBannerFIFA,
      @NonNull LinearLayoutCompat layoutBannerFollowHint,
      @NonNull LinearLayoutCompat layoutBannerSVIP) {
    this.rootView = rootView;
    this.bannerFIFAClick = bannerFIFAClick;
    this.bannerFIFAMsg = bannerFIFAMsg;
    this.bannerSVIPClick = bannerSVIPClick;
    this.bannerSVIPMsg = bannerSVIPMsg;
    this.layoutBannerAddExp = layoutBannerAddExp;
    this.layoutBannerFIFA = layoutBannerFIFA;
    this.layoutBannerFollowHint = layoutBannerFollowHint;
    this.layoutBannerSVIP = layoutBannerSVIP;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftPanelBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of this block leaves id set to the view
    // that was not found.
    missingId: {
      // These ids are camelCase and the R.id fields mirror them exactly, so renaming an id in the
      // layout breaks these references at compile time.
      id = R.id.bannerFIFAClick;
      AppCompatTextView bannerFIFAClick = ViewBindings.findChildViewById(rootView, id);
      if (bannerFIFAClick == null) {
        break missingId;
      }

      id = R.id.bannerFIFAMsg;
      AppCompatTextView bannerFIFAMsg = ViewBindings.findChildViewById(rootView, id);
      if (bannerFIFAMsg == null) {
        break missingId;
      }

      id = R.id.bannerSVIPClick;
      AppCompatTextView bannerSVIPClick = ViewBindings.findChildViewById(rootView, id);
      if (bannerSVIPClick == null) {
        break missingId;
      }

      id = R.id.bannerSVIPMsg;
      AppCompatTextView bannerSVIPMsg = ViewBindings.findChildViewById(rootView, id);
      if (bannerSVIPMsg == null) {
        break missingId;
      }

      // layoutBannerAddExp has the same class as the root, but it is looked up among the children
      // and is a different view from the root.
      id = R.id.layoutBannerAddExp;
      FrameLayout layoutBannerAddExp = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerAddExp == null) {
        break missingId;
      }

      // The containers are checked after their text views, so if both a text view and its
      // container are missing, the text view's id is the one reported.
      id = R.id.layoutBannerFIFA;
      LinearLayoutCompat layoutBannerFIFA = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerFIFA == null) {
        break missingId;
      }

      id = R.id.layoutBannerFollowHint;
      LinearLayoutCompat layoutBannerFollowHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerFollowHint == null) {
        break missingId;
      }

      id = R.id.layoutBannerSVIP;
      LinearLayoutCompat layoutBannerSVIP = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerSVIP == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other type throws
      // ClassCastException even when all eight children exist.
      return new LayoutGiftPanelBannerBinding((FrameLayout) rootView, bannerFIFAClick,
          bannerFIFAMsg, bannerSVIPClick, bannerSVIPMsg, layoutBannerAddExp, layoutBannerFIFA,
          layoutBannerFollowHint, layoutBannerSVIP);
    }
    // getResourceName gives the id's full package:type/name form for the message, and throws
    // NotFoundException itself if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
