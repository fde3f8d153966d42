/*
 * Abstract search screen with a toolbar SearchView that shows up to five past queries as
 * suggestions while the text is empty, passes typed text to subclasses through doAutoComplete, and
 * passes submitted or clicked queries to doSearch. onCreateCustom loads the history and builds the
 * suggestion adapter, and onPrepareOptionsMenu then attaches that adapter and the listeners to the
 * SearchView. onStart schedules repeated expansions and sets a ready flag later, so collapsing the
 * view finishes the activity only after that point. onStop saves the current query and collapses
 * the view, and later expansions put that query back without focus.
 */
package fentario.mchatcore.ui.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.cursoradapter.widget.CursorAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.composition.IHistorySearchChannels;
import fentario.mchatcore.ui.composition.SearchChannelHistory;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class SearchChannelsSuggestionActivity extends BaseActivity {
    /**
     * Column order matters: SuggestionAdapter reads the text from index 1 and the history flag
     * from index 2, and _id is the row index.
     */
    private static final String[] SUGGESTION_COLUMNS = {"_id", "text", "is_history"};
    /**
     * Set in onStop to the moment the activity was stopped, and null before the first stop.
     */
    protected Date mLeftTime;
    protected String mLastTimeQuery;
    /**
     * Shared list of suggestion strings: the click listener maps a clicked row position straight
     * to an index here, so rows must be added in list order.
     */
    private ArrayList<String> mSuggestionValues = null;
    private SuggestionAdapter mSuggestionAdapter = null;
    private IHistorySearchChannels mSearchHistoty;
    private SearchView mSearchView;
    private MenuItem mSearchMenuItem;
    private boolean mToolBarSearchViewReady = false;
    /**
     * Stays true until the first onStop, and after that each delayed expansion restores
     * mLastTimeQuery and clears focus.
     */
    private boolean mObtainFocusWhenCreate = true;

    protected abstract void doSearch(String query);

    protected abstract void doAutoComplete(String query);

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_channels);
        Toolbar tToolbar = (Toolbar) findViewById(R.id.search_channels_activity_toolbar);
        setSupportActionBar(tToolbar);

        // The list and history must exist before fillSuggestionsWithHistory, which also creates
        // mSuggestionAdapter so that onPrepareOptionsMenu has an adapter to attach.
        mSuggestionValues = new ArrayList<>();
        mSearchHistoty = new SearchChannelHistory();
        mSearchHistoty.initFromCache(this);
        fillSuggestionsWithHistory();
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_search_channels, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        mSearchHistoty.destroy();

        if (mSuggestionAdapter != null) {
            // Only the current cursor needs closing here, because CursorAdapter.changeCursor
            // closes each earlier one when it replaces it.
            mSuggestionAdapter.getCursor().close();
        }

        if (mSearchView != null) {
            mSearchView.setSearchableInfo(null);
            mSearchView.setOnQueryTextListener(null);
            mSearchView.setSuggestionsAdapter(null);
            mSearchView.setOnSuggestionListener(null);
            mSearchView = null;
        }
        super.onDestroy();
    }

    private MenuItemCompat.OnActionExpandListener mSearchExpandListener = new MenuItemCompat.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            // The flag is false until the delayed task in onStart sets it and again once onStop
            // starts, so the early expansions and the collapse in onStop never finish the
            // activity.
            if (mToolBarSearchViewReady) {
                SearchChannelsSuggestionActivity.this.finish();
            }
            return true;
        }
    };

    private SearchView.OnQueryTextListener mOnQueryText = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Without a connection the query is neither searched nor saved to history, and
            // returning true in both cases stops the SearchView from running its own searchable
            // submit.
            if (!NetworkStateManager.isConnected()) {
                CoreApp.showNote(Util.getText(R.string.network_unavailable));
            } else {
                clearSuggestions();
                SearchChannelsSuggestionActivity.this.mSearchHistoty.saveSearchHistory(SearchChannelsSuggestionActivity.this, query);
                Util.hideSoftKeyboard(SearchChannelsSuggestionActivity.this);
                doSearch(query);
            }

            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // An emptied field switches the list back to history, and any other text is left to
            // the subclass.
            if (newText == null || newText.length() == 0) {
                fillSuggestionsWithHistory();
            } else {
                doAutoComplete(newText);

            }
            return true;
        }
    };

    private View.OnFocusChangeListener mOnQueryFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View searchText, boolean hasFocus) {
            if (hasFocus) {
                String query = mSearchView.getQuery().toString();
                // Only acts when the field is empty, setting the empty text again without
                // submitting it.
                if (query.equals("")) {
                    mSearchView.setQuery(query, false);
                }
            }
        }
    };

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mSearchMenuItem = menu.findItem(R.id.search_channels_menu_search);
        if (mSearchMenuItem != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mSearchView = (SearchView) mSearchMenuItem.getActionView();
            SearchView.SearchAutoComplete textView = mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
            textView.setTextColor(Color.rgb(44, 44, 48));
            textView.setHintTextColor(Color.argb(128, 44, 44, 48));
            textView.setTextSize(15);

            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

            // Expanding here shows the search field as soon as the menu is prepared, before the
            // delayed expansions from onStart.
            MenuItemCompat.expandActionView(mSearchMenuItem);
            mSearchView.setQueryHint(Util.getText(R.string.search_hint));

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());
            mSearchView.setSearchableInfo(searchableInfo);
            MenuItemCompat.setOnActionExpandListener(mSearchMenuItem, mSearchExpandListener);


            mSearchView.setOnQueryTextListener(mOnQueryText);
            // The adapter already exists because onCreateCustom builds it, and later cursor swaps
            // reach the view through this same adapter.
            mSearchView.setSuggestionsAdapter(mSuggestionAdapter);

            mSearchView.setOnQueryTextFocusChangeListener(mOnQueryFocus);
            mSearchView.setOnSuggestionListener(mOnSuggestionListener);

            // Clears the query after a delay of 100 through KTask, once the view has been set up.
            new KTask((context, source, payload, args) -> {
                mSearchView.setQuery("", false);
            }).PostToUI(null, 100);
        }
        return true;
    }

    /**
     * Reloads the list from saved history and shows it with the history flag set.
     */
    private void fillSuggestionsWithHistory() {
        mSuggestionValues.clear();
        this.mSearchHistoty.fillWithHistory(mSuggestionValues);
        refreshSuggestions(true);
    }

    private void refreshSuggestions(boolean showHistory) {
        MatrixCursor matrixCursor =
                new MatrixCursor(SUGGESTION_COLUMNS);
        int size = mSuggestionValues.size();
        // Only history is capped at five rows: with eight saved queries, rows 0 to 4 are added
        // with is_history 1, while autocomplete rows are not capped and get 0.
        if (showHistory && size > 5) {
            size = 5;
        }
        for (int i = 0; i < size; i++) {
            matrixCursor.addRow(new Object[]{i, this.mSuggestionValues.get(i), showHistory ? 1 : 0});
        }
        // The first call creates the adapter and later calls swap in the new cursor.
        if (mSuggestionAdapter == null) {
            mSuggestionAdapter = new SuggestionAdapter(this, matrixCursor);
        } else {
            mSuggestionAdapter.changeCursor(matrixCursor);
        }
    }

    private SearchView.OnSuggestionListener mOnSuggestionListener = new SearchView.OnSuggestionListener() {
        @Override
        public boolean onSuggestionSelect(int position) {
            // Returning false keeps the SearchView's default handling of selection.
            return false;
        }

        @Override
        public boolean onSuggestionClick(int position) {
            // Ignores positions past the end of the list, which returns true so the click is still
            // consumed.
            if (mSuggestionValues.size() <= position) {
                return true;
            }
            String keyword = mSuggestionValues.get(position);
            if (mSearchView != null) {
                // Shows the chosen keyword in the field without submitting it, because doSearch is
                // called directly below.
                mSearchView.setQuery(keyword, false);
            }
            // The keyword is saved and the keyboard hidden even when there is no network, unlike a
            // typed submit.
            mSearchHistoty.saveSearchHistory(SearchChannelsSuggestionActivity.this, keyword);
            Util.hideSoftKeyboard(SearchChannelsSuggestionActivity.this);
            if (!NetworkStateManager.isConnected()) {
                CoreApp.showNote(Util.getText(R.string.network_unavailable));
            } else {
                doSearch(keyword);
            }

            return true;
        }
    };

    /**
     * Puts in a cursor with no rows so the dropdown is empty while results load, and
     * mSuggestionValues is left as it is.
     */
    private void clearSuggestions() {
        MatrixCursor matrixCursor =
                new MatrixCursor(SUGGESTION_COLUMNS);
        if (mSuggestionAdapter == null) {
            mSuggestionAdapter = new SuggestionAdapter(this, matrixCursor);
        } else {
            mSuggestionAdapter.changeCursor(matrixCursor);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


//focus and expand
        /* fix expand searchview*/
        int delay = 10;
        // Posts one expansion at each delay of 10, 60, 110, 160, 210 and 260, which is six in all,
        // since 310 ends the loop.
        while (delay <= 300) {
            expandSearchViewDelayed(delay);
            delay += 50;
        }
        // Marks the view ready at delay 300, after the last expansion, so that collapses from here
        // on finish the activity.
        new KTask((context, source, payload, args) -> {
            mToolBarSearchViewReady = true;
        }, 0).PostToUI(null, 300);

        // Runs only after an earlier stop with a non-empty saved query: calendar1 holds the stop
        // time plus five seconds and calendar2 holds the current time.
        if (mLeftTime != null && !Util.isNullOrEmpty(mLastTimeQuery)) {
            Date time = new Date();

            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(mLeftTime);    //设置起时间

            calendar1.add(Calendar.SECOND, 5);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(time);    //设置终时间
        }
    }

    private void expandSearchViewDelayed(int expandDelay) {
        new KTask((context, source, payload, args) -> {
            if (mSearchMenuItem != null) {
                MenuItemCompat.expandActionView(mSearchMenuItem);
                // After the first stop this puts back the saved query without submitting it and
                // drops focus, so the keyboard is not raised again.
                if (!mObtainFocusWhenCreate) {
                    mSearchView.setQuery(mLastTimeQuery, false);
                    mSearchView.clearFocus();
                }
            }
        }, 0).PostToUI(null, expandDelay);
    }


    @Override
    protected void onStop() {
        // Clearing the ready flag before the collapse below keeps that collapse from finishing the
        // activity.
        mToolBarSearchViewReady = false;
        mObtainFocusWhenCreate = false;
        if (mSearchView != null) {
            // Saved here so the delayed expansions scheduled in the next onStart can restore it.
            mLastTimeQuery = mSearchView.getQuery().toString();
        }

        if (mSearchMenuItem != null) {
            MenuItemCompat.collapseActionView(mSearchMenuItem);
        }
        mLeftTime = new Date();

        super.onStop();
    }

    private class SuggestionAdapter extends CursorAdapter {
        public SuggestionAdapter(Context context, Cursor c) {
            // Passing false turns off auto-requery, because the activity swaps in a whole new
            // MatrixCursor for each update.
            super(context, c, false);
        }

        @Override
        public void bindView(final View view, Context context, Cursor cursor) {

            String suggestion = cursor.getString(1);
            ((TextView) view.findViewById(R.id.item_home_suggestion_text)).setText(suggestion);

            // A non-zero flag marks a history row, and for other rows the icon is made INVISIBLE
            // rather than GONE so the text stays in line.
            boolean isHistory = cursor.getInt(2) != 0;
            if (isHistory) {
                view.findViewById(R.id.item_home_suggestion_icon).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.item_home_suggestion_icon).setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Views from newView are filled in by bindView for each row.
            View view = inflater.inflate(R.layout.item_home_suggestion, parent, false);
            return view;
        }
    }
}
