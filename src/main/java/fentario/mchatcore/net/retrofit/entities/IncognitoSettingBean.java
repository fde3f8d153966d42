/*
 * Lombok-generated data holder that pairs an int incognito flag with a user id.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class IncognitoSettingBean {

    private int incognito;
    private int userId;
}
