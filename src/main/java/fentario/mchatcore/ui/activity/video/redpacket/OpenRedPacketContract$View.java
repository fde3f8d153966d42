/*
 * Declares the callbacks that update the red-packet dialog: detail loaded or failed, open button
 * restored, grab succeeded, and the loading animation shown or hidden.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketOpenDetailBean;
import fentario.mchatcore.ui.BaseView;

interface OpenRedPacketContract$View extends BaseView<OpenRedPacketContract$Presenter> {

    void openDetailSuccess(RedPacketOpenDetailBean bean);

    void openDetailFailed();

    void reShowOpen();

    void grabSuccess();

    void showOrHidLoading(boolean show);
}
