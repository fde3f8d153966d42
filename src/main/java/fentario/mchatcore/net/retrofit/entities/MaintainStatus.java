/*
 * Holds a status record whose accessors, equals and hashCode come from Lombok @Data.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class MaintainStatus {

    private int status;
    private long timeRemaining;
    private int type;
    private int themeType;
    private String sessionId;

    /**
     * True only when status is exactly 2; any other value returns false.
     */
    public boolean isMaintaining(){
        return status == 2 ;
    }
}
