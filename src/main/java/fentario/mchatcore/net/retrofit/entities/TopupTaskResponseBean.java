/*
 * Lombok data holder for an open flag, a link and a delay.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class TopupTaskResponseBean {

    private boolean needToOpen;
    private String toOpenUrl;
    private int delaySeconds;
}
