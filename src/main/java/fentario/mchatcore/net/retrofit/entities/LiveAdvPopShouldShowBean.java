/*
 * result parses as false when absent, which reads as not now.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Whether the in-room advertisement popup may be shown now.
 */
@Data
public class LiveAdvPopShouldShowBean {
    private boolean result;
}
