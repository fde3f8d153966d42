/*
 * Holds one public, static, mutable flag, postTextMessageDirectly, which starts as true.
 */
package fentario.mchatcore.ui.activity.video.watcher.chat;

abstract public class ChatConfig {
    public static boolean postTextMessageDirectly = true;
}
