package fentario.mchatcore.ui.activity.video.redpacket;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.redpacket.PreSendRedPacketBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.SendResponseBean;
import fentario.mchatcore.ui.BaseView;

/**
 * Callbacks from the presenter to the send dialog.
 */
interface SendRedPacketContract$View extends BaseView<SendRedPacketContract$Presenter> {
    void onGetPreSendPacketsSuccess(List<PreSendRedPacketBean> redPacketBean);
    /**
     * idx is the position of the packet that was sent.
     */
    void onSendSuccess(SendResponseBean bean, int idx);
}
