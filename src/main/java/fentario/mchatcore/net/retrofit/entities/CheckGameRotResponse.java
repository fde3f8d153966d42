/*
 * Three independent flags parsed by Gson; any flag absent from the answer reads as false.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Whether the "my games" entry shows, and whether an activity or a nudge puts a red dot on it.
 */
@Data
public class CheckGameRotResponse {
    private boolean exist;
    private boolean activityRedDot;
    private boolean nudgeRedDot;
}
