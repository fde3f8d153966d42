/*
 * Wraps a single OfficialLiveBean in the status field.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data//生成gettersetter
public class OfficialLiveStatus {
    private OfficialLiveBean status;
}
