/*
 * Binds the views of the dialog_profile layout by looking up seven IDs under the root. Two of
 * them, avatar_decorate_layout and content, are passed to their own bind methods, so their inner
 * views are reached through HomeAvatarLayout7Binding and DialogProfileMainContentBinding. Both
 * inflate overloads lead into bind, which builds the binding only after every lookup succeeds and
 * otherwise throws, naming the first absent ID.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public final class DialogProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeAvatarLayout7Binding avatarDecorateLayout;

  /**
   * A nested binding for the content subtree; its fields, not this class's, hold the views inside
   * it.
   */
  @NonNull
  public final DialogProfileMainContentBinding content;

  @NonNull
  public final AppCompatImageView guardFrame;

  @NonNull
  public final FrameLayout guardProfileDecoration;

  @NonNull
  public final SimpleDraweeView imgProfileBg;

  @NonNull
  public final BallPulseLoadingView loading;

  @NonNull
  public final FrameLayout loadingWrap;

  private DialogProfileBinding(@NonNull FrameLayout rootView,
      @NonNull HomeAvatarLayout7Binding avatarDecorateLayout,
      @NonNull DialogProfileMainContentBinding content,
      @NonNull AppCompatImageView guardFrame, @NonNull FrameLayout guardProfileDecoration,
      @NonNull SimpleDraweeView imgProfileBg, @NonNull BallPulseLoadingView loading,
      @NonNull FrameLayout loadingWrap) {
    this.rootView = rootView;
    this.avatarDecorateLayout = avatarDecorateLayout;
    this.content = content;
    this.guardFrame = guardFrame;
    this.guardProfileDecoration = guardProfileDecoration;
    this.imgProfileBg = imgProfileBg;
    this.loading = loading;
    this.loadingWrap = loadingWrap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so no parent supplies layout params and the
   * caller must place getRoot itself.
   */
  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the add below is the only attachment; it happens only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileBinding bind(@NonNull View rootView) {
    // Any missing view leaves this block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar_decorate_layout;
      View avatarDecorateLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarDecorateLayout == null) {
        break missingId;
      }
      // The nested bind can throw for its own missing views before content or any later ID is
      // looked up.
      HomeAvatarLayout7Binding binding_avatarDecorateLayout = HomeAvatarLayout7Binding.bind(avatarDecorateLayout);

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      DialogProfileMainContentBinding binding_content = DialogProfileMainContentBinding.bind(content);

      id = R.id.guard_frame;
      AppCompatImageView guardFrame = ViewBindings.findChildViewById(rootView, id);
      if (guardFrame == null) {
        break missingId;
      }

      id = R.id.guard_profile_decoration;
      FrameLayout guardProfileDecoration = ViewBindings.findChildViewById(rootView, id);
      if (guardProfileDecoration == null) {
        break missingId;
      }

      id = R.id.img_profile_bg;
      SimpleDraweeView imgProfileBg = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileBg == null) {
        break missingId;
      }

      id = R.id.loading;
      BallPulseLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_wrap;
      FrameLayout loadingWrap = ViewBindings.findChildViewById(rootView, id);
      if (loadingWrap == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; it runs last, after all children
      // have been found.
      return new DialogProfileBinding((FrameLayout) rootView, binding_avatarDecorateLayout,
          binding_content, guardFrame, guardProfileDecoration, imgProfileBg, loading,
          loadingWrap);
    }
    // Turns the ID of the failed lookup into its resource name; for example, if only the last
    // lookup fails, the message names loading_wrap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
