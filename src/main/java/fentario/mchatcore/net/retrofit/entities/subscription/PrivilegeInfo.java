/*
 * Holds a privilege's name and image URL, with Lombok accessors.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import lombok.Data;

@Data
public class PrivilegeInfo {

    private String imgUrl;
    private String name;

}
