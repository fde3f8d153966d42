/*
 * Declares one method through which an implementer supplies an int request ID.
 */
package fentario.mchatcore.ui.responsibilities;

public interface ISearchChannelsChildDelegate {
    int getViewProfileFromSearchChannelsRequestID();
}
