/*
 * Connects PKHostSelectThemeFragment's @BindView fields and its start-button click to the views of
 * an inflated layout, and undoes that on unbind. The constructor looks up each id in source,
 * failing if a view is missing or of the wrong type, and attaches a click listener on start_btn
 * that forwards to onViewClick. unbind clears every field and the listener so the fragment no
 * longer holds the views.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import fentario.mchatcore.ui.widget.FillCircleProgressView;
import fentario.rings.loops.R;

public class PKHostSelectThemeFragment_ViewBinding implements Unbinder {
  private PKHostSelectThemeFragment target;

  /**
   * The start button view, kept so that unbind can remove its click listener.
   */
  private View view7f0909eb;

  @UiThread
  public PKHostSelectThemeFragment_ViewBinding(final PKHostSelectThemeFragment target,
      View source) {
    this.target = target;

    View view;
    target.pkThemeContentRow1 = Utils.findRequiredViewAsType(source, R.id.pk_theme_content_row1, "field 'pkThemeContentRow1'", FlexboxLayout.class);
    target.pkThemeContentRow2 = Utils.findRequiredViewAsType(source, R.id.pk_theme_content_row2, "field 'pkThemeContentRow2'", FlexboxLayout.class);
    target.pkPenaltyContentRow1 = Utils.findRequiredViewAsType(source, R.id.pk_penalty_content_row1, "field 'pkPenaltyContentRow1'", FlexboxLayout.class);
    target.pkPenaltyContentRow2 = Utils.findRequiredViewAsType(source, R.id.pk_penalty_content_row2, "field 'pkPenaltyContentRow2'", FlexboxLayout.class);
    target.preparingGroup = Utils.findRequiredViewAsType(source, R.id.preparing_group, "field 'preparingGroup'", Group.class);
    target.prepareingProgress = Utils.findRequiredViewAsType(source, R.id.preparing_progress, "field 'prepareingProgress'", FillCircleProgressView.class);
    target.selectPkThemeView = Utils.findRequiredViewAsType(source, R.id.select_pk_theme_view, "field 'selectPkThemeView'", ConstraintLayout.class);
    // The start button is both a bound field and a click source, so it is looked up once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'startBtn' and method 'onViewClick'");
    target.startBtn = Utils.castView(view, R.id.start_btn, "field 'startBtn'", ConstraintLayout.class);
    view7f0909eb = view;
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so a double
    // tap doesn't call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.startBtnCountDown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'startBtnCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PKHostSelectThemeFragment target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pkThemeContentRow1 = null;
    target.pkThemeContentRow2 = null;
    target.pkPenaltyContentRow1 = null;
    target.pkPenaltyContentRow2 = null;
    target.preparingGroup = null;
    target.prepareingProgress = null;
    target.selectPkThemeView = null;
    target.startBtn = null;
    target.startBtnCountDown = null;

    view7f0909eb.setOnClickListener(null);
    view7f0909eb = null;
  }
}
