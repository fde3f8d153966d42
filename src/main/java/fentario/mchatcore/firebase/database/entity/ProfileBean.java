/*
 * Groups profile-related settings: badge resources by level key, a half-dialog background,
 * achievement, promotion, shopping cart and reserved item. It uses only plain fields with getters
 * and setters, so every value is null until it is set.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.Map;

import fentario.mchatcore.net.retrofit.entities.AchievementBean;
import fentario.mchatcore.net.retrofit.entities.DialogHalfBGBean;
import fentario.mchatcore.net.retrofit.entities.ShoppingCart;

public class ProfileBean {
    /**
     * Keyed by string; getLevel_res returns this same map, so a caller that changes the returned
     * map changes this bean.
     */
    private Map<String, HighLevelBadgeRes> level_res;
    private DialogHalfBGBean dialog_half_bg;
    private AchievementBean achievement;
    private PromotionBean promotion;
    private ShoppingCart shopping_cart;
    /**
     * Unlike the other fields, this name is camelCase, so any mapping by field name must use
     * "reservedItem".
     */
    private ReservedItem reservedItem;

    public AchievementBean getAchievement() {
        return achievement;
    }

    public DialogHalfBGBean getDialog_half_bg() {
        return dialog_half_bg;
    }

    public Map<String, HighLevelBadgeRes> getLevel_res() {
        return level_res;
    }

    public PromotionBean getPromotion() {
        return promotion;
    }

    /**
     * Returns the stored reference without copying, as every getter here does.
     */
    public ReservedItem getReservedItem() {
        return reservedItem;
    }

    public ShoppingCart getShopping_cart() {
        return shopping_cart;
    }

    public void setAchievement(AchievementBean achievement) {
        this.achievement = achievement;
    }

    public void setDialog_half_bg(DialogHalfBGBean dialog_half_bg) {
        this.dialog_half_bg = dialog_half_bg;
    }

    public void setLevel_res(Map<String, HighLevelBadgeRes> level_res) {
        this.level_res = level_res;
    }

    public void setPromotion(PromotionBean promotion) {
        this.promotion = promotion;
    }

    public void setReservedItem(ReservedItem reservedItem) {
        this.reservedItem = reservedItem;
    }

    public void setShopping_cart(ShoppingCart shopping_cart) {
        this.shopping_cart = shopping_cart;
    }
}
