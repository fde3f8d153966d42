/*
 * Binds the host video area: a TextureView, an audio container, two ViewStubs kept uninflated, and
 * a nested loading layout that its own binding class binds. bind walks the children in a fixed
 * order, stops at the first missing one and reports it by resource name. When all are present, the
 * returned binding's loadingLayout field is a binding object rather than a raw view.
 */
package fentario.rings.databinding;

import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.activity.video.audio.AudioViewContainer;
import fentario.rings.R;

public final class HostTextureViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioViewContainer audioViewContainer;

  /**
   * bind expects the stub itself under this id, so it should run before either stub is inflated,
   * because ViewStub.inflate removes the stub from the hierarchy.
   */
  @NonNull
  public final ViewStub duoliveMatchStub;

  @NonNull
  public final TextureView hostTexture;

  @NonNull
  public final ActivityWatherLoadingLayoutBinding loadingLayout;

  @NonNull
  public final ViewStub pkStub;

  private HostTextureViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioViewContainer audioViewContainer, @NonNull ViewStub duoliveMatchStub,
      @NonNull TextureView hostTexture, @NonNull ActivityWatherLoadingLayoutBinding loadingLayout,
      @NonNull ViewStub pkStub) {
    this.rootView = rootView;
    this.audioViewContainer = audioViewContainer;
    this.duoliveMatchStub = duoliveMatchStub;
    this.hostTexture = hostTexture;
    this.loadingLayout = loadingLayout;
    this.pkStub = pkStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostTextureViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it identifies the first of the five
    // children that was absent. If host_texture is missing, for example, the error names
    // host_texture and the later lookups never run.
    missingId: {
      id = R.id.audio_view_container;
      AudioViewContainer audioViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioViewContainer == null) {
        break missingId;
      }

      id = R.id.duolive_match_stub;
      ViewStub duoliveMatchStub = ViewBindings.findChildViewById(rootView, id);
      if (duoliveMatchStub == null) {
        break missingId;
      }

      id = R.id.host_texture;
      TextureView hostTexture = ViewBindings.findChildViewById(rootView, id);
      if (hostTexture == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      // The found view is only the include root; the next step passes it to the nested bind, which
      // resolves the loading layout's own children.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      ActivityWatherLoadingLayoutBinding binding_loadingLayout = ActivityWatherLoadingLayoutBinding.bind(loadingLayout);

      id = R.id.pk_stub;
      ViewStub pkStub = ViewBindings.findChildViewById(rootView, id);
      if (pkStub == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every child, including the nested
      // binding, has been resolved.
      return new HostTextureViewBinding((ConstraintLayout) rootView, audioViewContainer,
          duoliveMatchStub, hostTexture, binding_loadingLayout, pkStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
