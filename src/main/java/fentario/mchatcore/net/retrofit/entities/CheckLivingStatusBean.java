/*
 * Callers test live_session for null; the snake_case name matches the JSON key.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * The live session a user is broadcasting now; null when the user is not live.
 */
@Data
public class CheckLivingStatusBean {
    private LiveBean live_session;
}
