/*
 * Wraps a list of item records, each with the same fields as BackpackBean plus an object type and
 * a long objectExp.
 */
package fentario.mchatcore.net.retrofit.entities.gift;

import java.util.List;

import lombok.Data;

@Data
public class PacksackList {
    private List<BackpackListBean> backpackList;

    /**
     * Returns false both when the list is null and when it is empty, so callers need no separate
     * null check.
     */
    public boolean hasPacksack() {
        return backpackList != null && backpackList.size() > 0;
    }


    @Data
    public static class BackpackListBean {
        private int createTime;
        private int expireTime;
        private int id;
        private String itemAnimationPic;
        private String itemLuxuryPic;
        private String itemName;
        private int itemNum;
        private String itemPrompt;
        private String itemStaticPic;
        private int itemType;
        private String objectId;
        private int updateTime;
        private int userId;
        private int objectType;
        private long objectExp;

    }
}
