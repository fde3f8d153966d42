/*
 * Groups four BcmBadegeRes.Source badge images. Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;

@Data
public class HighLevelBadgeRes {
    public BcmBadegeRes.Source level_badge;
    public BcmBadegeRes.Source big_active;
    public BcmBadegeRes.Source big_inactive;
    public BcmBadegeRes.Source mini_inactive;
}
