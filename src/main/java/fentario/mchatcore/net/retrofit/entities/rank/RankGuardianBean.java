/*
 * Pairs a host with their guardian and adds coin and rank figures for one guardian ranking entry,
 * with Lombok @Data generating accessors.
 */
package fentario.mchatcore.net.retrofit.entities.rank;

import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
public class RankGuardianBean {

    //主播信息
    private UserBean hostInfo;

    //护航人信息
    private UserBean guardianInfo;

    private int coins;
    private int rank;
    private int nextCoins;
    private int coinsInterval;
}
