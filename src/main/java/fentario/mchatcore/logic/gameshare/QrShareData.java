/*
 * Value object created through its Lombok builder, exposing five string fields read-only, with
 * value-based equality and toString.
 */
package fentario.mchatcore.logic.gameshare;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public class QrShareData {

    private String bgUrl;
    private String qrUrl;
    private String name;
    private String dialogHint;
    private String dialogHintLink;
}
