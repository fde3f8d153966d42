/*
 * Holds one gift entry with two integer percentages, with Lombok-generated accessors, equality and
 * a builder, and it is serializable.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PkGift implements Serializable {
    String itemId;
    int winnerPercent;
    int winnerNoSupportPercent;
}
