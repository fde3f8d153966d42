/*
 * Carries a live banner record in two messages: one asks to open an activity page, the other
 * reports that the game banner changed.
 */
package fentario.mchatcore.event;

import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;

public class EBOpActivity {

    public static class OpenOpActivityPage {
        public LiveBannerBean liveBannerBean;

        public OpenOpActivityPage(LiveBannerBean liveBannerBean) {
            this.liveBannerBean = liveBannerBean;
        }
    }

    public static class OnGameLiveBannerChanged {
        public LiveBannerBean liveBannerBean;

        public OnGameLiveBannerChanged(LiveBannerBean liveBannerBean){
            this.liveBannerBean = liveBannerBean;
        }
    }
}
