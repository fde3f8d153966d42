/*
 * Lombok builder and data class holding a picture id and a uid, which Gson writes as pic_id and
 * uid.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class BodyDeletePhotoBean {
    @SerializedName("pic_id") private int picID;
    @SerializedName("uid") private int uID;
}
