/*
 * Two plain strings with Lombok accessors; either stays null until it is set.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * The "from" and "signature" parameters of a one-click-pay link, for statistics.
 */
@Data
public class OneClickPayDataParseBean {
    private String from;
    private String signature;
}
