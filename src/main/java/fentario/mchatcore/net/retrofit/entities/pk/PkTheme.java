/*
 * Serializable holder for theme names, an integer duration, long start and end times and a connect
 * duration, built through the Lombok builder.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PkTheme implements Serializable {
    int themeDuration;
    long themeStartTime;
    long themeEndTime;
    int connectDuration;
    String pkTheme;
    String penTheme;
}
