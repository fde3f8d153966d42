/*
 * Lombok wrapper for a list of GuardianKnightBean entries.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class GuardianHistoryBean {

    /**
     * Gson accepts guardianHistory or the alternate guardHistory key.
     */
    @SerializedName(alternate = {"guardHistory"}, value = "guardianHistory")
    private ArrayList<GuardianKnightBean> guardianKnightHistory;

}
