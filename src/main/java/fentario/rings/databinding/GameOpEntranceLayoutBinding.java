/*
 * Gives typed access to an inflated view tree whose root is a FrameLayout with one
 * SimpleDraweeView child. bind builds the object from a view that is already inflated, and the
 * private constructor only stores what bind found. The root object is held twice: getRoot returns
 * it as rootView, and callers can also reach it as gameOpWrapper.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class GameOpEntranceLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView gameOpEntrance;

  @NonNull
  public final FrameLayout gameOpWrapper;

  private GameOpEntranceLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView gameOpEntrance, @NonNull FrameLayout gameOpWrapper) {
    this.rootView = rootView;
    this.gameOpEntrance = gameOpEntrance;
    this.gameOpWrapper = gameOpWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameOpEntranceLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, with its id still in "id".
    int id;
    missingId: {
      id = R.id.game_op_entrance;
      SimpleDraweeView gameOpEntrance = ViewBindings.findChildViewById(rootView, id);
      if (gameOpEntrance == null) {
        break missingId;
      }

      // No lookup is made here. The root itself is reused, so a root that is not a FrameLayout
      // fails with ClassCastException instead of the missing-view error.
      FrameLayout gameOpWrapper = (FrameLayout) rootView;

      return new GameOpEntranceLayoutBinding((FrameLayout) rootView, gameOpEntrance,
          gameOpWrapper);
    }
    // getResourceName turns the numeric id into its resource name for the message. If that id has
    // no name in these resources, it throws its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
