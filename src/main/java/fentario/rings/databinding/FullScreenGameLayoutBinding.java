/*
 * Holds typed references to fourteen child views of one tree, three of them ViewStubs, together
 * with a Fresco SimpleDraweeView, a DragFrameLayout and a HorizontalProgressBarWithNumber. Only
 * bind is offered, so the caller passes an already inflated tree. The root is kept as a plain View
 * and is never cast, so any root type is accepted as long as every required child id is found
 * beneath it. bind checks the ids in field order and throws on the first one it cannot find;
 * otherwise it returns a holder that never changes.
 */
package fentario.rings.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.DragFrameLayout;
import fentario.mchatcore.ui.widget.HorizontalProgressBarWithNumber;
import fentario.rings.R;

public final class FullScreenGameLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The ViewStub fields hold the stubs themselves, not what they later inflate; an inflated stub
   * is replaced in the view tree, so these references then point at a detached stub.
   */
  @NonNull
  public final ViewStub broadcastSmallGiftLayout1;

  @NonNull
  public final ViewStub broadcastSmallGiftLayout2;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout drawableLayout;

  @NonNull
  public final DragFrameLayout drawableLayoutParent;

  /**
   * Typed as plain View, so whatever view class carries this id is accepted.
   */
  @NonNull
  public final View fullScreenMaskBg;

  @NonNull
  public final FrameLayout gameContainer;

  @NonNull
  public final SimpleDraweeView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView gameSize;

  @NonNull
  public final TextView gameUnpackTv;

  @NonNull
  public final ViewStub landscapeViewStub;

  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final HorizontalProgressBarWithNumber progress;

  private FullScreenGameLayoutBinding(@NonNull View rootView,
      @NonNull ViewStub broadcastSmallGiftLayout1, @NonNull ViewStub broadcastSmallGiftLayout2,
      @NonNull ImageView close, @NonNull FrameLayout drawableLayout,
      @NonNull DragFrameLayout drawableLayoutParent, @NonNull View fullScreenMaskBg,
      @NonNull FrameLayout gameContainer, @NonNull SimpleDraweeView gameIcon,
      @NonNull TextView gameName, @NonNull TextView gameSize, @NonNull TextView gameUnpackTv,
      @NonNull ViewStub landscapeViewStub, @NonNull FrameLayout loadingMask,
      @NonNull HorizontalProgressBarWithNumber progress) {
    this.rootView = rootView;
    this.broadcastSmallGiftLayout1 = broadcastSmallGiftLayout1;
    this.broadcastSmallGiftLayout2 = broadcastSmallGiftLayout2;
    this.close = close;
    this.drawableLayout = drawableLayout;
    this.drawableLayoutParent = drawableLayoutParent;
    this.fullScreenMaskBg = fullScreenMaskBg;
    this.gameContainer = gameContainer;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.gameSize = gameSize;
    this.gameUnpackTv = gameUnpackTv;
    this.landscapeViewStub = landscapeViewStub;
    this.loadingMask = loadingMask;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenGameLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view not found: a
      // tree lacking only game_size passes the first nine lookups and reports R.id.game_size. bind
      // has to run while the stubs are still in place, because after inflation a stub is gone from
      // the tree and its lookup no longer finds it.
      id = R.id.broadcast_small_gift_layout1;
      ViewStub broadcastSmallGiftLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (broadcastSmallGiftLayout1 == null) {
        break missingId;
      }

      id = R.id.broadcast_small_gift_layout2;
      ViewStub broadcastSmallGiftLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (broadcastSmallGiftLayout2 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.drawable_layout;
      FrameLayout drawableLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawableLayout == null) {
        break missingId;
      }

      id = R.id.drawable_layout_parent;
      // The declared local type decides the class the found view must have; a view of another
      // class under this id fails with a ClassCastException here, not with the missing-view
      // exception.
      DragFrameLayout drawableLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (drawableLayoutParent == null) {
        break missingId;
      }

      id = R.id.full_screen_mask_bg;
      View fullScreenMaskBg = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMaskBg == null) {
        break missingId;
      }

      id = R.id.game_container;
      FrameLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }

      id = R.id.game_icon;
      SimpleDraweeView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.game_size;
      TextView gameSize = ViewBindings.findChildViewById(rootView, id);
      if (gameSize == null) {
        break missingId;
      }

      id = R.id.game_unpack_tv;
      TextView gameUnpackTv = ViewBindings.findChildViewById(rootView, id);
      if (gameUnpackTv == null) {
        break missingId;
      }

      id = R.id.landscape_view_stub;
      ViewStub landscapeViewStub = ViewBindings.findChildViewById(rootView, id);
      if (landscapeViewStub == null) {
        break missingId;
      }

      id = R.id.loading_mask;
      FrameLayout loadingMask = ViewBindings.findChildViewById(rootView, id);
      if (loadingMask == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressBarWithNumber progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView goes in uncast, matching the View-typed field and getRoot.
      return new FullScreenGameLayoutBinding(rootView, broadcastSmallGiftLayout1,
          broadcastSmallGiftLayout2, close, drawableLayout, drawableLayoutParent, fullScreenMaskBg,
          gameContainer, gameIcon, gameName, gameSize, gameUnpackTv, landscapeViewStub, loadingMask,
          progress);
    }
    // Turns the id left by the failed lookup into its resource name for the message; reached only
    // through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
