/*
 * Binds a go-live fragment's exit ImageView and RecyclerView from its inflated root view, and
 * sends exit clicks to the fragment's onClick through a debounced listener. The constructor must
 * run on the UI thread after inflation. unbind reverses all of this and may run only once; a
 * second call throws IllegalStateException.
 */
package fentario.mchatcore.ui.main.v2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class HomeGoLiveFragment_ViewBinding implements Unbinder {
  private HomeGoLiveFragment target;

  private View closeView;

  @UiThread
  public HomeGoLiveFragment_ViewBinding(final HomeGoLiveFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_live_exit, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.go_live_exit, "field 'close'", ImageView.class);
    // The exit view is also kept in this binding's own field because unbind nulls target.close
    // before it detaches the click listener.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGoLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.recyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
