/*
 * Fills a LiveTabSectionHeader's view fields from its layout and clears them again. The binding
 * constructor finds the root view, the header container, the mirrored logo image and the label by
 * id within the source view, casting the last two to their widget types. unbind nulls the same
 * four fields and releases the target, after which another unbind throws IllegalStateException.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.rings.loops.R;

public class LiveTabSectionHeader_ViewBinding implements Unbinder {
  private LiveTabSectionHeader target;

  @UiThread
  public LiveTabSectionHeader_ViewBinding(LiveTabSectionHeader target) {
    // Passing the header as both target and source means all four ids are looked up within the
    // header's own view tree.
    this(target, target);
  }

  @UiThread
  public LiveTabSectionHeader_ViewBinding(LiveTabSectionHeader target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.live_tab_section_rootview, "field 'rootView'");
    target.liveTabSectionHeader = Utils.findRequiredView(source, R.id.liveTabSectionHeader, "field 'liveTabSectionHeader'");
    target.liveTabSectionHeaderLogo = Utils.findRequiredViewAsType(source, R.id.liveTabSectionHeaderLogo, "field 'liveTabSectionHeaderLogo'", RTLMirrorImageView.class);
    target.liveTabSectionHeaderLabel = Utils.findRequiredViewAsType(source, R.id.liveTabSectionHeaderLabel, "field 'liveTabSectionHeaderLabel'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTabSectionHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.liveTabSectionHeader = null;
    target.liveTabSectionHeaderLogo = null;
    target.liveTabSectionHeaderLabel = null;
  }
}
