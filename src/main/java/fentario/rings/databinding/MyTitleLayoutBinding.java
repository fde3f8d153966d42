/*
 * Binds a LinearLayoutCompat root containing two SimpleDraweeView images, and gives typed access
 * to them and to the root. bind finds the two images by id and reuses the root as titleWrap. If an
 * image is absent, it throws a NullPointerException naming the first one it cannot find.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class MyTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SimpleDraweeView hostTitle;

  @NonNull
  public final LinearLayoutCompat titleWrap;

  @NonNull
  public final SimpleDraweeView watcherTitle;

  private MyTitleLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SimpleDraweeView hostTitle, @NonNull LinearLayoutCompat titleWrap,
      @NonNull SimpleDraweeView watcherTitle) {
    this.rootView = rootView;
    this.hostTitle = hostTitle;
    this.titleWrap = titleWrap;
    this.watcherTitle = watcherTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTitleLayoutBinding bind(@NonNull View rootView) {
    // Each id is kept in `id` so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.host_title;
      SimpleDraweeView hostTitle = ViewBindings.findChildViewById(rootView, id);
      if (hostTitle == null) {
        break missingId;
      }

      // titleWrap is not searched for: it is the root object cast, so getRoot and titleWrap always
      // return the same view.
      LinearLayoutCompat titleWrap = (LinearLayoutCompat) rootView;

      id = R.id.watcher_title;
      SimpleDraweeView watcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (watcherTitle == null) {
        break missingId;
      }

      // This is reached only when both lookups succeeded. A root that is not a LinearLayoutCompat
      // would already have thrown ClassCastException at the titleWrap cast.
      return new MyTitleLayoutBinding((LinearLayoutCompat) rootView, hostTitle, titleWrap,
          watcherTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
