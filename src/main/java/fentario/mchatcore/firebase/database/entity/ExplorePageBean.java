/*
 * Gathers the explore page's sections into one list sorted by weight. Each section is an
 * ExploreItemBean in its own field, plus any number of common_live entries.
 * getOrderedExploreItemBeans rebuilds the list from the fields on each call and skips nulls.
 * Lombok generates the constructor, accessors and toString.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@ToString
@Data
public class ExplorePageBean {

    private ExploreItemBean activity;
    private ExploreItemBean add_people;
    private List<ExploreItemBean> common_live;
    private ExploreItemBean countries;
    private ExploreItemBean hot_tags;
    private ExploreItemBean top_ranking;
    private ExploreItemBean upcoming;
    private ExploreItemBean top_clubs;
    private ExploreItemBean recommend_clubs;
    private ExploreItemBean top_coins;
    private ExploreItemBean top_diamonds;
    private ExploreItemBean top_guardians;
    private ExploreItemBean family_pk;
    private ExploreItemBean whats_new;
    private ExploreItemBean task_manager;
    private ExploreItemBean hot_ranking;

    public List<ExploreItemBean> getOrderedExploreItemBeans() {
        List<ExploreItemBean> list = new ArrayList<>();
        // The array order decides the order only among sections of equal weight, because
        // Collections.sort is stable.
        ExploreItemBean[] arrays = new ExploreItemBean[]{activity, task_manager, countries, hot_tags, top_ranking, add_people, upcoming,
                top_clubs, recommend_clubs, top_coins, top_diamonds, top_guardians, family_pk,
                whats_new, hot_ranking};
        for (ExploreItemBean bean : arrays) {
            if (bean != null)
                list.add(bean);
        }
        // common_live entries come after the single sections, so on a weight tie they follow them;
        // a null list and null elements are skipped.
        if (common_live != null && !common_live.isEmpty()) {
            for (ExploreItemBean bean : common_live) {
                if (bean != null)
                    list.add(bean);
            }
        }
        Collections.sort(list, new Comparator<ExploreItemBean>() {
            @Override
            public int compare(ExploreItemBean o1, ExploreItemBean o2) {
                // Sorts by ascending weight, so a section of weight 1 is placed before one of
                // weight 5.
                return o1.getWeight() - o2.getWeight();
            }
        });
        return list;
    }
}
