/*
 * Builds a request body with a page, a platform and a uid, keyed by those same field names.
 */
package fentario.mchatcore.net.retrofit.entities.addpeople;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class RequestHomeRecommendUsersBody {
    int page;
    String platform;
    int uid;
}
