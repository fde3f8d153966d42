/*
 * Wraps a layout's root together with the one RecyclerView found under it by id. bind keeps the
 * root as a plain View without casting, so any root type is accepted, and it throws a
 * NullPointerException naming mics_recycler_view when that child is missing.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class AudioMiniLayoutLargerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView micsRecyclerView;

  private AudioMiniLayoutLargerBinding(@NonNull View rootView,
      @NonNull RecyclerView micsRecyclerView) {
    this.rootView = rootView;
    this.micsRecyclerView = micsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioMiniLayoutLargerBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed; the id is still kept in a variable so the
    // error message can name it.
    int id = R.id.mics_recycler_view;
    RecyclerView micsRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (micsRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AudioMiniLayoutLargerBinding(rootView, micsRecyclerView);
  }
}
