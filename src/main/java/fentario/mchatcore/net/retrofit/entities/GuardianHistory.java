/*
 * Lombok wrapper for a list of guard records.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class GuardianHistory {

    /**
     * Gson reads either guardian_history or guard_history into this list.
     */
    @SerializedName(alternate = {"guard_history"}, value = "guardian_history")
    List<GuardInfo> guardInfos;

}
