/*
 * Contract between the voice recording screen and its presenter: the presenter learns when a
 * recording finishes or is dropped, and the view receives finished recordings through onVoiceSend.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;

public interface VoiceContract {

    public interface View extends BaseView<VoiceContract.Presenter>
    {
        /**
         * 回传录音数据
         *
         * @param voice
         */
        void onVoiceSend(VoiceBean voice);

        /**
         * The user that the recorded voice message is sent to.
         */
        UserBean getTargetUser();
    }

    public interface Presenter
    {

        /**
         * Called when a recording is dropped rather than sent.
         */
        void cancelRecord();

        /**
         * Takes a finished recording; dropped ones go to cancelRecord instead.
         */
        void recordVoiceFinish(VoiceBean voiceText);

    }
}
