/*
 * Profile photo payload with big and small picture links and a uid. Callers outside the package
 * must use the Lombok builder, because the all-args constructor is package-private.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Data
@Builder
public class UploadProfilePhotoBean {

    @SerializedName("big_pic")
    private String bigPic;

    @SerializedName("uid")
    private int uid;

    @SerializedName("small_pic")
    private String smallPic;

}
