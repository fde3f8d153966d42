/*
 * Carries a list of live banner beans as an event; the public field holds the list passed in, not
 * a copy.
 */
package fentario.mchatcore.net.websocket.event;

import java.util.List;

import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;

public class ReceiveLiveBannerMsg {

  public List<LiveBannerBean> banners;

  public ReceiveLiveBannerMsg(List<LiveBannerBean> banners) {
    this.banners = banners;
  }
}
