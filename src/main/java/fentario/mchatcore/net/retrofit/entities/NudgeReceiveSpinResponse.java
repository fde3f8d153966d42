/*
 * url is null when absent; Lombok generates its getter and setter.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * The link a received nudge opens.
 */
@Data
public class NudgeReceiveSpinResponse {
    private String url;
}
