/*
 * Captcha settings made of an app_id and two long restriction values, held by CommonBean's captcha
 * field, with Lombok accessors.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;

@Data
public class CaptchaConfigBean {

    private String app_id;
    private long restrict_interval;
    private long restrict_request;
}
