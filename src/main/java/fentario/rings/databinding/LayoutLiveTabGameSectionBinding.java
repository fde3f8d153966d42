/*
 * Binds the live tab's game section, exposing six children found by id as typed fields. Unlike
 * bindings that require a specific layout class, this root is kept as a plain View and is never
 * cast. bind therefore accepts a root of any View type, as long as all six ids are found below it.
 * Lookups run in a fixed order, and the first missing id aborts the bind with an exception.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.fragments.livetab.section.LiveTabSectionHeader;
import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.rings.R;

public final class LayoutLiveTabGameSectionBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot() gives callers no layout-specific methods without their own cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout liveGameGridOption;

  @NonNull
  public final LiveTabSectionHeader liveGameGridTitle;

  @NonNull
  public final RecyclerView liveGameGridView;

  @NonNull
  public final RTLMirrorImageView liveGameGridViewCurtain;

  @NonNull
  public final LinearLayoutCompat liveGameSection;

  /**
   * Declared as a plain View, so any view carrying this id satisfies the lookup whatever its
   * class.
   */
  @NonNull
  public final View liveGameUserGuideAnchor;

  private LayoutLiveTabGameSectionBinding(@NonNull View rootView,
      @NonNull ConstraintLayout liveGameGridOption,
      @NonNull LiveTabSectionHeader liveGameGridTitle, @NonNull RecyclerView liveGameGridView,
      @NonNull RTLMirrorImageView liveGameGridViewCurtain,
      @NonNull LinearLayoutCompat liveGameSection, @NonNull View liveGameUserGuideAnchor) {
    this.rootView = rootView;
    this.liveGameGridOption = liveGameGridOption;
    this.liveGameGridTitle = liveGameGridTitle;
    this.liveGameGridView = liveGameGridView;
    this.liveGameGridViewCurtain = liveGameGridViewCurtain;
    this.liveGameSection = liveGameSection;
    this.liveGameUserGuideAnchor = liveGameUserGuideAnchor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only missing ids can make this fail; no cast of the root is made, so its type is never
   * checked.
   */
  @NonNull
  public static LayoutLiveTabGameSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup result is assigned to its declared type, so a view found under the right id
      // but of the wrong class throws ClassCastException rather than breaking out.
      id = R.id.liveGameGridOption;
      ConstraintLayout liveGameGridOption = ViewBindings.findChildViewById(rootView, id);
      if (liveGameGridOption == null) {
        break missingId;
      }

      id = R.id.liveGameGridTitle;
      LiveTabSectionHeader liveGameGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveGameGridTitle == null) {
        break missingId;
      }

      id = R.id.liveGameGridView;
      RecyclerView liveGameGridView = ViewBindings.findChildViewById(rootView, id);
      if (liveGameGridView == null) {
        break missingId;
      }

      id = R.id.liveGameGridViewCurtain;
      RTLMirrorImageView liveGameGridViewCurtain = ViewBindings.findChildViewById(rootView, id);
      if (liveGameGridViewCurtain == null) {
        break missingId;
      }

      id = R.id.liveGameSection;
      LinearLayoutCompat liveGameSection = ViewBindings.findChildViewById(rootView, id);
      if (liveGameSection == null) {
        break missingId;
      }

      id = R.id.liveGameUserGuideAnchor;
      View liveGameUserGuideAnchor = ViewBindings.findChildViewById(rootView, id);
      if (liveGameUserGuideAnchor == null) {
        break missingId;
      }

      // The root is passed through unchanged.
      return new LayoutLiveTabGameSectionBinding(rootView, liveGameGridOption, liveGameGridTitle,
          liveGameGridView, liveGameGridViewCurtain, liveGameSection, liveGameUserGuideAnchor);
    }
    // Reached only by a break. For example, if liveGameGridView is missing, id holds
    // R.id.liveGameGridView and the message names it; liveGameGridViewCurtain and the later ids
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
