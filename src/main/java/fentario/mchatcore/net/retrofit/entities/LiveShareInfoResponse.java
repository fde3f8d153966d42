/*
 * Groups the share info, the top-up share info and one flag into a single response.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class LiveShareInfoResponse {
    private LiveShareInfo shareInfo;
    private TopUpShareInfo topUpShareInfo;
    private boolean showWorldCupNudge;
}
