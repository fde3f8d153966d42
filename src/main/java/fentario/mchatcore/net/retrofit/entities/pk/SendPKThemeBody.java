/*
 * Request body that can only be filled through its Lombok builder, since no accessors are
 * declared.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import lombok.Builder;

@Builder
public class SendPKThemeBody {
    int id;
    String penTheme;
    String pkTheme;
    String sessionId;
    String streamId;
}
