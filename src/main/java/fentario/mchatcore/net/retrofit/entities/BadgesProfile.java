/*
 * Models a user's badge profile: the badges in use plus a total count. Each badge carries numeric
 * type and status codes, which small predicate methods compare against the constants below. Both
 * classes are Serializable with fixed serialVersionUIDs, so serialized instances stay compatible
 * as long as those values are kept.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class BadgesProfile implements Serializable {
    private static final long serialVersionUID = 7713678232404287008L;

    ArrayList<UserBadge> used_badges;
    int total_badges;

    @Data
    public static class UserBadge implements Serializable {
        private static final long serialVersionUID = -6168413600123318996L;
        public static final int BADGE_VIP_TYPE = 1;
        public static final int BADGE_BROADCASTER_TYPE = 2;
        public static final int BADGE_BCM = 3;
        public static final int BADGE_TRIBE = 4;
        public static final int BADGE_HIGH_LEVEL = 5;
        public static final int BADGE_KINGS = 6;

        /**
         * Status codes compared against status; isBcmInactive and isTribeInactive treat any value
         * but 2 as inactive.
         */
        public static final int ACTIVE_STATUS = 2;
        public static final int INACTIVE_STATUS = 1;
        public static final int LOCK_STATUS = 0;

        int id;
        String name;
        @SerializedName("name_ar")
        String nameAr;
        /*
         * 0 - 普通，1 - inactive，2 - active
         */
        int status;
        int type;
        private int lockStatusType;
        @SerializedName("maxDigits")
        private int specialIdMaxDigits;
        @SerializedName("minDigits")
        private int specialIdMinDigits;
        @SerializedName("points")
        private int specialIdPoints;
        int badgeGiftDiscount;
        private int svipMaintainTimes;

        /**
         * True only for VIP badges whose id is 3, 4 or 5; for example, type 1 with id 6 returns
         * false.
         */
        public boolean isVipFirstThreeLevel() {
            return type == BADGE_VIP_TYPE && id >= 3 && id <= 5;
        }

        public boolean isBCM() {
            return type == BADGE_BCM && status == ACTIVE_STATUS;
        }

        public boolean isBcmInactive() {
            return type == BADGE_BCM && status != ACTIVE_STATUS;
        }

        public boolean isTribe() {
            return type == BADGE_TRIBE && status == ACTIVE_STATUS;
        }

        public boolean isTribeInactive() {
            return type == BADGE_TRIBE && status != ACTIVE_STATUS;
        }

        public boolean isHighLevel() {
            return type == BADGE_HIGH_LEVEL && status == ACTIVE_STATUS;
        }

        /**
         * Unlike the other inactive checks, only status 1 counts here, so a high-level badge with
         * status 0 returns false.
         */
        public boolean isHighLevelInactive() {
            return type == BADGE_HIGH_LEVEL && status == INACTIVE_STATUS;
        }

        //是否为后台数据的错误数据
        public boolean isDirtyLockStatus() {
            // Both codes must equal 0; a badge with status 0 but any nonzero lockStatusType is not
            // flagged.
            return status == LOCK_STATUS && lockStatusType == LOCK_STATUS;
        }

        public boolean isHostBadge(){
            // Covers ids 6, 7 and 8, whatever the type or status.
            return id>5 && id < 9;
        }
    }
}
