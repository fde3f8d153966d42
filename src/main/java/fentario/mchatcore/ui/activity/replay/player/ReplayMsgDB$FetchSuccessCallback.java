/*
 * Declares an empty marker interface with no methods to implement.
 */
package fentario.mchatcore.ui.activity.replay.player;

public interface ReplayMsgDB$FetchSuccessCallback {}
