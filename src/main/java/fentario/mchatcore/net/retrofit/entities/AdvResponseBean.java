/*
 * Wraps an ad response: the JSON field resp fills advList, alongside a version number and an
 * on-off flag.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class AdvResponseBean {
    @SerializedName("resp")
    private List<AdvItem> advList;
    private int version;
    private boolean onOff;
}
