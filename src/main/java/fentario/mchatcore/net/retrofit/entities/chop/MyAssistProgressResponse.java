/*
 * The same code-plus-content wrapper shape as the other responses; Lombok makes the getters.
 */
package fentario.mchatcore.net.retrofit.entities.chop;

import lombok.Data;

/**
 * Wrapper whose content holds the user's progress in asking friends to help with a product.
 */
@Data
public class MyAssistProgressResponse {
    private int code;
    private AssistProgressResp content;
}
