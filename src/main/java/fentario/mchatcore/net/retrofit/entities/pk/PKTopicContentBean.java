/*
 * Topic group: one category string with its list of name strings, builder-built.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class PKTopicContentBean {
    private String category;
    private List<String> name;
}
