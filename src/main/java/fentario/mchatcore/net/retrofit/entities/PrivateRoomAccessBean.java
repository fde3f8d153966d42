/*
 * Lombok data holder pairing an access status (two ints) with a list of access packages, each
 * carrying price, validity and description fields; @Data generates accessors, equals, hashCode and
 * toString.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

@Data
public class PrivateRoomAccessBean {
    private PrivateRoomAccessStatus privateRoomUserStatus;
    private List<AccessItemBean> privateRoomPackages;

    @Data
    public static class PrivateRoomAccessStatus{
        private int status;
        private int validDays;
    }

    @Data
    public static class AccessItemBean{
        private int packageId;
        private int discountPrice;
        private int originalPrice;
        private int validDays;
        private String desc;
    }
}
