/*
 * Groups five BcmBadegeRes.Source fields as public, Lombok-accessed resources, so one source type
 * serves every badge variant.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;

@Data
public class TribeBadgeRes {
    public BcmBadegeRes.Source tribe_badge;
    public BcmBadegeRes.Source big_active;
    public BcmBadegeRes.Source big_inactive;
    public BcmBadegeRes.Source mini_inactive;
    public BcmBadegeRes.Source bcm_corner_icon;
}
