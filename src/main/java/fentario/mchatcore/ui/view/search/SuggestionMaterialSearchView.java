/*
 * The view builds its own layout in code: a bar with a back arrow and a single-line field, and a
 * suggestion list under it. Every edit of the field runs filter, which rebuilds two parallel
 * lists, the visible Country objects and their text labels, so a tapped row index finds its
 * country. A tapped suggestion and the search key both go through submit, and the view closes
 * unless the listener reports it handled the query. showSearch clears the text, shows the view and
 * raises the keyboard; closeSearch hides both again.
 */
package fentario.mchatcore.ui.view.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fentario.mchatcore.net.retrofit.entities.Country;
import fentario.rings.R;

/**
 * Search bar laid over a screen, hidden until showSearch. Typing filters the suggested countries
 * by name or dial code; picking one submits its dial code, and the keyboard's search key submits
 * the typed text.
 */
public class SuggestionMaterialSearchView extends FrameLayout {
    private final EditText mSearchText;
    private final ListView mSuggestionList;
    private final ArrayAdapter<String> mSuggestionAdapter;
    /**
     * Every country given to setSuggestion, in the order given; filter picks from this list.
     */
    private final List<Country> mSuggestions = new ArrayList<>();
    /**
     * Countries now listed, index for index with the adapter's labels.
     */
    private final List<Country> mShown = new ArrayList<>();
    private OnSearchViewListener mListener;
    /**
     * When true, an empty query lists every suggestion; when false, it lists none.
     */
    private boolean mShowAll;

    public SuggestionMaterialSearchView(Context context) {
        this(context, null);
    }

    public SuggestionMaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggestionMaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        // 56 dp in pixels, used for the bar height and for both sides of the back button; at a
        // density of 2.0 it is 112 px.
        int height = dp(56);
        column.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));

        ImageView back = new ImageView(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setColorFilter(Color.DKGRAY);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(v -> closeSearch());
        bar.addView(back, new LinearLayout.LayoutParams(height, height));

        mSearchText = new EditText(context);
        mSearchText.setBackground(null);
        mSearchText.setSingleLine(true);
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 lets the field take the width left in the bar after the back
        // button.
        bar.addView(mSearchText, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mSuggestionList = new ListView(context);
        mSuggestionList.setBackgroundColor(Color.WHITE);
        mSuggestionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        mSuggestionList.setAdapter(mSuggestionAdapter);
        // Submits the country's dial code, not the label text; a null dial code is stopped by
        // submit's empty check.
        mSuggestionList.setOnItemClickListener((parent, view, position, id) -> submit(mShown.get(position).getDialCode()));
        column.addView(mSuggestionList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Styled attributes override the code's defaults. A missing hint stays null, text is black
        // and the hint gray unless set, a background drawable replaces the white bar, and the bar
        // gets a 4 dp shadow unless the shadow is hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Msv, defStyleAttr, 0);
        mSearchText.setHint(a.getText(R.styleable.Msv_msvHint));
        mSearchText.setTextColor(a.getColor(R.styleable.Msv_msvTextColor, Color.BLACK));
        mSearchText.setHintTextColor(a.getColor(R.styleable.Msv_msvTextColorHint, Color.GRAY));
        Drawable background = a.getDrawable(R.styleable.Msv_msvSearchBackground);
        if (background != null) {
            bar.setBackground(background);
        }
        if (!a.getBoolean(R.styleable.Msv_msvHideShadow, false)) {
            bar.setElevation(dp(4));
        }
        a.recycle();

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Suggestions are refreshed before the listener hears of the text, so the list
                // already matches when onQueryTextChange runs.
                filter(s.toString());
                if (mListener != null) {
                    mListener.onQueryTextChange(s.toString());
                }
            }
        });
        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the keyboard's search action, or a hardware Enter on key-up; returning true
            // marks the action as consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                submit(mSearchText.getText().toString());
                return true;
            }
            return false;
        });
        setVisibility(GONE);
    }

    public void setOnSearchViewListener(OnSearchViewListener listener) {
        mListener = listener;
    }

    /**
     * @param showAll true to list every suggestion before anything is typed; otherwise the list
     *                shows only matches of the typed text
     */
    public void setSuggestion(List<Country> suggestions, boolean showAll) {
        // The items are copied, so later changes to the caller's list do not reach the
        // suggestions; null leaves the list empty.
        mSuggestions.clear();
        if (suggestions != null) {
            mSuggestions.addAll(suggestions);
        }
        mShowAll = showAll;
        // Refilters with whatever text is typed now, so new suggestions show at once.
        filter(mSearchText.getText().toString());
    }

    public void showSearch(boolean animate) {
        // Clearing the text runs the watcher, so filter and onQueryTextChange see an empty query
        // before onSearchViewShown is called.
        mSearchText.setText("");
        setVisibility(VISIBLE);
        if (animate) {
            setAlpha(0f);
            // Fades in from transparent over 200 ms.
            animate().alpha(1f).setDuration(200).start();
        }
        mSearchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT makes an implicit request, which the system may decline.
            imm.showSoftInput(mSearchText, InputMethodManager.SHOW_IMPLICIT);
        }
        if (mListener != null) {
            mListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        // A second close, or a close while hidden, does nothing, so onSearchViewClosed fires once
        // per showing.
        if (getVisibility() != VISIBLE) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden while the field is still attached and has its window token.
            imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        }
        mSearchText.clearFocus();
        setVisibility(GONE);
        if (mListener != null) {
            mListener.onSearchViewClosed();
        }
    }

    private void submit(String query) {
        // Empty text, or a null dial code, submits nothing and keeps the view open.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // With no listener every submit closes the view; a listener returning true keeps it open.
        if (mListener == null || !mListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    private void filter(String text) {
        // Example: " In " becomes "in", which matches "India" by name. "44" matches a dial code
        // such as "+44"; dial codes are compared without changing case.
        String query = text.trim().toLowerCase(Locale.ROOT);
        mShown.clear();
        List<String> labels = new ArrayList<>();
        // With an empty query and show-all off, nothing is listed and the list is hidden.
        if (!query.isEmpty() || mShowAll) {
            for (Country country : mSuggestions) {
                // Null names and codes count as empty text, so they never match a non-empty query.
                String name = country.getName() == null ? "" : country.getName();
                String code = country.getDialCode() == null ? "" : country.getDialCode();
                if (query.isEmpty() || name.toLowerCase(Locale.ROOT).contains(query) || code.contains(query)) {
                    mShown.add(country);
                    labels.add(name + " " + code);
                }
            }
        }
        // The adapter is refilled only after the loop, so it never shows a half-built list.
        mSuggestionAdapter.clear();
        mSuggestionAdapter.addAll(labels);
        mSuggestionList.setVisibility(labels.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private int dp(int value) {
        // Casting drops fractions of a pixel: for example, 4 dp at density 1.5 gives 6 px, and 3
        // dp at 1.5 gives 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
