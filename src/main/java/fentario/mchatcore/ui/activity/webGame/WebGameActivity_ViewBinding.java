/*
 * Finds each of the eight game-screen views by id in the source view and assigns it to the
 * matching activity field, casting to the declared type where one is given. The single-argument
 * constructor uses the window's decor view as the source, so the content view must already be set.
 * unbind nulls every field and the target, and a repeated unbind throws.
 */
package fentario.mchatcore.ui.activity.webGame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.HorizontalProgressBarWithNumber;
import fentario.rings.loops.R;

public class WebGameActivity_ViewBinding implements Unbinder {
  private WebGameActivity target;

  @UiThread
  public WebGameActivity_ViewBinding(WebGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebGameActivity_ViewBinding(WebGameActivity target, View source) {
    this.target = target;

    target.webViewRoot = Utils.findRequiredViewAsType(source, R.id.web_view_root, "field 'webViewRoot'", ViewGroup.class);
    target.mask = Utils.findRequiredView(source, R.id.loading_mask, "field 'mask'");
    target.gameSize = Utils.findRequiredViewAsType(source, R.id.game_size, "field 'gameSize'", TextView.class);
    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", SimpleDraweeView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", HorizontalProgressBarWithNumber.class);
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.unpackTv = Utils.findRequiredViewAsType(source, R.id.game_unpack_tv, "field 'unpackTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebGameActivity target = this.target;
    // A second unbind fails here because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewRoot = null;
    target.mask = null;
    target.gameSize = null;
    target.gameIcon = null;
    target.gameName = null;
    target.progressBar = null;
    target.close = null;
    target.unpackTv = null;
  }
}
