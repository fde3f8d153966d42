/*
 * Pairs a version number with a list of users, and Lombok @Data supplies the accessors and
 * equality.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import java.util.ArrayList;

import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
public class AllFollowsBean {
    private int version;
    private ArrayList<UserBean> users;
}
