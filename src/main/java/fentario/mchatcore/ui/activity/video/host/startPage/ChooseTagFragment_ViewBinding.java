/*
 * Binds the tag-picking fragment's back button, tag input, list and root view from the given root.
 * Clicks on the back button and the root view both go to the fragment's single onClick, which
 * receives the tapped view. Each clickable view is also kept in a private field so unbind can
 * remove its listener after the fragment's fields are cleared.
 */
package fentario.mchatcore.ui.activity.video.host.startPage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.widget.ComposedClearableEditText;
import fentario.rings.loops.R;

public class ChooseTagFragment_ViewBinding implements Unbinder {
  private ChooseTagFragment target;

  /**
   * Holds the back button view, not a listener, so unbind can detach the listener set on it.
   */
  private View ivBackClickAndroidViewViewOnClickListener;

  private View rootViewClickAndroidViewViewOnClickListener;

  @UiThread
  public ChooseTagFragment_ViewBinding(final ChooseTagFragment target, View source) {
    this.target = target;

    View view;
    // The view is found once as a plain View to attach the listener, then cast for the typed
    // field; the description names both the field and the method in any error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickAndroidViewViewOnClickListener = view;
    // DebouncingOnClickListener drops repeat taps that come before it re-enables itself, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputTag = Utils.findRequiredViewAsType(source, R.id.et_input_tag, "field 'etInputTag'", ComposedClearableEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onClick'");
    target.rootView = view;
    rootViewClickAndroidViewViewOnClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view lets onClick tell the back button from the root view.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTagFragment target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etInputTag = null;
    target.recyclerView = null;
    target.rootView = null;

    // Removing the listeners drops the anonymous objects that capture the fragment as target.
    ivBackClickAndroidViewViewOnClickListener.setOnClickListener(null);
    ivBackClickAndroidViewViewOnClickListener = null;
    rootViewClickAndroidViewViewOnClickListener.setOnClickListener(null);
    rootViewClickAndroidViewViewOnClickListener = null;
  }
}
