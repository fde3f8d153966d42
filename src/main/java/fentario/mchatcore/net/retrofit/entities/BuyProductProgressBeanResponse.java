/*
 * Gson fills code and content from the answer; Lombok's @Data supplies the getters callers read.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Wrapper whose content holds the user's purchase progress for the product of the current game.
 */
@Data
public class BuyProductProgressBeanResponse {
    private int code;
    private BuyProductProgressBean content;
}
