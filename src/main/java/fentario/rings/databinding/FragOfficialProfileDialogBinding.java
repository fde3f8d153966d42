/*
 * Binds the frag_official_profile_dialog layout, a ConstraintLayout root with eight required
 * children that include a ColorLineFrameView, a BallPulseLoadingView and a SimpleDraweeView.
 * inflate builds the tree and passes the root to bind. bind checks each child in a fixed order and
 * either returns a complete instance or throws, naming the first missing id. The root is held
 * twice: privately as rootView_, which getRoot returns, and publicly as rootView.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.ui.widget.ColorLineFrameView;
import fentario.rings.R;

public final class FragOfficialProfileDialogBinding implements ViewBinding {
  /**
   * Backing field for getRoot. The trailing underscore keeps it apart from the public rootView
   * field, which refers to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ColorLineFrameView background;

  @NonNull
  public final TextView fans;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final BallPulseLoadingView loading;

  @NonNull
  public final TextView officialFansCount;

  @NonNull
  public final SimpleDraweeView officialProfileAvatar;

  @NonNull
  public final TextView officialProfileId;

  @NonNull
  public final TextView officialProfileTitle;

  /**
   * Public alias of the root, the same ConstraintLayout instance as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private FragOfficialProfileDialogBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ColorLineFrameView background, @NonNull TextView fans, @NonNull TextView followBtn,
      @NonNull BallPulseLoadingView loading, @NonNull TextView officialFansCount,
      @NonNull SimpleDraweeView officialProfileAvatar, @NonNull TextView officialProfileId,
      @NonNull TextView officialProfileTitle, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.background = background;
    this.fans = fans;
    this.followBtn = followBtn;
    this.loading = loading;
    this.officialFansCount = officialFansCount;
    this.officialProfileAvatar = officialProfileAvatar;
    this.officialProfileId = officialProfileId;
    this.officialProfileTitle = officialProfileTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * The inflater uses parent to build layout params without attaching the view. Attachment happens
   * through addView only when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static FragOfficialProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_official_profile_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragOfficialProfileDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id left at the missing view's id. For instance, if the
    // layout lacks loading, lookup stops after background, fans and follow_btn are found, and the
    // message names loading.
    missingId: {
      id = R.id.background;
      ColorLineFrameView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.fans;
      TextView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      TextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      BallPulseLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.official_fans_count;
      TextView officialFansCount = ViewBindings.findChildViewById(rootView, id);
      if (officialFansCount == null) {
        break missingId;
      }

      id = R.id.official_profile_avatar;
      SimpleDraweeView officialProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (officialProfileAvatar == null) {
        break missingId;
      }

      id = R.id.official_profile_id;
      TextView officialProfileId = ViewBindings.findChildViewById(rootView, id);
      if (officialProfileId == null) {
        break missingId;
      }

      id = R.id.official_profile_title;
      TextView officialProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (officialProfileTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the child search skips rootView itself. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new FragOfficialProfileDialogBinding((ConstraintLayout) rootView, background, fans,
          followBtn, loading, officialFansCount, officialProfileAvatar, officialProfileId,
          officialProfileTitle, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
