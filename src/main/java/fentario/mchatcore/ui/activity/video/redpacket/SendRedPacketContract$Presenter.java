package fentario.mchatcore.ui.activity.video.redpacket;

import fentario.mchatcore.net.retrofit.entities.redpacket.PreSendRedPacketBean;

/**
 * Loads the packet options and sends the one the user picked.
 */
interface SendRedPacketContract$Presenter {
    void initPreSendPacket();
    /**
     * idx is the option's position in the list, used for logging.
     */
    void sendPacket(PreSendRedPacketBean packetBean, int idx, boolean isIncognito);
}
