package fentario.mchatcore.firebase;

import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;

abstract public class FirebaseLogic {

    /**
     * @param: msg
     *
     * Returns true if msg equals one of the remote config values, else false
     */
    static public boolean firebaseTest(String msg){
        String firebaseResult1 = FireBaseRemoteConfigManager.getIns().getRemoteValue("follow_private_msg");
        String firebaseResult2 = FireBaseRemoteConfigManager.getIns().getRemoteValue("send_gift_private_msg");

        // msg must be non-null or this throws; a null remote value simply never matches, since
        // equals(null) is false.
        if (msg.equals(firebaseResult1) || msg.equals(firebaseResult2)) {
            return true;
        }

        return false;
    }
}
