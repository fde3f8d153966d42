/*
 * Carries one quick-send gift response; Lombok's @Data generates accessors, equals, hashCode and
 * toString for every field.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class QuickSendGiftResponseBean {

    private int caseId;
    private int userId;
    private int isShow;
    private String giftId;
    private int bannerSec;
    private int bannerGameSec;
    private int dynamicSec;
    private String giftName;
    private String bannerAlt;
    private String picUrl;
    private int dynamicIntervalSec;
    private int bagId;
    private int giftCategoryId;
    private int followSec;
    private String followUrl;
    private String followMsg;
    private boolean followAction;
    private boolean followShow;
    /**
     * Gson reads and writes this field under the JSON key tagId, so the Java name tag differs from
     * the wire name.
     */
    @SerializedName("tagId")
    private int tag;
}
