/*
 * Binds the top button bar of the profile dialog: two nested container bindings and two plain
 * layouts, found by id under a RelativeLayout root. The main content binding calls bind here with
 * its top_btns container. A missing id stops the lookup and is reported by name.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

/**
 * Like the other bindings here, it has only a private constructor and is obtained through bind.
 */
public final class DialogProfileTopBtnsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GuardContainerBinding guardContainerId;

  @NonNull
  public final ProfileLiveIndicatorContainerBinding profileLiveIndicatorContainer;

  @NonNull
  public final LinearLayoutCompat report;

  @NonNull
  public final LinearLayoutCompat tvManager;

  private DialogProfileTopBtnsBinding(@NonNull RelativeLayout rootView,
      @NonNull GuardContainerBinding guardContainerId,
      @NonNull ProfileLiveIndicatorContainerBinding profileLiveIndicatorContainer,
      @NonNull LinearLayoutCompat report, @NonNull LinearLayoutCompat tvManager) {
    this.rootView = rootView;
    this.guardContainerId = guardContainerId;
    this.profileLiveIndicatorContainer = profileLiveIndicatorContainer;
    this.report = report;
    this.tvManager = tvManager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileTopBtnsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.guard_container_id;
      View guardContainerId = ViewBindings.findChildViewById(rootView, id);
      if (guardContainerId == null) {
        break missingId;
      }
      // The guard container's binding is built before the live indicator lookup, so its own checks
      // run first.
      GuardContainerBinding binding_guardContainerId = GuardContainerBinding.bind(guardContainerId);

      id = R.id.profile_live_indicator_container;
      View profileLiveIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileLiveIndicatorContainer == null) {
        break missingId;
      }
      // The live indicator binding is likewise completed before report and tv_manager are searched
      // for.
      ProfileLiveIndicatorContainerBinding binding_profileLiveIndicatorContainer = ProfileLiveIndicatorContainerBinding.bind(profileLiveIndicatorContainer);

      id = R.id.report;
      LinearLayoutCompat report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      LinearLayoutCompat tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      return new DialogProfileTopBtnsBinding((RelativeLayout) rootView,
          binding_guardContainerId, binding_profileLiveIndicatorContainer, report, tvManager);
    }
    // If guard_container_id is present but report is absent, id holds report's value here, and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
