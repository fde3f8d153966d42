/*
 * Fills the @BindView fields of a HomeCategoryLiveWidget from the widget's own inflated children
 * and nulls them again on unbind. Each lookup throws if its id is missing or the view has the
 * wrong class.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class HomeCategoryLiveWidget_ViewBinding implements Unbinder {
    private HomeCategoryLiveWidget target;

    /**
     * Uses the widget as both target and source, which fits a widget that binds itself after
     * inflating its layout into itself.
     */
    @UiThread
    public HomeCategoryLiveWidget_ViewBinding(HomeCategoryLiveWidget target) {
        this(target, target);
    }

    @UiThread
    public HomeCategoryLiveWidget_ViewBinding(HomeCategoryLiveWidget target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.live_top_category_title, "field 'tvTitle'", TextView.class);
        target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.live_top_categories, "field 'recyclerView'", RecyclerView.class);
        // liveEmptyViewSection is held as a plain View; the widget looks up its inner text and
        // button itself later.
        target.liveEmptyViewSection = Utils.findRequiredView(source, R.id.liveEmptyViewSection, "field 'liveEmptyViewSection'");
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_text, "field 'tvSubTitle'", TextView.class);
        target.topContent = Utils.findRequiredView(source, R.id.top_head_content, "field 'topContent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCategoryLiveWidget target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind hits the guard and throws.
        this.target = null;
        target.tvTitle = null;
        target.tvSeeAll = null;
        target.recyclerView = null;
        target.liveEmptyViewSection = null;
        target.tvSubTitle = null;
        target.topContent = null;
    }
}
