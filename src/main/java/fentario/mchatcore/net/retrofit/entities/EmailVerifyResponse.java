/*
 * Holds an id, a current and a previous email, a boolean flag and an update time kept as a string.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class EmailVerifyResponse {

    private boolean verify_remark;
    private int id;
    private String email;
    private String last_email;
    private String updateTime;
}
