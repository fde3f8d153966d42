/*
 * Gson fills guardInfo from host_current_guardian and userCurrentGuards from user_current_guards;
 * Lombok adds the accessors.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GuardianCurBean implements Serializable {

    @SerializedName(value = "host_current_guardian")
    GuardInfo guardInfo;


    @SerializedName(value = "user_current_guards")
    List<GuardInfo> userCurrentGuards;

}
