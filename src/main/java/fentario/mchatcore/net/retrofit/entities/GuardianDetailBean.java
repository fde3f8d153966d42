/*
 * Lombok data wrapper around one GuardianKnightBean named bidEntityV2.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class GuardianDetailBean {

    private GuardianKnightBean bidEntityV2;

}
