/*
 * Lombok data holder for a single integer duration taken from a response.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class MaintainMaxDurationResp {
    private int duration;
}
