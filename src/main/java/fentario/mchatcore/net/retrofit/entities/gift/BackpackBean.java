/*
 * Holds one item record with its images, name, count, type, owner, object id and times; Lombok
 * generates accessors, equality, toString and an empty constructor.
 */
package fentario.mchatcore.net.retrofit.entities.gift;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BackpackBean {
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

}
