/*
 * Wraps a single image view that is both the root and the only bound view, so bind does a null
 * check and a cast with no child lookups.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ViewClubFansIconBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  @NonNull
  public final SimpleDraweeView imgFansIcon;

  private ViewClubFansIconBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView imgFansIcon) {
    this.rootView = rootView;
    this.imgFansIcon = imgFansIcon;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClubFansIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up as the same reference; a root that is not a SimpleDraweeView fails here
    // with a ClassCastException.
    SimpleDraweeView imgFansIcon = (SimpleDraweeView) rootView;

    return new ViewClubFansIconBinding((SimpleDraweeView) rootView, imgFansIcon);
  }
}
