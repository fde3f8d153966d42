/*
 * Holds a family PK ranking snapshot as a Lombok data bean whose field initialisers give each new
 * instance non-zero defaults. getTestBean builds a fixed sample.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
public class FamilyPkBean {
    private int team;
    private String rival_team;
    private int families = 50;
    private int total_rank = 8;
    private int rank_change = 1;
    private int score = 30000;
    private int score_change = 2;

    /**
     * Returns a new instance with fixed values that overwrite every default; rival_team is left
     * null.
     */
    public static FamilyPkBean getTestBean() {
        FamilyPkBean bean = new FamilyPkBean();
        bean.setTeam(10);
        bean.setRival_team(null);
        bean.setFamilies(29);
        bean.setTotal_rank(30000000);
        bean.setRank_change(1);
        bean.setScore(30000);
        bean.setScore_change(1);
        return bean;
    }
}
