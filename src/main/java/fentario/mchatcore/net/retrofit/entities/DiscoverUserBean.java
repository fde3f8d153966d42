/*
 * Extends ExploreBean with a user list, a follow count and a contacts-permission flag; equality
 * includes the parent's fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Builder
@Data
@EqualsAndHashCode(callSuper = true)
public class DiscoverUserBean extends ExploreBean {

    public boolean readContactsPermActive;
    private List<UserBean> list;
    int toFollowCount;

}
