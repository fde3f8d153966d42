/*
 * Holds two public int levels, also readable through camel-case getters; both are 0 until
 * assigned.
 */
package fentario.mchatcore.firebase.database.entity;

public class LimitGuestVideoLevel {
    public int guest_enable_level;
    public int host_enable_level;

    public int getGuestEnableLevel() {
        return guest_enable_level;
    }

    public int getHostEnableLevel() {
        return host_enable_level;
    }

}
