/*
 * Holds typed references to the views of the full_screen_gift_layout layout, whose FrameLayout
 * root also appears as fullScreenGiftLayout. Callers get an instance through either inflate
 * overload, both of which end in bind, or by calling bind on an existing tree. bind takes the root
 * by cast, then looks up eight child ids in order and throws on the first one missing. On success
 * it returns a holder that never changes.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class FullScreenGiftLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout fullScreenGiftLayout;

  @NonNull
  public final SimpleDraweeView giftAnimation;

  @NonNull
  public final SimpleDraweeView giftAvatar;

  @NonNull
  public final AppCompatTextView hint;

  @NonNull
  public final LinearLayout layoutExpAnim;

  @NonNull
  public final LinearLayout layoutNums;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final LinearLayoutCompat userInfoLayout;

  @NonNull
  public final FrameLayout userInfoRoot;

  private FullScreenGiftLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullScreenGiftLayout, @NonNull SimpleDraweeView giftAnimation,
      @NonNull SimpleDraweeView giftAvatar, @NonNull AppCompatTextView hint,
      @NonNull LinearLayout layoutExpAnim, @NonNull LinearLayout layoutNums,
      @NonNull AppCompatTextView name, @NonNull LinearLayoutCompat userInfoLayout,
      @NonNull FrameLayout userInfoRoot) {
    this.rootView = rootView;
    this.fullScreenGiftLayout = fullScreenGiftLayout;
    this.giftAnimation = giftAnimation;
    this.giftAvatar = giftAvatar;
    this.hint = hint;
    this.layoutExpAnim = layoutExpAnim;
    this.layoutNums = layoutNums;
    this.name = name;
    this.userInfoLayout = userInfoLayout;
    this.userInfoRoot = userInfoRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout
    // parameters and nothing is attached; the caller adds the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attachment is done by addView
    // below, so attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.full_screen_gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenGiftLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with a
      // ClassCastException before any missing-id check.
      FrameLayout fullScreenGiftLayout = (FrameLayout) rootView;

      // id is set before each lookup so that a break leaves it on the missing view: if
      // gift_animation and gift_avatar are found but hint is absent, id equals R.id.hint and the
      // message names it.
      id = R.id.gift_animation;
      SimpleDraweeView giftAnimation = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimation == null) {
        break missingId;
      }

      id = R.id.gift_avatar;
      SimpleDraweeView giftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (giftAvatar == null) {
        break missingId;
      }

      id = R.id.hint;
      AppCompatTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.layout_exp_anim;
      LinearLayout layoutExpAnim = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpAnim == null) {
        break missingId;
      }

      id = R.id.layout_nums;
      LinearLayout layoutNums = ViewBindings.findChildViewById(rootView, id);
      if (layoutNums == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayoutCompat userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_info_root;
      FrameLayout userInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (userInfoRoot == null) {
        break missingId;
      }

      // The root is cast a second time here, giving the same object already held as
      // fullScreenGiftLayout.
      return new FullScreenGiftLayoutBinding((FrameLayout) rootView, fullScreenGiftLayout,
          giftAnimation, giftAvatar, hint, layoutExpAnim, layoutNums, name, userInfoLayout,
          userInfoRoot);
    }
    // Resolves the id left by the failed lookup to its resource name so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
