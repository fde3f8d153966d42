/*
 * Carries one user's top-up package data: id, type, show and cancel flags, store item.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class NewUserVipTopupPackageInfo {
    private long userId;
    private int type;
    private boolean show;
    private boolean canCancel;
    /**
     * Gson maps the JSON key storeItem here.
     */
    @SerializedName("storeItem")
    private NewStoreListBean.StoreItemsBean storeItem;
}
