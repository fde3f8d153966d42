/*
 * Only the host is parsed; Gson ignores the answer's other fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Information about a live session: its host.
 */
@Data
public class LiveEndInfoBean {
    private UserBean user;
}
