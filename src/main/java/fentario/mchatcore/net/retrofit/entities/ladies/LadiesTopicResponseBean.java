/*
 * Response holding two topic lists, kept apart as default topics and user topics.
 */
package fentario.mchatcore.net.retrofit.entities.ladies;

import java.util.List;

import lombok.Data;

@Data
public class LadiesTopicResponseBean {
    private List<LadiesTopicBean> defaultTopics;
    private List<LadiesTopicBean> userTopics;
}
