/*
 * Lombok data holder for an integer count and an isNew integer.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class LoginCheckPwdBean {
    private int count;
    private int isNew;
}
