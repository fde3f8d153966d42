/*
 * Two levels of nesting, the wrapper's content and then content.feed, each parsed by Gson into its
 * own class with Lombok getters.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Answer of the task-feed check: content.feed is the banner to show on the home page, or null when
 * there is none.
 */
@Data
public class CheckTaskFeedBean {
    private int code;
    private Content content;

    @Data
    public static class Content {
        private Feed feed;
    }

    /**
     * A banner: its text, button title, icon URL and the link the button opens.
     */
    @Data
    public static class Feed {
        /**
         * The banner text is also named content, which is separate from the wrapper's content
         * field.
         */
        private String content;
        private String buttonTitle;
        private String icon;
        private String jumpLink;
    }
}
