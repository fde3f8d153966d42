/*
 * Lombok @Data supplies accessors and value methods for these private configuration fields,
 * including the localized names and the unlock level.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.Map;

import lombok.Data;

@Data
public class RedPacketConfigBean {

    private boolean open2;
    // 本地话资源
    private Map<String, String> localize_name;
    private String name;
    private String gift_pannel_image;
    // 解锁等级
    private int unlock_level;
    private boolean follow_enable;

}
