/*
 * Binds the club replay item, a RelativeLayout holding a club avatar image and a watcher count
 * text, to typed fields. inflate builds the view and passes its root to bind. bind finds both
 * children by id, avatar first, and throws with the resource name of the first one missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

@SuppressWarnings("unused")
public final class ItemClubDetailReplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imgClubAvatar;

  @NonNull
  public final TextView watcherCount;

  private ItemClubDetailReplayBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imgClubAvatar, @NonNull TextView watcherCount) {
    this.rootView = rootView;
    this.imgClubAvatar = imgClubAvatar;
    this.watcherCount = watcherCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClubDetailReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params while
    // returning the inflated RelativeLayout itself, which bind needs for its cast.
    View root = inflater.inflate(R.layout.item_club_detail_replay, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubDetailReplayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_club_avatar;
      SimpleDraweeView imgClubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgClubAvatar == null) {
        break missingId;
      }

      id = R.id.watcher_count;
      TextView watcherCount = ViewBindings.findChildViewById(rootView, id);
      if (watcherCount == null) {
        break missingId;
      }

      return new ItemClubDetailReplayBinding((RelativeLayout) rootView, imgClubAvatar, watcherCount);
    }
    // Reached only through a break, so id holds one of the two looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
