/*
 * Referral code and uid holder with only a Lombok builder; no getters or setters are generated.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class BodyReferralClaim {
    String referral_code;
    int uid;
}
