/*
 * SuggestionMaterialSearchView calls these. onQueryTextChange fires on every edit, including the
 * clearing done when the view is shown, and a submit returning false closes the view.
 */
package fentario.mchatcore.ui.view.search;

/**
 * Events of a search view: opened, closed, text typed and query submitted.
 */
public interface OnSearchViewListener {
    void onSearchViewShown();

    void onSearchViewClosed();

    void onQueryTextChange(String newText);

    /** @return true when the listener handled the query itself */
    boolean onQueryTextSubmit(String query);
}
