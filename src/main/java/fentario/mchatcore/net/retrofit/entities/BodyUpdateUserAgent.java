/*
 * Lombok generates the builder and accessors. pi is written under its own name, while userAgent is
 * written as "user_agent".
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class BodyUpdateUserAgent {
    private String pi;
    @SerializedName("user_agent")
    private String userAgent;
}
