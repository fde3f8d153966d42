/*
 * Binds the leaderboard fragment's tab container, radio group and three period radio buttons from
 * the fragment's view; unbind clears them all and refuses a second call.
 */
package fentario.mchatcore.ui.activity.leaderboard;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class FragmentLeaderboardBase_ViewBinding implements Unbinder {
  private FragmentLeaderboardBase target;

  @UiThread
  public FragmentLeaderboardBase_ViewBinding(FragmentLeaderboardBase target, View source) {
    this.target = target;

    // tabLayout is bound as a plain View, so no particular layout type is checked here.
    target.tabLayout = Utils.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.tabRadioGroup, "field 'radioGroup'", RadioGroup.class);
    // radioButton1 to radioButton3 map in order to the daily, weekly and monthly ids; the numbered
    // names carry no period, so this mapping is the only place that order is fixed.
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.daily, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.weekly, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.monthly, "field 'radioButton3'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLeaderboardBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
  }
}
