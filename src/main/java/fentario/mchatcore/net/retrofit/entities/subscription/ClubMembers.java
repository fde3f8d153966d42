/*
 * Wraps the list of club members, with Lombok-generated accessors.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import java.util.List;

import lombok.Data;

@Data
public class ClubMembers {
    private List<MemberInfo> members;
}
