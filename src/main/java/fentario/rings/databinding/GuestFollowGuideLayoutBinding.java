/*
 * Gives typed access to a follow-guide view tree whose root is a GuestFollowGuideLayout holding a
 * follow button and an avatar image. bind works on an already inflated view, checks the two
 * children in order, and throws NullPointerException naming the first one that is missing. The
 * root object is exposed both by getRoot and as followGuideLayout, so callers can use the custom
 * root type's own methods through either.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.video.common.view.GuestFollowGuideLayout;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.rings.R;

public final class GuestFollowGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final GuestFollowGuideLayout rootView;

  @NonNull
  public final HomeSuggestMorphTextView followBtn;

  /**
   * Refers to the same object as rootView, not to a child view.
   */
  @NonNull
  public final GuestFollowGuideLayout followGuideLayout;

  @NonNull
  public final SimpleDraweeView guideAvatar;

  private GuestFollowGuideLayoutBinding(@NonNull GuestFollowGuideLayout rootView,
      @NonNull HomeSuggestMorphTextView followBtn,
      @NonNull GuestFollowGuideLayout followGuideLayout, @NonNull SimpleDraweeView guideAvatar) {
    this.rootView = rootView;
    this.followBtn = followBtn;
    this.followGuideLayout = followGuideLayout;
    this.guideAvatar = guideAvatar;
  }

  @Override
  @NonNull
  public GuestFollowGuideLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestFollowGuideLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, with its id still in "id".
    int id;
    missingId: {
      id = R.id.follow_btn;
      HomeSuggestMorphTextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      // Casting the root gives the field its custom type. This throws ClassCastException if the
      // inflated root is a different view class, and it happens after follow_btn has already been
      // found.
      GuestFollowGuideLayout followGuideLayout = (GuestFollowGuideLayout) rootView;

      id = R.id.guide_avatar;
      SimpleDraweeView guideAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guideAvatar == null) {
        break missingId;
      }

      // The root is cast again for rootView, so followGuideLayout and rootView end up holding one
      // instance.
      return new GuestFollowGuideLayoutBinding((GuestFollowGuideLayout) rootView, followBtn,
          followGuideLayout, guideAvatar);
    }
    // id is left at follow_btn or guide_avatar, whichever lookup returned null, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
