/*
 * List of topic groups; Lombok @Data gives accessors but no builder.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import java.util.List;

import lombok.Data;

@Data
public class PKTopicBean {
    private List<PKTopicContentBean> topics;
}
