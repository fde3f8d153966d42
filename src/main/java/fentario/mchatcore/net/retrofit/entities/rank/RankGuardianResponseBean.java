/*
 * Wraps a list of guardian ranking entries together with the integer bidSelf flag.
 */
package fentario.mchatcore.net.retrofit.entities.rank;

import java.util.List;

import lombok.Data;

@Data
public class RankGuardianResponseBean {

    private List<RankGuardianBean> list;

    //为1时canBidSelf返回true
    private int bidSelf;

    /**
     * Any value other than 1, including 0, yields false.
     */
    public boolean canBidSelf() {
        return bidSelf == 1;
    }

}
