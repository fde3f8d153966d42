/*
 * Looks up the level-up dialog's list, title, subtitle, OK text and two state panels by resource
 * id and stores them on the dialog, and unbind drops them again. Each lookup throws an
 * IllegalStateException that names the field if the id is missing or the view has the wrong type.
 */
package fentario.mchatcore.ui.activity.video.host.quicklevelup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class QuickLevelUpDialog_ViewBinding implements Unbinder {
  private QuickLevelUpDialog target;

  @UiThread
  public QuickLevelUpDialog_ViewBinding(QuickLevelUpDialog target) {
    // The dialog's window decor view is the search root, so the dialog must already have its
    // window and content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickLevelUpDialog_ViewBinding(QuickLevelUpDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_level_reward_title, "field 'tvSubTitle'", TextView.class);
    target.tvOK = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOK'", TextView.class);
    // The two panels are stored as plain views, so no type check is made for them.
    target.remindHowToLevelupView = Utils.findRequiredView(source, R.id.remind_levelup_view, "field 'remindHowToLevelupView'");
    target.levelupSucceedView = Utils.findRequiredView(source, R.id.ll_levelup_succeed, "field 'levelupSucceedView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickLevelUpDialog target = this.target;
    // A second unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvOK = null;
    target.remindHowToLevelupView = null;
    target.levelupSucceedView = null;
  }
}
