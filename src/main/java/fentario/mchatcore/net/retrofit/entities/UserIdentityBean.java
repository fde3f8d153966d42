/*
 * Lombok data holder with one int type and four named type constants, 0 through 3; nothing keeps
 * type in that range.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class UserIdentityBean {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_KING = 1;
    public static final int TYPE_SUPER_KING = 2;
    public static final int TYPE_ROYAL = 3;

    private int type;

}
