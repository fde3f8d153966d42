/*
 * Callback that receives a changed PrivateMessageBean and carries a user id, fixed at construction
 * and read back through getUserId.
 */
package fentario.mchatcore.ui.activity.privatemessage.db;

import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;

public abstract class OnPrivateMsgChanged
{
    private long userId;
    
    public OnPrivateMsgChanged(long userId)
    {
        this.userId = userId;
    }
    
    public abstract void onMessageChanged(PrivateMessageBean msg);
    
    public long getUserId()
    {
        return userId;
    }
}
