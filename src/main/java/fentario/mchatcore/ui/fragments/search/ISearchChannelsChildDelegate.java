/*
 * Lets the host supply the request ID used when opening a user profile from search results.
 */
package fentario.mchatcore.ui.fragments.search;

public interface ISearchChannelsChildDelegate {
    int getViewProfileFromSearchChannelsRequestID();
}
