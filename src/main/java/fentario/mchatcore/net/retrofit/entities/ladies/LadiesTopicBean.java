/*
 * Topic data class; @Data generates accessors, equals, hashCode and toString for all six fields.
 */
package fentario.mchatcore.net.retrofit.entities.ladies;

import lombok.Data;

@Data
public class LadiesTopicBean {
    private int id;
    private String photo;
    private String roomPhoto;
    private int stateDefault;
    private String title;
    private boolean select;
}
