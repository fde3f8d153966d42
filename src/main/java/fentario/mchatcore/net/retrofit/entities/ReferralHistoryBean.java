/*
 * Referral summary with total coins, a total user count and a list of referred users, each with
 * coins and days. Gson maps the snake_case keys to camelCase fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class ReferralHistoryBean {
    @SerializedName("total_coins")
    int totalCoins;
    @SerializedName("total_users")
    int totalUsers;
    @SerializedName("referred_user_list")
    List<ReferralHistoryItem> referredUserList;

    @Data
    public static class ReferralHistoryItem {
        UserBean user;
        int coins;
        int days;
    }
}
