/*
 * blocked_users matches the JSON key; the ids are boxed Integers inside the list.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

/**
 * Ids of the users a host has blocked.
 */
@Data
public class GetBlockedUserIdListBean {
    private List<Integer> blocked_users;
}
