/*
 * Callback for showing or hiding a red-dot indicator.
 */
package fentario.mchatcore.ui.activity.privatemessage;

public interface IInboxShowRedDotInterface {

    void showRedDot(boolean isShow);

}
