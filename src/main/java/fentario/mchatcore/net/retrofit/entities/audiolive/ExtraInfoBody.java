/*
 * Audio-live request payload pairing a host and session with a free-form map of extra values.
 */
package fentario.mchatcore.net.retrofit.entities.audiolive;

import java.util.HashMap;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class ExtraInfoBody {
    private int hostId;
    private String sessionId;
    private HashMap<String, Object> extraInfo;
}
