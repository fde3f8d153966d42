/*
 * Holds width and height scale floats for an opened web page, read from width_scale and
 * height_scale.
 */
package fentario.mchatcore.net.websocket.opactivity;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class WebOpenSetting {
    @SerializedName("width_scale")
    private float widthScale;// 宽
    @SerializedName("height_scale")
    private float heightScale;// 高
}
