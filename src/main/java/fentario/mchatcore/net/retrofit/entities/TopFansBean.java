/*
 * Pairs a UserBean with an int diamond total that Gson reads from the JSON key sent_diamonds.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TopFansBean {
    UserBean user;
    @SerializedName("sent_diamonds")
    int sentDiamonds;

}
