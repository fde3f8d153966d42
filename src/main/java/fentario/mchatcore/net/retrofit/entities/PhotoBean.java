/*
 * Photo record with an id plus large and small picture strings, mapped by Gson from snake_case
 * keys. Lombok generates accessors and a builder.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PhotoBean {
    @SerializedName("big_pic")
    private String bigPic;
    @SerializedName("id")
    private int id;
    @SerializedName("small_pic")
    private String smallPic;
}
