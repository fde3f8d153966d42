/*
 * Callback with one argument-free notice that session data changed.
 */
package fentario.mchatcore.ui.activity.privatemessage.db;

public abstract class OnPrivateSessionChanged
{
    public abstract void onSessionChanged();
}
