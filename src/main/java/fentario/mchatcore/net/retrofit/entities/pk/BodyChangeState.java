/*
 * Lombok-built value pairing a numeric id with a state string; Gson maps the id field to the JSON
 * key "id".
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Data
public class BodyChangeState {

    @Builder
    BodyChangeState(int pkID, String state) {
        this.pkID = pkID;
        this.state = state;
    }

    @SerializedName("id")
    private int pkID;
    private String state;
}
