/*
 * Lombok data holder pairing a user id with gift entries, each an item id, picture and name.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class GiftNamingListBean implements Serializable {

    private int userId;

    /**
     * Starts as an empty list rather than null.
     */
    private ArrayList<GiftRenamingBean> itemList = new ArrayList<>();

    @Data
    public static class GiftRenamingBean implements Serializable {
        private String itemId;
        private String itemPic;
        private String itemName;
    }

}
