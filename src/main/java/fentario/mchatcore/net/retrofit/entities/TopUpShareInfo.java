/*
 * Pairs a Lombok data bean of share settings with static helpers that read background image
 * addresses from the Firebase topup dialog config. The helpers fetch the dialog entry through
 * getTopupDialog and return null whenever any step throws.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;
import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.TopupDialogBean;

@Data
public class TopUpShareInfo {

    /**
     * remote config 版本
     */
    private static final int VERSION_CODE = 1;

    /**
     * 是否显示分享按钮
     */
    private boolean showShare;
    /**
     * 分享规则地址
     */
    private String shareRuleUrl;
    /**
     * 邀请码地址
     */
    private String invitePicUrl;
    /**
     * 背景图地址
     */
    private String backGroundUrl;

    private String insufficientBGUrl;

    /**
     * 购买特定商品 index
     */
    private int topUpItemIndex;

    /**
     * Returns getInsufficient_bg_ar when Configs.IsRTL() is true, else getInsufficient_bg_en; a
     * null dialog bean throws inside the try and yields null.
     */
    public static String getInsufficientBGUrl() {
        try {
            if (Configs.IsRTL()) {
                return getTopupDialog().getInsufficient_bg_ar();
            } else {
                return getTopupDialog().getInsufficient_bg_en();
            }
        }catch (Exception e){
            return null;
        }
    }

    public static String getMoreDiscountBG(){
        try{
            return getTopupDialog().getDiscount_bg_url();
        }catch (Exception e){
            return null;
        }
    }

    private static TopupDialogBean getTopupDialog(){
        try {
            TopupDialogBean  topupDialogBean = FireBaseConfigs.getInstance().getTopupDialogBean().get("v1");
            // Retries with the upper-case key when the lower-case key has no entry.
            if(topupDialogBean==null){
                topupDialogBean = FireBaseConfigs.getInstance().getTopupDialogBean().get("V1");
            }
            return topupDialogBean;
        }catch (Exception e){
            return null;
        }
    }
}
