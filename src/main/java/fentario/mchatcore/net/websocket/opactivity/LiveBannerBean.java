/*
 * Describes one live room banner as parsed by Gson, with helper checks that classify it by
 * position code, banner type and link setting. Lombok @Data generates the plain accessors.
 */
package fentario.mchatcore.net.websocket.opactivity;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import fentario.mchatcore.util.Util;

@Data
public class LiveBannerBean {
    public static final int POSITION_LEFT = 1;// 底部横幅区域最左边
    public static final int POSITION_RIGHT = 2;// 底部横幅区域中间
    public static final int POSITION_RIGHT_BOTTOM = 3;// 底部横幅区域最右边
    public static final int POSITION_GAMING = -1;// 游戏上面横幅位置
    public static final int TYPE_STATIC_PIC = 1;// 静态图片（包括纯图片、一键支付、app内打开、webview）
    public static final int TYPE_GIF = 2;// gif动画
    public static final int TYPE_MIN_WEB = 3;// 每个直播间偏移位置的小窗口banner

    @SerializedName("banner_id")
    private int bannerId;
    @SerializedName("active")
    private boolean active;
    @SerializedName("title")
    private String title;
    @SerializedName("position")
    private int position;// 显示位置
    @SerializedName("host_id")
    private int hostId;
    @SerializedName("pic_url")
    private String picUrl;// 图片地址
    @SerializedName("click_url")
    private String openUrl;// 打开后加载的webview的地址
    @SerializedName("open_setting")
    private WebOpenSetting openSetting;// 打开后界面设置
    @SerializedName("mini_web_setting")
    private MiniWeb miniWeb;// 小窗口界面连接
    @SerializedName("gif_setting")
    private GifPic gifPic;// gif动画地址
    @SerializedName("banner_type")
    private int bannerType;// 类型
    /**
     * The JSON key here is camelCase linkSetting, unlike the snake_case keys of the other fields.
     */
    @SerializedName("linkSetting")
    private String linkSetting;// 连接设置
    /**
     * Has no annotation, so Gson reads it from the key isKolBanner; isKolBanner() returns it
     * directly.
     */
    private boolean isKolBanner;

    public boolean isLeftBanner() {
        return position == POSITION_LEFT;
    }

    public boolean isRightBanner() {
        return position == POSITION_RIGHT;
    }

    public boolean isRightBottomBanner() {
        return position == POSITION_RIGHT_BOTTOM;
    }

    public boolean isGameBanner() {
        return position == POSITION_GAMING;
    }

    /**
     * True for every position except -1 and 1, so 2, 3 and unknown codes such as 0 all count as
     * special.
     */
    public boolean isSpecialBanner() {
        return position != POSITION_GAMING && position != POSITION_LEFT;
    }

    public boolean isMinWeb() {
        return bannerType == TYPE_MIN_WEB;
    }

    public boolean isGifBanner() {
        return bannerType == TYPE_GIF;
    }

    /**
     * The null-or-empty check runs first, so contains is never called on a missing setting; any
     * linkSetting that includes ONE_CLICK_TOP_UP anywhere counts.
     */
    public boolean isOneClickPay() {
        return !Util.isNullOrEmpty(linkSetting) && linkSetting.contains("ONE_CLICK_TOP_UP");
    }

    public boolean isKolBanner() {
        return isKolBanner;
    }
}
