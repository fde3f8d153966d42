/*
 * Room message whose banners list Gson fills from the banners key.
 */
package fentario.mchatcore.net.websocket.opactivity;

import java.util.List;

import lombok.Data;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Data
public class LiveBannerMsg extends RoomMsg {
    private List<LiveBannerBean> banners;
}
