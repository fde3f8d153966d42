/*
 * Wraps a view that must already be a PKMatchView and returns it from getRoot, with no child
 * lookups. bind throws a NullPointerException for a null view and a ClassCastException for any
 * other view type.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import fentario.mchatcore.ui.activity.video.pk.PKMatchView;

public final class PkMatchLayoutBinding implements ViewBinding {
  @NonNull
  private final PKMatchView rootView;

  private PkMatchLayoutBinding(@NonNull PKMatchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PKMatchView getRoot() {
    return rootView;
  }

  @NonNull
  public static PkMatchLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PkMatchLayoutBinding((PKMatchView) rootView);
  }
}
