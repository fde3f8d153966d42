/*
 * Filled only by Gson's parse; live defaults to false when the answer omits it.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * Whether the server sees the host's new broadcast session as live yet.
 */
public class CheckBroadcastSessionBean {
    private boolean live;

    public boolean getLive() {
        return live;
    }
}
