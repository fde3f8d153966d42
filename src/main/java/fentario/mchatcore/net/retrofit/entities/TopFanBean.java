/*
 * The fields are package-private, but Lombok still generates accessors; sentDiamonds maps from the
 * JSON key sent_diamonds.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One top fan of a host or a live session: the fan, the diamonds sent, and whether the host hid
 * the fan from the public list.
 */
@Data
public class TopFanBean {
    UserBean user;
    @SerializedName("sent_diamonds")
    int sentDiamonds;
    boolean hidden;
}
