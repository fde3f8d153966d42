/*
 * Lombok's @Builder and @Data generate the builder and accessors for this body, whose JSON keys
 * come from @SerializedName.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class BodyUpdatePhotoBean {
    @SerializedName("big_pic")
    private String bigPic;
    @SerializedName("pic_id")
    private int picID;
    @SerializedName("small_pic")
    private String smallPic;
    @SerializedName("uid")
    private int uID;

}
