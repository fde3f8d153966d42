package fentario.mchatcore.net.retrofit.entities.privatemessage;

/**
 * Answer of clearing every unread inbox message; the app reads nothing from it.
 */
public class ClearUnreadMsgBean {
}
