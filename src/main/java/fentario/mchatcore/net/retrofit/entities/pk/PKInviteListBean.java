/*
 * Lombok builder and accessors wrap one list of PK data entries.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PKInviteListBean {
    private List<PKDataBean> dataList;
}
