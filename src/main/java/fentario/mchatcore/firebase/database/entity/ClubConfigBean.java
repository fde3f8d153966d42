/*
 * Club configuration read as two lists: categories that carry a selected flag and a map of labels
 * keyed ar and en, and member-level entries that pair a res_id with a ResourceBean and condition
 * texts. Lombok @Data supplies the accessors, and the two helper getters pull single entries out
 * of the category map.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ClubConfigBean {

    private List<ClubCategoryBean> club_category;
    private List<MemberLevelResource> member_level_resource;

    @Data
    public static class ClubCategoryBean {
        /**
         * category : "Celebrity"
         * localized_category : {"ar":"Celebrity in Arabic","en":"Celebrity in English"}
         * selected : false
         */

        private String category;
        private boolean selected;
        private Map<String, String> localized_category;

        /**
         * Looks up the ar key and returns null when that key is absent. It throws
         * NullPointerException if localized_category was never set. getEnCategory works the same
         * way with en.
         */
        public String getArCategory() {
            return localized_category.get("ar");
        }

        public String getEnCategory() {
            return localized_category.get("en");
        }
    }

    @Data
    public static class MemberLevelResource {
        /**
         * res_id : "10000"
         * resource : {"update_time":1530012406185,"duration":0,"keep":false,"position":"horizontal","price":0,"resource_type":"club_member_badge/member_00","title":"Medal 00"}
         * localized_condition : {"ar":"Arabic description for member level 00","en":"English description for member level 00"}
         */
        private String res_id;
        private ResourceBean resource;
        private Map<String, String> localized_condition;
    }
}
