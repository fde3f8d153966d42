/*
 * Adds a weighted frame below the screen's existing layout, hosts one SearchChannelsFragment in
 * it, and forwards both submitted queries and typed text to that fragment's doSearch. The frame's
 * generated id is kept in the saved state. After recreation the fragment manager can then put the
 * restored fragment back into a frame with the same id, where it is looked up rather than created
 * again. The delegate is set on every creation because the fragment object may be a restored one.
 */
package fentario.mchatcore.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import fentario.mchatcore.ui.fragments.search.ISearchChannelsChildDelegate;
import fentario.mchatcore.ui.fragments.search.SearchChannelsFragment;

/**
 * Searches hosts by name or id: the toolbar's search box (with the recent searches as suggestions)
 * feeds a SearchChannelsFragment, which lists the users found.
 */
public class SearchChannelsActivity extends SearchChannelsSuggestionActivity implements ISearchChannelsChildDelegate {
    private static final int REQUEST_VIEW_PROFILE = 1001;
    private static final String STATE_CONTAINER_ID = "STATE_CONTAINER_ID";
    private SearchChannelsFragment fragment;
    private int mContainerId = View.NO_ID;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // Takes the first child of the content frame, which must be a LinearLayout for the cast to
        // succeed, and appends the results frame below what it already holds.
        LinearLayout root = (LinearLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(STATE_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        container.setId(mContainerId);
        // Height 0 with weight 1 gives the results frame all the space the other children leave.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (savedInstanceState != null) {
            fragment = (SearchChannelsFragment) getSupportFragmentManager().findFragmentById(container.getId());
        } else {
            fragment = new SearchChannelsFragment();
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
        fragment.setDelegate(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, mContainerId);
    }

    @Override
    protected void doSearch(String query) {
        fragment.doSearch(query);
    }

    /**
     * The results follow the text as it is typed.
     */
    @Override
    protected void doAutoComplete(String query) {
        fragment.doSearch(query);
    }

    @Override
    public int getViewProfileFromSearchChannelsRequestID() {
        return REQUEST_VIEW_PROFILE;
    }
}
