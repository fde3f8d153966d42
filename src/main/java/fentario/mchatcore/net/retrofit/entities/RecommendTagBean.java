/*
 * Lombok accessor bean; the field recommend_tags yields getRecommend_tags and setRecommend_tags.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RecommendTagBean {
    private String recommend_tags;
    private int pv;
    private int lives;
}
