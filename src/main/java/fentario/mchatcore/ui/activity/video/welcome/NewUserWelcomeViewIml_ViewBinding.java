/*
 * Finds the three welcome views (the animation container, the content text and the welcome image)
 * in the given source view by id and stores them in the target's fields. unbind clears those
 * fields and drops the target, so a later unbind call throws instead of clearing twice.
 */
package fentario.mchatcore.ui.activity.video.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class NewUserWelcomeViewIml_ViewBinding implements Unbinder {
  private NewUserWelcomeViewIml target;

  @UiThread
  public NewUserWelcomeViewIml_ViewBinding(NewUserWelcomeViewIml target, View source) {
    this.target = target;

    target.layoutAnim = Utils.findRequiredView(source, R.id.layout_anim, "field 'layoutAnim'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgWelcome = Utils.findRequiredViewAsType(source, R.id.img_welcome, "field 'imgWelcome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserWelcomeViewIml target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnim = null;
    target.tvContent = null;
    target.imgWelcome = null;
  }
}
