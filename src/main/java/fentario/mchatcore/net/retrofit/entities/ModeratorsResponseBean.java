/*
 * Wraps a list of user beans, with accessors generated by Lombok @Data.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

@Data
public class ModeratorsResponseBean {

    private List<UserBean> moderators;
}
