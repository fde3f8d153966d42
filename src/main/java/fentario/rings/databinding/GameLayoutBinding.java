/*
 * Holds typed references to views under a FrameLayout root, one of them a child view wrapped in
 * its own LayoutGameWaitingViewBinding. Only bind is offered: it takes the root by cast, looks up
 * four child ids in order, and builds the nested binding as soon as its view is found. A missing
 * id ends in an exception naming that id.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public final class GameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout gameLayoutRoot;

  @NonNull
  public final BallPulseLoadingView gameLoadingBall;

  /**
   * Holds the nested binding built from the child view, not the view itself.
   */
  @NonNull
  public final LayoutGameWaitingViewBinding layoutGameLoadingView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final FrameLayout verticalGameContainer;

  private GameLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout gameLayoutRoot,
      @NonNull BallPulseLoadingView gameLoadingBall,
      @NonNull LayoutGameWaitingViewBinding layoutGameLoadingView, @NonNull TextView textView2,
      @NonNull FrameLayout verticalGameContainer) {
    this.rootView = rootView;
    this.gameLayoutRoot = gameLayoutRoot;
    this.gameLoadingBall = gameLoadingBall;
    this.layoutGameLoadingView = layoutGameLoadingView;
    this.textView2 = textView2;
    this.verticalGameContainer = verticalGameContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself becomes gameLayoutRoot, so a root that is not a FrameLayout fails here
      // with a ClassCastException before any lookup runs.
      FrameLayout gameLayoutRoot = (FrameLayout) rootView;

      id = R.id.game_loading_ball;
      BallPulseLoadingView gameLoadingBall = ViewBindings.findChildViewById(rootView, id);
      if (gameLoadingBall == null) {
        break missingId;
      }

      id = R.id.layout_game_loading_view;
      // Looked up as a plain View; the typed references to its content come from the nested bind
      // call below.
      View layoutGameLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameLoadingView == null) {
        break missingId;
      }
      // The nested bind runs before textView2 and vertical_game_container are checked, so any
      // failure it raises comes first, while the outer id still holds
      // R.id.layout_game_loading_view.
      LayoutGameWaitingViewBinding binding_layoutGameLoadingView = LayoutGameWaitingViewBinding.bind(layoutGameLoadingView);

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.vertical_game_container;
      FrameLayout verticalGameContainer = ViewBindings.findChildViewById(rootView, id);
      if (verticalGameContainer == null) {
        break missingId;
      }

      return new GameLayoutBinding((FrameLayout) rootView, gameLayoutRoot, gameLoadingBall,
          binding_layoutGameLoadingView, textView2, verticalGameContainer);
    }
    // Reached only through a break, with id naming the first of the four lookups that found
    // nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
