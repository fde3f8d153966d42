/*
 * Routes calls that arrive from native code for range scenes to the Java objects registered for
 * them. Every method takes an int handle and walks
 * ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler, stopping at the first entry whose
 * rangeSceneHandle matches; if no entry matches, the call does nothing. Reply methods carry a seq
 * number. They take out and remove the one-shot callback stored under that seq in the entry's map
 * for that operation, and invoke it at most once. Event methods forward to one of four long-lived
 * handlers kept in the same entry, passing the entry's key as the scene. Int codes become enums by
 * ordinal, and arrays become ArrayLists, with a null array giving an empty list.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoRangeScene;
import im.zego.zegoexpress.callback.IZegoRangeSceneBindItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneCreateItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneDestroyItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneEventHandler;
import im.zego.zegoexpress.callback.IZegoRangeSceneGetUserCountCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneGetUserListInViewCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneItemEventHandler;
import im.zego.zegoexpress.callback.IZegoRangeSceneJoinTeamCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneLeaveTeamCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneLoginSceneCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneLogoutSceneCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneSendCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneStreamEventHandler;
import im.zego.zegoexpress.callback.IZegoRangeSceneTeamEventHandler;
import im.zego.zegoexpress.callback.IZegoRangeSceneUnbindItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneUpdateItemCommandCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneUpdateItemStatusCallback;
import im.zego.zegoexpress.constants.ZegoDeviceState;
import im.zego.zegoexpress.constants.ZegoSceneState;
import im.zego.zegoexpress.constants.ZegoStreamState;
import im.zego.zegoexpress.constants.ZegoTeamState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoPosition;
import im.zego.zegoexpress.entity.ZegoSceneConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds no state of its own and reads only the shared map kept by ZegoRangeSceneInternalImpl. A
 * scene must be registered there under its handle before its native calls arrive, or they are
 * dropped silently.
 */
public class ZegoRangeSceneJniCallback {

    /**
     * Completes a bind-item request. The seq given when the request was sent selects the callback,
     * which receives the native error code and item ID unchanged. An entry whose bind map is null
     * is skipped with continue rather than matched, so the search moves on to the next entry.
     */
    static public void onBindItem(int rangeSceneHandle, int seq, int errorCode, long itemID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().bindItemCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneBindItemCallback callback;
            // The lock ZegoRangeSceneItemInternalImpl holds around its native call and put, so a
            // reply that comes back at once waits here until its callback is stored.
            synchronized (ZegoRangeSceneInternalImpl.class) {
                // Reading and then removing the callback makes it one-shot. If a reply for seq 7
                // arrives twice, the second finds nothing and is ignored, and so is a seq that was
                // never stored.
                callback = entry.getValue().bindItemCallbackHashMap.get(seq);
                entry.getValue().bindItemCallbackHashMap.remove(seq);
            }

            // The callback runs after the synchronized block has ended, so user code inside it
            // does not hold the class lock.
            if (callback != null) {
                callback.onBindItemCallback(errorCode, itemID);
            }

            // The break comes after the first matching entry whether or not a callback was found,
            // so no more than one scene ever handles a given reply.
            break;
        }
    }

    /**
     * Completes a create-item request in the same way as onBindItem. The seq picks the stored
     * create callback, which is removed under the class lock and then called outside it with the
     * error code and item ID.
     */
    static public void onCreateItem(int rangeSceneHandle, int seq, int errorCode, long itemID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().createItemCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneCreateItemCallback callback;
            synchronized (ZegoRangeSceneInternalImpl.class) {
                // A missing seq leaves callback null, and the entry stays untouched because remove
                // on an absent key changes nothing.
                callback = entry.getValue().createItemCallbackHashMap.get(seq);
                entry.getValue().createItemCallbackHashMap.remove(seq);
            }

            if (callback != null) {
                callback.onCreateItemCallback(errorCode, itemID);
            }

            break;
        }
    }

    /**
     * Forwards a custom command to the scene's general event handler. The byte array is passed on
     * as the same reference, with no length or null check here.
     */
    static public void onCustomCommandUpdate(int rangeSceneHandle, byte[] command) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneEventHandler eventHandler = entry.getValue().eventHandler;

            // If no general handler is set, the command is dropped, yet the loop still breaks
            // because the scene was found.
            if (eventHandler != null) {
                eventHandler.onCustomCommandUpdate(entry.getKey(), command);
            }

            break;
        }
    }

    /**
     * Completes a destroy-item request. It uses the seq lookup under the class lock, with the
     * callback called after the lock is released.
     */
    static public void onDestroyItem(int rangeSceneHandle, int seq, int errorCode, long itemID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().destroyItemCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneDestroyItemCallback callback;
            synchronized (ZegoRangeSceneInternalImpl.class) {
                callback = entry.getValue().destroyItemCallbackHashMap.get(seq);
                entry.getValue().destroyItemCallbackHashMap.remove(seq);
            }

            if (callback != null) {
                callback.onDestroyItemCallback(errorCode, itemID);
            }

            break;
        }
    }

    /**
     * Reports that a user came into view, passing the user and position objects straight to the
     * general event handler together with the matching scene.
     */
    static public void onEnterView(int rangeSceneHandle, ZegoUser user, ZegoPosition ZegoPosition) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneEventHandler eventHandler = entry.getValue().eventHandler;

            if (eventHandler != null) {
                eventHandler.onEnterView(entry.getKey(), user, ZegoPosition);
            }

            break;
        }
    }
    /**
     * Completes a get-user-count request. The count is handed over exactly as native code supplied
     * it, and the callback is removed before it is called so it cannot fire again for this seq.
     */
    static public void onGetUserCountCallback(int rangeSceneHandle, int seq, int errorCode, int userCount) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().getUserCountCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneGetUserCountCallback callback = entry.getValue().getUserCountCallbackHashMap.get(seq);
            entry.getValue().getUserCountCallbackHashMap.remove(seq);

            if (callback != null) {
                callback.onGetUserCountCallback(errorCode, userCount);
            }

            break;
        }
    }
    /**
     * Completes a get-user-list-in-view request. The callback is taken out by seq before the
     * native array is converted into the list type the callback expects.
     */
    static public void onGetUserListInViewCallback(int rangeSceneHandle, int seq, int errorCode, String[] userList) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().getUserListInViewCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneGetUserListInViewCallback callback = entry.getValue().getUserListInViewCallbackHashMap.get(seq);
            entry.getValue().getUserListInViewCallbackHashMap.remove(seq);

            // The list is built even when no callback is waiting. For example, {"u1","u2"} becomes
            // [u1, u2], and a null array becomes an empty list, so the callback never receives
            // null.
            ArrayList<String> userListArrayList = new ArrayList<String>();
            if(userList != null){
                for (int i = 0; i < userList.length; i++) {
                    userListArrayList.add(userList[i]);
                }
            }
            if (callback != null) {
                callback.onGetUserListInViewCallback(errorCode, userListArrayList);
            }

            break;
        }
    }

    /**
     * Forwards an item-bound notice to the item event handler with the item ID and room ID.
     * Nothing in the scene's map changes here.
     */
    static public void onItemBindUpdate(int rangeSceneHandle, long itemID, String roomID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneItemEventHandler itemEventHandler = entry.getValue().rangeSceneItemEventHandler;

            if (itemEventHandler != null) {
                itemEventHandler.onItemBindUpdate(entry.getKey(), itemID, roomID);
            }

            break;
        }
    }

    /**
     * Forwards an item command update to the item event handler. The position, the reason code as
     * a raw int, and the extra bytes are all passed through unchanged.
     */
    static public void onItemCommandUpdate(int rangeSceneHandle, long itemID, ZegoPosition position, int updateReason, byte[] extraInfo) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneItemEventHandler itemEventHandler = entry.getValue().rangeSceneItemEventHandler;

            if (itemEventHandler != null) {
                itemEventHandler.onItemCommandUpdate(entry.getKey(), itemID, position, updateReason, extraInfo);
            }

            break;
        }
    }

    /**
     * Reports that an item came into view together with the users who can see it. The array is
     * converted before the scene is searched for, so this work is done even when no entry matches.
     */
    static public void onItemEnterView(int rangeSceneHandle, long itemID, int updateReason, ZegoPosition position, String[] usersInView) {
        ArrayList<String> viewArrayList = new ArrayList<String>();
        // A null array gives an empty list, and otherwise order is kept, so {"a","b"} arrives as
        // [a, b].
        if (usersInView != null){
            for (int i = 0; i < usersInView.length; i++) {
                viewArrayList.add(usersInView[i]);
            }
        }
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneItemEventHandler itemEventHandler = entry.getValue().rangeSceneItemEventHandler;

            if (itemEventHandler != null) {
                itemEventHandler.onItemEnterView(entry.getKey(), itemID, updateReason, position, viewArrayList);
            }

            break;
        }
    }

    /**
     * Reports that an item left view. Only the item ID is passed on, and no list or position goes
     * with it.
     */
    static public void onItemLeaveView(int rangeSceneHandle, long itemID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneItemEventHandler itemEventHandler = entry.getValue().rangeSceneItemEventHandler;

            if (itemEventHandler != null) {
                itemEventHandler.onItemLeaveView(entry.getKey(), itemID);
            }

            break;
        }
    }

    /**
     * Forwards an item status update with the same arguments as onItemCommandUpdate. The reason
     * stays a raw int rather than becoming an enum.
     */
    static public void onItemStatusUpdate(int rangeSceneHandle, long itemID, ZegoPosition position, int updateReason, byte[] extraInfo) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneItemEventHandler itemEventHandler = entry.getValue().rangeSceneItemEventHandler;

            if (itemEventHandler != null) {
                itemEventHandler.onItemStatusUpdate(entry.getKey(), itemID, position, updateReason, extraInfo);
            }

            break;
        }
    }

    /**
     * Reports that users were unbound from an item. The user array is turned into a list before
     * the search, with null giving an empty list.
     */
    static public void onItemUnbindUpdate(int rangeSceneHandle, long itemID, String[] unbindUsers) {
        ArrayList<String> unbind = new ArrayList<String>();

        if (unbindUsers != null){
            for (int i = 0; i < unbindUsers.length; i++) {
                unbind.add(unbindUsers[i]);
            }
        }

        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneItemEventHandler itemEventHandler = entry.getValue().rangeSceneItemEventHandler;

            if (itemEventHandler != null) {
                itemEventHandler.onItemUnbindUpdate(entry.getKey(), itemID, unbind);
            }

            break;
        }
    }

    /**
     * Completes a join-team request. The stored callback for the seq receives the error code and
     * team ID, and is removed first so a repeated seq does nothing.
     */
    static public void onJoinTeamCallback(int rangeSceneHandle, int seq, int errorCode, int gameTeamID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().joinTeamCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneJoinTeamCallback callback = entry.getValue().joinTeamCallbackHashMap.get(seq);
            entry.getValue().joinTeamCallbackHashMap.remove(seq);

            if (callback != null) {
                callback.onJoinTeamCallback(errorCode, gameTeamID);
            }

            break;
        }
    }

    /**
     * Completes a leave-team request with the same one-shot seq lookup as onJoinTeamCallback.
     */
    static public void onLeaveTeamCallback(int rangeSceneHandle, int seq, int errorCode, int gameTeamID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().leaveTeamCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneLeaveTeamCallback callback = entry.getValue().leaveTeamCallbackHashMap.get(seq);
            entry.getValue().leaveTeamCallbackHashMap.remove(seq);

            if (callback != null) {
                callback.onLeaveTeamCallback(errorCode, gameTeamID);
            }

            break;
        }
    }

    /**
     * Reports that a user left view. Only the user ID is passed to the general event handler.
     */
    static public void onLeaveView(int rangeSceneHandle, String userID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneEventHandler eventHandler = entry.getValue().eventHandler;

            if (eventHandler != null) {
                eventHandler.onLeaveView(entry.getKey(), userID);
            }

            break;
        }
    }

    /**
     * Completes a login-scene request. The scene config object from native code goes to the
     * callback without being changed, together with the error code.
     */
    static public void onLoginSceneCallback(int rangeSceneHandle, int seq, int errorCode, ZegoSceneConfig sceneConfig) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().loginSceneCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneLoginSceneCallback callback = entry.getValue().loginSceneCallbackHashMap.get(seq);
            entry.getValue().loginSceneCallbackHashMap.remove(seq);

            if (callback != null) {
                callback.onLoginSceneCallback(errorCode, sceneConfig);
            }

            break;
        }
    }

    /**
     * Completes a logout-scene request. Only the error code is passed on, and the callback
     * registered for this seq is dropped from the map first.
     */
    static public void onLogoutSceneCallback(int rangeSceneHandle, int seq, int errorCode) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().logoutSceneCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneLogoutSceneCallback callback = entry.getValue().logoutSceneCallbackHashMap.get(seq);
            entry.getValue().logoutSceneCallbackHashMap.remove(seq);

            if (callback != null) {
                callback.onLogoutSceneCallback(errorCode);
            }

            break;
        }
    }

    /**
     * Forwards a scene state change to the general event handler together with its error code.
     */
    static public void onSceneStateUpdate(int rangeSceneHandle, int state, int errorCode) {
        // The state is used as an index into the enum's constants, so 0 selects the first declared
        // constant. This runs before the search, so a state outside the enum's range throws
        // ArrayIndexOutOfBoundsException even when no scene matches.
        ZegoSceneState sceneState = ZegoSceneState.values()[state];
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneEventHandler eventHandler = entry.getValue().eventHandler;

            if (eventHandler != null) {
                eventHandler.onSceneStateUpdate(entry.getKey(), sceneState, errorCode);
            }

            break;
        }
    }

    /**
     * Warns the general event handler that the scene token will expire. The number of seconds left
     * is passed on unchanged.
     */
    static public void onSceneTokenWillExpire(int rangeSceneHandle, int remainTimeInSecond) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneEventHandler eventHandler = entry.getValue().eventHandler;

            if (eventHandler != null) {
                eventHandler.onSceneTokenWillExpire(entry.getKey(), remainTimeInSecond);
            }

            break;
        }
    }

    /**
     * Completes a send-custom-command request. The callback stored under the seq gets only the
     * error code and is removed before it runs.
     */
    static public void onSendCustomCommand(int rangeSceneHandle, int seq, int errorCode) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().sendCustomCommandCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneSendCustomCommandCallback callback = entry.getValue().sendCustomCommandCallbackHashMap.get(seq);
            entry.getValue().sendCustomCommandCallbackHashMap.remove(seq);

            if (callback != null) {
                callback.onSendCustomCommandCallback(errorCode);
            }

            break;
        }
    }

    /**
     * Reports team membership changes. The user array is converted to a list before the search,
     * with null giving an empty list.
     */
    static public void onTeamMemberUpdate(int rangeSceneHandle, int gameTeamID, int updateType, ZegoUser[] userlist) {
        ArrayList<ZegoUser> userArrayList = new ArrayList<ZegoUser>();
        if (userlist != null) {
            for (int i = 0; i < userlist.length; i++) {
                userArrayList.add(userlist[i]);
            }
        }
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneTeamEventHandler teamEventHandler = entry.getValue().rangeSceneTeamEventHandler;

            if (teamEventHandler != null) {
                // The update type is turned into an enum only when a team handler exists. An index
                // outside ZegoUpdateType's constants therefore throws only in that case, while
                // with no handler the value is never read.
                teamEventHandler.onTeamMemberUpdate(entry.getKey(), gameTeamID, ZegoUpdateType.values()[updateType], userArrayList);
            }

            break;
        }
    }

    /**
     * Forwards a team state change for one team ID to the team event handler.
     */
    static public void onTeamStateUpdate(int rangeSceneHandle, int gameTeamID, int state, int errorCode) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneTeamEventHandler teamEventHandler = entry.getValue().rangeSceneTeamEventHandler;

            if (teamEventHandler != null) {
                // The state is converted by ordinal only inside this call, so it must be a valid
                // index into ZegoTeamState's constants whenever a handler is set.
                teamEventHandler.onTeamStateUpdate(entry.getKey(), gameTeamID, ZegoTeamState.values()[state], errorCode);
            }

            break;
        }
    }

    /**
     * Completes an unbind-item request. The callback is taken out and removed under the class lock
     * and then called outside it with the error code and item ID.
     */
    static public void onUnbindItem(int rangeSceneHandle, int seq, int errorCode, long itemID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().unbindItemCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneUnbindItemCallback callback;
            synchronized (ZegoRangeSceneInternalImpl.class) {
                callback = entry.getValue().unbindItemCallbackHashMap.get(seq);
                entry.getValue().unbindItemCallbackHashMap.remove(seq);
            }

            if (callback != null) {
                callback.onUnbindItemCallback(errorCode, itemID);
            }

            break;
        }
    }

    /**
     * Completes an update-item-command request with the same locked one-shot lookup used for bind,
     * create, destroy and unbind.
     */
    static public void onUpdateItemCommand(int rangeSceneHandle, int seq, int errorCode, long itemID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().updateItemCommandCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneUpdateItemCommandCallback callback;
            synchronized (ZegoRangeSceneInternalImpl.class) {
                callback = entry.getValue().updateItemCommandCallbackHashMap.get(seq);
                entry.getValue().updateItemCommandCallbackHashMap.remove(seq);
            }

            if (callback != null) {
                callback.onUpdateItemCommandCallback(errorCode, itemID);
            }

            break;
        }
    }

    /**
     * Completes an update-item-status request. It matches onUpdateItemCommand except that it uses
     * its own map and callback type.
     */
    static public void onUpdateItemStatus(int rangeSceneHandle, int seq, int errorCode, long itemID) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle || entry.getValue().updateItemStatusCallbackHashMap == null) {
                continue;
            }

            IZegoRangeSceneUpdateItemStatusCallback callback;
            synchronized (ZegoRangeSceneInternalImpl.class) {
                callback = entry.getValue().updateItemStatusCallbackHashMap.get(seq);
                entry.getValue().updateItemStatusCallbackHashMap.remove(seq);
            }

            if (callback != null) {
                callback.onUpdateItemStatusCallback(errorCode, itemID);
            }

            break;
        }
    }

    /**
     * Reports a user's camera state to the stream event handler. The int state is converted by
     * ordinal before the search, so it must be a valid index into ZegoDeviceState's constants even
     * when no scene matches.
     */
    static public void onUserCameraUpdate(int rangeSceneHandle, String userID, int state) {
        ZegoDeviceState deviceState = ZegoDeviceState.values()[state];
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneStreamEventHandler streamEventHandler = entry.getValue().rangeSceneStreamEventHandler;

            if (streamEventHandler != null) {
                streamEventHandler.onUserCameraUpdate(entry.getKey(), userID, deviceState);
            }

            break;
        }
    }

    /**
     * Forwards a user command update to the general event handler. The position, the raw int
     * reason and the extra bytes are passed through as received.
     */
    static public void onUserCommandUpdate(int rangeSceneHandle, String userID, ZegoPosition position, int updateReason, byte[] extraInfo) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneEventHandler eventHandler = entry.getValue().eventHandler;

            if (eventHandler != null) {
                eventHandler.onUserCommandUpdate(entry.getKey(), userID, position, updateReason, extraInfo);
            }

            break;
        }
    }

    /**
     * Reports a user's microphone state. It uses the same ordinal conversion to ZegoDeviceState as
     * onUserCameraUpdate and the stream event handler.
     */
    static public void onUserMicUpdate(int rangeSceneHandle, String userID, int state) {
        ZegoDeviceState deviceState = ZegoDeviceState.values()[state];
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneStreamEventHandler streamEventHandler = entry.getValue().rangeSceneStreamEventHandler;

            if (streamEventHandler != null) {
                streamEventHandler.onUserMicUpdate(entry.getKey(), userID, deviceState);
            }

            break;
        }
    }

    /**
     * Reports a user's speaker state. The ordinal is converted to ZegoDeviceState before the
     * search and then sent to the stream event handler.
     */
    static public void onUserSpeakerUpdate(int rangeSceneHandle, String userID, int state) {
        ZegoDeviceState deviceState = ZegoDeviceState.values()[state];
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneStreamEventHandler streamEventHandler = entry.getValue().rangeSceneStreamEventHandler;

            if (streamEventHandler != null) {
                streamEventHandler.onUserSpeakerUpdate(entry.getKey(), userID, deviceState);
            }

            break;
        }
    }

    /**
     * Forwards a user status update. It takes the same arguments as onUserCommandUpdate but calls
     * the status method of the general event handler.
     */
    static public void onUserStatusUpdate(int rangeSceneHandle, String userID, ZegoPosition position, int updateReason, byte[] extraInfo) {
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneEventHandler eventHandler = entry.getValue().eventHandler;

            if (eventHandler != null) {
                eventHandler.onUserStatusUpdate(entry.getKey(), userID, position, updateReason, extraInfo);
            }

            break;
        }
    }

    /**
     * Reports a stream state change for a room and stream ID. The state is converted to
     * ZegoStreamState by ordinal before the search, so an index outside its constants throws even
     * if no scene matches.
     */
    static public void onUserStreamStateUpdate(int rangeSceneHandle, String roomID, String streamID, int state) {
        ZegoStreamState streamState = ZegoStreamState.values()[state];
        for (Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> entry : ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet()) {
            if (entry.getValue().rangeSceneHandle != rangeSceneHandle) {
                continue;
            }

            IZegoRangeSceneStreamEventHandler streamEventHandler = entry.getValue().rangeSceneStreamEventHandler;

            if (streamEventHandler != null) {
                streamEventHandler.onUserStreamStateUpdate(entry.getKey(), roomID, streamID, streamState);
            }

            break;
        }
    }
}
