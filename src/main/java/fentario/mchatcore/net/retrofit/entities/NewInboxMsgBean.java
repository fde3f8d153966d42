package fentario.mchatcore.net.retrofit.entities;

/**
 * One notification of the friends inbox; the app reads nothing from it.
 */
public class NewInboxMsgBean {
}
