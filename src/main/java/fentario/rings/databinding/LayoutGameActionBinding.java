/*
 * Binds a ConstraintLayout-rooted layout holding close and toggle buttons, two avatar images
 * inside a RelativeLayout, and a progress area with a ProgressBar and two text views. Only bind()
 * is offered, so callers inflate the layout themselves and pass its root. bind() looks up ten
 * child ids in a fixed order and uses the root itself as layoutGameActions, so that field and
 * getRoot() return the same view. The first id not found leaves the labeled block, and its
 * resource name goes into a NullPointerException.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutGameActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgCloseGame;

  @NonNull
  public final SimpleDraweeView imgGameAvatar1;

  @NonNull
  public final SimpleDraweeView imgGameAvatar2;

  @NonNull
  public final AppCompatImageView imgToggleGameFullscreen;

  @NonNull
  public final AppCompatImageView imgToggleGamingMode;

  @NonNull
  public final ConstraintLayout layoutGameActions;

  @NonNull
  public final RelativeLayout layoutGameAvatarContent;

  @NonNull
  public final ConstraintLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBuy;

  @NonNull
  public final AppCompatTextView tvBuyProgress;

  @NonNull
  public final AppCompatTextView tvProgress;

  private LayoutGameActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgCloseGame, @NonNull SimpleDraweeView imgGameAvatar1,
      @NonNull SimpleDraweeView imgGameAvatar2,
      @NonNull AppCompatImageView imgToggleGameFullscreen,
      @NonNull AppCompatImageView imgToggleGamingMode,
      @NonNull ConstraintLayout layoutGameActions,
      @NonNull RelativeLayout layoutGameAvatarContent,
      @NonNull ConstraintLayout layoutProgress, @NonNull ProgressBar progressBuy,
      @NonNull AppCompatTextView tvBuyProgress, @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.imgCloseGame = imgCloseGame;
    this.imgGameAvatar1 = imgGameAvatar1;
    this.imgGameAvatar2 = imgGameAvatar2;
    this.imgToggleGameFullscreen = imgToggleGameFullscreen;
    this.imgToggleGamingMode = imgToggleGamingMode;
    this.layoutGameActions = layoutGameActions;
    this.layoutGameAvatarContent = layoutGameAvatarContent;
    this.layoutProgress = layoutProgress;
    this.progressBuy = progressBuy;
    this.tvBuyProgress = tvBuyProgress;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameActionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the last lookup, which is the one reported if the block is left
    // early.
    missingId: {
      id = R.id.img_close_game;
      AppCompatImageView imgCloseGame = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseGame == null) {
        break missingId;
      }

      // The two avatar views are separate ids, img_game_avatar1 and img_game_avatar2, each checked
      // on its own.
      id = R.id.img_game_avatar1;
      SimpleDraweeView imgGameAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgGameAvatar1 == null) {
        break missingId;
      }

      id = R.id.img_game_avatar2;
      SimpleDraweeView imgGameAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgGameAvatar2 == null) {
        break missingId;
      }

      id = R.id.img_toggle_game_fullscreen;
      AppCompatImageView imgToggleGameFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (imgToggleGameFullscreen == null) {
        break missingId;
      }

      id = R.id.img_toggle_gaming_mode;
      AppCompatImageView imgToggleGamingMode = ViewBindings.findChildViewById(rootView, id);
      if (imgToggleGamingMode == null) {
        break missingId;
      }

      // The root is not searched for: findChildViewById only looks through the root's children and
      // never matches the root itself, so layoutGameActions is the root cast directly. A root that
      // is not a ConstraintLayout throws ClassCastException here, before the later lookups run.
      ConstraintLayout layoutGameActions = (ConstraintLayout) rootView;

      // id is set again after the cast so that a failure below reports layout_game_avatar_content,
      // not the previous gaming-mode id.
      id = R.id.layout_game_avatar_content;
      RelativeLayout layoutGameAvatarContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameAvatarContent == null) {
        break missingId;
      }

      // layout_progress is a nested ConstraintLayout found among the children, a separate view
      // from the root even though it has the same type.
      id = R.id.layout_progress;
      ConstraintLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      // The progress bar and the two text views after it are separate lookups; the first of them
      // that is missing is the one named in the exception.
      id = R.id.progress_buy;
      ProgressBar progressBuy = ViewBindings.findChildViewById(rootView, id);
      if (progressBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_progress;
      AppCompatTextView tvBuyProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as layoutGameActions, so both fields hold the same
      // object.
      return new LayoutGameActionBinding((ConstraintLayout) rootView, imgCloseGame, imgGameAvatar1,
          imgGameAvatar2, imgToggleGameFullscreen, imgToggleGamingMode, layoutGameActions,
          layoutGameAvatarContent, layoutProgress, progressBuy, tvBuyProgress, tvProgress);
    }
    // An id unknown to the resources makes getResourceName throw before the NullPointerException
    // is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
