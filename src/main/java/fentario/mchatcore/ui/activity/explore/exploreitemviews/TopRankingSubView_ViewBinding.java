/*
 * Binds a TopRankingSubView's rank icon, its rank name and a list of three rank images to views
 * found by id under a source view, and unbind clears all three fields. The fields are set only
 * when the constructor has finished, and unbind works once and then throws.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class TopRankingSubView_ViewBinding implements Unbinder {
  private TopRankingSubView target;

  @UiThread
  public TopRankingSubView_ViewBinding(TopRankingSubView target) {
    this(target, target);
  }

  @UiThread
  public TopRankingSubView_ViewBinding(TopRankingSubView target, View source) {
    this.target = target;

    target.ivRankIcon = Utils.findRequiredViewAsType(source, R.id.iv_rank_icon, "field 'ivRankIcon'", SimpleDraweeView.class);
    target.tvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'tvRankName'", TextView.class);
    // listFilteringNull drops null entries, but each required lookup throws rather than returning
    // null, so the list always holds iv_rank_1, iv_rank_2 and iv_rank_3 at indexes 0, 1 and 2.
    target.rankList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_rank_1, "field 'rankList'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_rank_2, "field 'rankList'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_rank_3, "field 'rankList'", SimpleDraweeView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TopRankingSubView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRankIcon = null;
    target.tvRankName = null;
    target.rankList = null;
  }
}
