/*
 * Holds typed references to the views of the activity_web_game layout, whose root is a
 * FrameLayout. Callers either use one of the two inflate methods, which both end in bind, or call
 * bind on a root they inflated themselves. bind fetches eight child views by id in a fixed order
 * and throws if any is absent, then stores them together with the root. The root field and getRoot
 * return the same FrameLayout object.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.HorizontalProgressBarWithNumber;
import fentario.rings.R;

public final class ActivityWebGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final SimpleDraweeView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView gameSize;

  @NonNull
  public final TextView gameUnpackTv;

  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final HorizontalProgressBarWithNumber progress;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is always the same object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout webViewRoot;

  private ActivityWebGameBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull SimpleDraweeView gameIcon, @NonNull TextView gameName, @NonNull TextView gameSize,
      @NonNull TextView gameUnpackTv, @NonNull FrameLayout loadingMask,
      @NonNull HorizontalProgressBarWithNumber progress, @NonNull FrameLayout root,
      @NonNull FrameLayout webViewRoot) {
    this.rootView = rootView;
    this.close = close;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.gameSize = gameSize;
    this.gameUnpackTv = gameUnpackTv;
    this.loadingMask = loadingMask;
    this.progress = progress;
    this.root = root;
    this.webViewRoot = webViewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the layout is
   * inflated without a container to supply its layout parameters.
   */
  @NonNull
  public static ActivityWebGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent without adding it, and the explicit addView below attaches it. If attachToParent
    // is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_web_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebGameBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // On the first null lookup control leaves this block with id still set to that view's id, and
    // the throw below names it; views later in the order are not checked.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      // This cast runs before the web_view_root lookup, so a root that is not a FrameLayout fails
      // with a ClassCastException even when web_view_root is also missing.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.web_view_root;
      FrameLayout webViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (webViewRoot == null) {
        break missingId;
      }

      return new ActivityWebGameBinding((FrameLayout) rootView, close, gameIcon, gameName, gameSize,
          gameUnpackTv, loadingMask, progress, root, webViewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
