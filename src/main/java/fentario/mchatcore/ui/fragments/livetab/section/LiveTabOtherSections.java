/*
 * Inflates one layout of live-list sections into this LinearLayoutCompat: activity banners, hot
 * game, game, history, for-you, host and sub-tab grids, a shopping search bar and an empty state.
 * It exposes each piece through a getter so subclasses and callers can fill them. The constructor
 * stores the tab bean before init runs, because init reads it to pick the room header style. The
 * empty state starts hidden, and its retry button calls the abstract refreshOnDataEmpty. Each time
 * the view is attached, the banner panel height is recomputed from the panel's width.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.ui.widget.LoopViewPager;
import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;

/**
 * Preset sections for most generate livestream lists.
 */
abstract public class LiveTabOtherSections extends LinearLayoutCompat {
    /**
     * Tab this view belongs to; it must be assigned before init, because init checks isShoppingTab
     * on it.
     */
    LiveTabBean liveTabBean;

    // Group definitions
    View liveActivitySection;
    View liveActivityBannersPanel;
    LoopViewPager liveActivityBanners;

    View liveHotGameSection;
    View liveGameSection;
    View liveHistorySection;
    View liveForYouSection1;
    View liveForYouSection2;

    // Components of group sections.
    View liveSubTabView;
    RecyclerView liveSubtabGridView;

    RecyclerView hotGameGridView;
    RTLMirrorImageView hotGameGridViewCurtain;
    RecyclerView liveGameGridView;
    RTLMirrorImageView liveGameGridViewCurtain;
    RecyclerView liveHistoryGridView;
    RTLMirrorImageView liveHistoryGridViewCurtain;

    View liveShoppingSearchView;
    View liveHostSection;

    RecyclerView liveHostGridView;
    LiveTabSectionHeader liveRoomGridTitle;

    View liveEmptyViewSection;
    AppCompatTextView blankViewEmptyText;
    AppCompatTextView blankViewRetryButton;

    View liveGameUserGuideAnchor;
    View liveHostUserGuideAnchor;

    LiveTabSectionHeader roomHeader;

    /**
     * Passes a null AttributeSet to init; only this (Context, LiveTabBean) constructor is
     * declared, so instances are built in code with a bean rather than inflated from XML.
     */
    public LiveTabOtherSections(Context context, LiveTabBean liveTabBean) {
        super(context);
        this.liveTabBean = liveTabBean;
        init(context, null);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's views as children, so each lookup
        // below searches this view's own subtree. An id absent from the layout leaves its field
        // null, which is why several later uses check for null.
        View root = View.inflate(context, R.layout.layout_live_tab_other_section, this);

        liveActivitySection = root.findViewById(R.id.liveActivitySection);
        liveActivityBannersPanel = root.findViewById(R.id.liveActivityBannersPanel);
        liveActivityBanners = root.findViewById(R.id.liveActivityBanners);

        liveHotGameSection = root.findViewById(R.id.vHotGameSection);
        liveGameSection = root.findViewById(R.id.liveGameSection);
        liveHistorySection = root.findViewById(R.id.liveHistorySection);
        liveForYouSection1 = root.findViewById(R.id.liveForYouSection1);
        liveForYouSection2 = root.findViewById(R.id.liveForYouSection2);

        liveSubTabView = root.findViewById(R.id.liveSubTabSection);
        liveSubtabGridView = root.findViewById(R.id.liveSubtabGridView);

        hotGameGridView = root.findViewById(R.id.vHotGameGridView);
        hotGameGridViewCurtain = root.findViewById(R.id.hotGameGridViewCurtain);
        liveGameGridView = root.findViewById(R.id.liveGameGridView);
        liveGameGridViewCurtain = root.findViewById(R.id.liveGameGridViewCurtain);
        liveHistoryGridView = root.findViewById(R.id.liveHistoryGridView);
        liveHistoryGridViewCurtain = root.findViewById(R.id.liveHistoryGridViewCurtain);

        liveShoppingSearchView = root.findViewById(R.id.layout_home_shopping_search);
        liveHostSection = root.findViewById(R.id.liveHostSection);
        liveHostGridView = root.findViewById(R.id.liveHostGridView);
        liveRoomGridTitle = root.findViewById(R.id.liveRoomGridTitle);

        liveEmptyViewSection = root.findViewById(R.id.liveEmptyViewSection);
        blankViewEmptyText = root.findViewById(R.id.blank_view_text);
        blankViewRetryButton = root.findViewById(R.id.retry_view_button);

        liveGameUserGuideAnchor = root.findViewById(R.id.liveGameUserGuideAnchor);
        liveHostUserGuideAnchor = root.findViewById(R.id.liveHostUserGuideAnchor);

        roomHeader = root.findViewById(R.id.room_header);

        // reset UI
        showEmptyView(false);

        // Shopping tabs get header label style 3 and every other tab gets style 1; roomHeader is
        // used directly here, so the layout has to contain room_header.
        if (liveTabBean.isShoppingTab()) {
            roomHeader.setLabelStyle3();
        } else {
            roomHeader.setLabelStyle1();
        }

        // Hide the game grid curtain.
        if (liveGameGridViewCurtain != null) {
            // Only the game curtain is hidden here; the hot-game and history curtains keep
            // whatever visibility the layout gives them.
            liveGameGridViewCurtain.setVisibility(GONE);
        }

        // The click lambda captures this, so at click time it reaches the subclass's
        // refreshOnDataEmpty.
        UIUtil.bindClickOn(blankViewRetryButton, v -> refreshOnDataEmpty());
    }

    /**
     * Called when the empty view's retry button is tapped; each subclass decides how to reload its
     * list.
     */
    public abstract void refreshOnDataEmpty();

    /**
     * Texts are refreshed from HomeDataManager only when showing, so hiding leaves the last shown
     * texts in place. Each view is checked for null because its id may be missing from the layout.
     */
    public void showEmptyView(boolean isVisible) {
        if (blankViewEmptyText != null && isVisible) {
            blankViewEmptyText.setText(HomeDataManager.getIns().getLiveTabEmptyViewText());
        }
        if (blankViewRetryButton != null && isVisible) {
            blankViewRetryButton.setText(HomeDataManager.getIns().getLiveTabRetryViewText());
        }
        if (liveEmptyViewSection != null) {
            liveEmptyViewSection.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Sets the banner panel height from its width. The work is posted, so it runs after the
     * current call returns rather than inline. For example, a measured width of 690 px gives
     * round(690 × 0.1739…) = 120 px. If the panel has not been measured yet, the width is 0 and so
     * is the height.
     */
    public void applyActivityBannerRatio() {
        View bannerHost = this.liveActivityBannersPanel;
        if (bannerHost == null) {
            return;
        }
        bannerHost.post(() -> {
            try {
                int width = liveActivityBannersPanel.getMeasuredWidth();
                // banner height is 4/23 of its width
                int height = Math.round(width * 0.1739130434782608695652173913043F);
                // The cast expects LinearLayoutCompat layout params. Any other params type throws
                // ClassCastException, which the catch below prints and ignores, so the height
                // stays as it was.
                LinearLayoutCompat.LayoutParams lp = (LayoutParams) liveActivityBannersPanel.getLayoutParams();
                lp.height = height;
                liveActivityBannersPanel.setLayoutParams(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, not only the first, so a reattached view gets its banner height
        // recomputed.
        applyActivityBannerRatio();
    }

    /**
     * These getters return the views found in init, or null where the layout has no matching id.
     */
    public AppCompatTextView getBlankViewEmptyText() {
        return blankViewEmptyText;
    }

    public AppCompatTextView getBlankViewRetryButton() {
        return blankViewRetryButton;
    }

    public RecyclerView getHotGameGridView() {
        return hotGameGridView;
    }

    public RTLMirrorImageView getHotGameGridViewCurtain() {
        return hotGameGridViewCurtain;
    }

    public LoopViewPager getLiveActivityBanners() {
        return liveActivityBanners;
    }

    public View getLiveActivityBannersPanel() {
        return liveActivityBannersPanel;
    }

    public View getLiveActivitySection() {
        return liveActivitySection;
    }

    public View getLiveEmptyViewSection() {
        return liveEmptyViewSection;
    }

    public View getLiveForYouSection1() {
        return liveForYouSection1;
    }

    public View getLiveForYouSection2() {
        return liveForYouSection2;
    }

    public RecyclerView getLiveGameGridView() {
        return liveGameGridView;
    }

    public RTLMirrorImageView getLiveGameGridViewCurtain() {
        return liveGameGridViewCurtain;
    }

    public View getLiveGameSection() {
        return liveGameSection;
    }

    public View getLiveGameUserGuideAnchor() {
        return liveGameUserGuideAnchor;
    }

    public RecyclerView getLiveHistoryGridView() {
        return liveHistoryGridView;
    }

    public RTLMirrorImageView getLiveHistoryGridViewCurtain() {
        return liveHistoryGridViewCurtain;
    }

    public View getLiveHistorySection() {
        return liveHistorySection;
    }

    public RecyclerView getLiveHostGridView() {
        return liveHostGridView;
    }

    public View getLiveHostSection() {
        return liveHostSection;
    }

    public View getLiveHostUserGuideAnchor() {
        return liveHostUserGuideAnchor;
    }

    public View getLiveHotGameSection() {
        return liveHotGameSection;
    }

    public LiveTabSectionHeader getLiveRoomGridTitle() {
        return liveRoomGridTitle;
    }

    public View getLiveShoppingSearchView() {
        return liveShoppingSearchView;
    }

    public View getLiveSubTabView() {
        return liveSubTabView;
    }

    public RecyclerView getLiveSubtabGridView() {
        return liveSubtabGridView;
    }

    /**
     * Returns the bean passed to the constructor, the same one init used to choose the header
     * style.
     */
    public LiveTabBean getLiveTabBean() {
        return liveTabBean;
    }

    public LiveTabSectionHeader getRoomHeader() {
        return roomHeader;
    }
}
