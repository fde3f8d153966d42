/*
 * Carries device state to receivers: a raw int phone state in one message and a network state
 * object in the other, both stored as given.
 */
package fentario.mchatcore.event;

import fentario.mchatcore.logic.network.NetworkStateObject;

public class EBPhoneStateEvent {
    public static class PhoneState {
        public int phoneState;

        public PhoneState(int phoneState) {
            this.phoneState = phoneState;
        }
    }

    public static class NetworkState {
        public NetworkStateObject networkStateObject;

        public NetworkState(NetworkStateObject networkStateObject) {
            this.networkStateObject = networkStateObject;
        }
    }
}
