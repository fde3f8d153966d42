/*
 * Holds one int uid; Lombok generates its builder, accessors, equals, hashCode and toString.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class BodyUserIDBean {
    private int uid;
}
