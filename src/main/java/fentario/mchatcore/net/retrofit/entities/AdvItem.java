/*
 * Holds one ad entry; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class AdvItem {
    private String url;
    private int weight;
    private long startTime;
    private long endTime;
    private String openUrl;
    private int duration;
}
