/*
 * Declares the two user actions the red-packet dialog forwards: loading the packet detail and
 * grabbing a share.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

interface OpenRedPacketContract$Presenter{
    void openRedPacketDetail();
    void grabRedPacket();
}
