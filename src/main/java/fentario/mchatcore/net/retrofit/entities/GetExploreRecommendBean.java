/*
 * Groups the sections of a recommendation payload: a list of recommended UserBean hosts, two
 * single section objects and two lists of section objects. The four nested static classes share
 * one shape: a count, a category name, a show_more flag and a LiveBean list. They are still
 * separate types, so a value of one can't be assigned to a field of another. Nothing here ties
 * count or show_more to the size of lives; each is stored exactly as set.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GetExploreRecommendBean {
    /**
     * Hosts are UserBean values, unlike the sections below, which all hold LiveBean lists.
     */
    private List<UserBean> recommend_hosts;
    private NewBroadcasterLivesBean new_broadcaster_lives;
    private LatestLivesBean latest_lives;
    /**
     * The top and bottom tag sections are lists of section objects, while the two fields above
     * each hold one section object.
     */
    private List<TopTagsWithLivesBean> top_tags_with_lives;
    private List<BottomTagsWithLivesBean> bottom_tags_with_lives;

    public List<UserBean> getRecommend_hosts() {
        return recommend_hosts;
    }

    public void setRecommend_hosts(List<UserBean> recommend_hosts) {
        this.recommend_hosts = recommend_hosts;
    }

    public NewBroadcasterLivesBean getNew_broadcaster_lives() {
        return new_broadcaster_lives;
    }

    public void setNew_broadcaster_lives(NewBroadcasterLivesBean new_broadcaster_lives) {
        this.new_broadcaster_lives = new_broadcaster_lives;
    }

    public LatestLivesBean getLatest_lives() {
        return latest_lives;
    }

    public void setLatest_lives(LatestLivesBean latest_lives) {
        this.latest_lives = latest_lives;
    }

    public List<TopTagsWithLivesBean> getTop_tags_with_lives() {
        return top_tags_with_lives;
    }

    public void setTop_tags_with_lives(List<TopTagsWithLivesBean> top_tags_with_lives) {
        this.top_tags_with_lives = top_tags_with_lives;
    }

    public List<BottomTagsWithLivesBean> getBottom_tags_with_lives() {
        return bottom_tags_with_lives;
    }

    public void setBottom_tags_with_lives(List<BottomTagsWithLivesBean> bottom_tags_with_lives) {
        this.bottom_tags_with_lives = bottom_tags_with_lives;
    }

    /**
     * Section type for new_broadcaster_lives; the outer class holds a single instance of it, not a
     * list.
     */
    public static class NewBroadcasterLivesBean {

        private int count;
        private String category_name;
        /**
         * Stored as received; nothing compares count with lives to set it.
         */
        private boolean show_more;
        private List<LiveBean> lives;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public boolean isShow_more() {
            return show_more;
        }

        public void setShow_more(boolean show_more) {
            this.show_more = show_more;
        }

        public List<LiveBean> getLives() {
            return lives;
        }

        public void setLives(List<LiveBean> lives) {
            this.lives = lives;
        }

    }

    /**
     * Same fields as NewBroadcasterLivesBean but a distinct class, used only for latest_lives.
     */
    public static class LatestLivesBean {

        private int count;
        private String category_name;
        private boolean show_more;
        private List<LiveBean> lives;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public boolean isShow_more() {
            return show_more;
        }

        public void setShow_more(boolean show_more) {
            this.show_more = show_more;
        }

        public List<LiveBean> getLives() {
            return lives;
        }

        public void setLives(List<LiveBean> lives) {
            this.lives = lives;
        }

    }

    /**
     * Element type for bottom_tags_with_lives.
     */
    public static class BottomTagsWithLivesBean {

        private int count;
        private String category_name;
        private boolean show_more;
        private List<LiveBean> lives;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public boolean isShow_more() {
            return show_more;
        }

        public void setShow_more(boolean show_more) {
            this.show_more = show_more;
        }

        /**
         * The return type is List<?>, so callers see elements only as Object and must cast them
         * back to LiveBean, even though setLives takes List<LiveBean>.
         */
        public List<?> getLives() {
            return lives;
        }

        public void setLives(List<LiveBean> lives) {
            this.lives = lives;
        }
    }

    /**
     * Element type for top_tags_with_lives, with the same fields as the other sections and a
     * LiveBean-typed getter.
     */
    public static class TopTagsWithLivesBean {

        private int count;
        private String category_name;
        private boolean show_more;
        private List<LiveBean> lives;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public boolean isShow_more() {
            return show_more;
        }

        public void setShow_more(boolean show_more) {
            this.show_more = show_more;
        }

        public List<LiveBean> getLives() {
            return lives;
        }

        public void setLives(List<LiveBean> lives) {
            this.lives = lives;
        }
    }
}
