/*
 * Wraps a single PK data bean; Lombok supplies accessors and builder.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PKState {
    private PKDataBean data;
}
