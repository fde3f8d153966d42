/*
 * Lombok name/uid holder; outside this package, create it with
 * builder().name(...).uid(...).build(), because the constructor is package-private.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class BodyPurchaseSticker {
    private String name;
    private int uid;
}
