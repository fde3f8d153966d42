/*
 * Holds a Gson-mapped account photo response made of a photo list and a photo privilege list, with
 * accessors generated by Lombok.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class AccountPhotoBean {
    @SerializedName("photo_list")
    List<PhotoBean> photoBeanList;
    @SerializedName("photo_privilege")
    List<PhotoPrivlegeBean> photoPrivlegeBeanList;
}
