/*
 * Wraps the last-account login layout in a typed holder. inflate builds the view tree from
 * R.layout.activity_login_last_account and passes its root to bind. bind finds six required child
 * views by ID and passes them, with the root, to the private constructor. All references are
 * final, so the object stays tied to the tree it was bound to. If any child is missing,
 * construction stops with a NullPointerException that names that ID.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.CustomInsetsFrameLayout;
import fentario.mchatcore.ui.widget.TextureVideoView;
import fentario.rings.R;

public final class ActivityLoginLastAccountBinding implements ViewBinding {
  @NonNull
  private final CustomInsetsFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imgHead;

  @NonNull
  public final ImageView imgLoginPlatform;

  @NonNull
  public final RelativeLayout loginButton;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextureVideoView videoView;

  private ActivityLoginLastAccountBinding(@NonNull CustomInsetsFrameLayout rootView,
      @NonNull SimpleDraweeView imgHead, @NonNull ImageView imgLoginPlatform,
      @NonNull RelativeLayout loginButton, @NonNull TextView loginHint, @NonNull TextView tvName,
      @NonNull TextureVideoView videoView) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgLoginPlatform = imgLoginPlatform;
    this.loginButton = loginButton;
    this.loginHint = loginHint;
    this.tvName = tvName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CustomInsetsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginLastAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached, and its layout params are not taken
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginLastAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent. The parent is still used to produce layout params. The view is then added
    // explicitly, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_last_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginLastAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path below, with id still
    // holding the ID searched last. Lookups run in a fixed order, so if several views are missing,
    // only the first one is reported.
    missingId: {
      id = R.id.img_head;
      SimpleDraweeView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_login_platform;
      ImageView imgLoginPlatform = ViewBindings.findChildViewById(rootView, id);
      if (imgLoginPlatform == null) {
        break missingId;
      }

      id = R.id.login_button;
      RelativeLayout loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.video_view;
      TextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a CustomInsetsFrameLayout
      // fails here with ClassCastException.
      return new ActivityLoginLastAccountBinding((CustomInsetsFrameLayout) rootView, imgHead,
          imgLoginPlatform, loginButton, loginHint, tvName, videoView);
    }
    // Example: if img_head is found but img_login_platform is not, id is R.id.img_login_platform.
    // The message then ends with its full resource name, of the form
    // package:id/img_login_platform.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
