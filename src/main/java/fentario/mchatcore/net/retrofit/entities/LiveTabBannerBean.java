/*
 * One banner entry. Gson binds its JSON keys by name, and Lombok builds accessors from the field
 * names as written, such as getPic_url.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LiveTabBannerBean {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("pic_url")
    private String pic_url;
    @SerializedName("destination_url")
    private String destination_url;

}
