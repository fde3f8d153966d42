/*
 * Binds sixteen fields of a LiveTabOtherSections view. They cover activity banners, the game,
 * sub-tab and host sections, the room grid header, an empty-state block and two guide anchors. The
 * one-argument constructor searches the section itself, and the two-argument one searches a given
 * source. Each required lookup throws if its id is missing or a typed view has the wrong class,
 * and unbind nulls all sixteen fields once, throwing on a repeat.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.widget.LoopViewPager;
import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.rings.loops.R;

public class LiveTabOtherSections_ViewBinding implements Unbinder {
    private LiveTabOtherSections target;

    /**
     * Delegates with the section as its own source, for a section that has inflated its layout
     * into itself.
     */
    @UiThread
    public LiveTabOtherSections_ViewBinding(LiveTabOtherSections target) {
        this(target, target);
    }

    @UiThread
    public LiveTabOtherSections_ViewBinding(LiveTabOtherSections target, View source) {
        this.target = target;
        target.liveActivitySection = Utils.findRequiredView(source, R.id.liveActivitySection, "field 'liveActivitySection'");
        target.liveActivityBannersPanel = Utils.findRequiredView(source, R.id.liveActivityBannersPanel, "field 'liveActivityBannersPanel'");
        target.liveActivityBanners = Utils.findRequiredViewAsType(source, R.id.liveActivityBanners, "field 'liveActivityBanners'", LoopViewPager.class);
        target.liveGameSection = Utils.findRequiredView(source, R.id.liveGameSection, "field 'liveGameSection'");
        // The field name differs from its id: liveSubTabView is found under liveSubTabSection.
        target.liveSubTabView = Utils.findRequiredView(source, R.id.liveSubTabSection, "field 'liveSubTabView'");
        target.liveSubtabGridView = Utils.findRequiredViewAsType(source, R.id.liveSubtabGridView, "field 'liveSubtabGridView'", RecyclerView.class);
        // The curtain must be an RTLMirrorImageView and the banners a LoopViewPager; any other
        // class at these ids fails the typed lookup.
        target.liveGameGridViewCurtain = Utils.findRequiredViewAsType(source, R.id.liveGameGridViewCurtain, "field 'liveGameGridViewCurtain'", RTLMirrorImageView.class);
        target.liveGameGridView = Utils.findRequiredViewAsType(source, R.id.liveGameGridView, "field 'liveGameGridView'", RecyclerView.class);
        target.liveHostSection = Utils.findRequiredView(source, R.id.liveHostSection, "field 'liveHostSection'");
        target.liveHostGridView = Utils.findRequiredViewAsType(source, R.id.liveHostGridView, "field 'liveHostGridView'", RecyclerView.class);
        target.liveRoomGridTitle = Utils.findRequiredViewAsType(source, R.id.liveRoomGridTitle, "field 'liveRoomGridTitle'", LiveTabSectionHeader.class);
        target.liveEmptyViewSection = Utils.findRequiredView(source, R.id.liveEmptyViewSection, "field 'liveEmptyViewSection'");
        // The empty-state text and retry button are bound directly as fields here, so code in the
        // section can use them without its own findViewById.
        target.blankViewEmptyText = Utils.findRequiredViewAsType(source, R.id.blank_view_text, "field 'blankViewEmptyText'", AppCompatTextView.class);
        target.blankViewRetryButton = Utils.findRequiredViewAsType(source, R.id.retry_view_button, "field 'blankViewRetryButton'", AppCompatTextView.class);
        // Both guide anchors are plain Views, so any view class is accepted at those ids.
        target.liveGameUserGuideAnchor = Utils.findRequiredView(source, R.id.liveGameUserGuideAnchor, "field 'liveGameUserGuideAnchor'");
        target.liveHostUserGuideAnchor = Utils.findRequiredView(source, R.id.liveHostUserGuideAnchor, "field 'liveHostUserGuideAnchor'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveTabOtherSections target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields is what lets the guard above reject a second call.
        this.target = null;
        target.liveActivitySection = null;
        target.liveActivityBannersPanel = null;
        target.liveActivityBanners = null;
        target.liveGameSection = null;
        target.liveSubTabView = null;
        target.liveSubtabGridView = null;
        target.liveGameGridViewCurtain = null;
        target.liveGameGridView = null;
        target.liveHostSection = null;
        target.liveHostGridView = null;
        target.liveRoomGridTitle = null;
        target.liveEmptyViewSection = null;
        target.blankViewEmptyText = null;
        target.blankViewRetryButton = null;
        target.liveGameUserGuideAnchor = null;
        target.liveHostUserGuideAnchor = null;
    }
}
