package fentario.mchatcore.net.retrofit.entities.room;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.LiveBean;

@Data
public class PreviewBean {

    /**
     * Either neighbour may be absent from the response, leaving this field null.
     */
    @SerializedName("prev")
    private LiveBean preLiveBean;

    @SerializedName("next")
    private LiveBean nextLiveBean;

}
