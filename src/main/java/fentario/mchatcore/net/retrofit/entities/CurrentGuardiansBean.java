/*
 * Holds a host guardian entry and a list of guardian entries, bound to the JSON keys "host" and
 * "guardian". Lombok generates accessors, equality and toString.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class CurrentGuardiansBean {

    @SerializedName("host")
    private GuardianKnightBean currentGuardian;
    @SerializedName("guardian")
    private ArrayList<GuardianKnightBean> guardianKnightOfList;

    /**
     * False when the host entry is missing or its inner guardian is null.
     */
    public boolean haveCurrentGuardian() {
        return currentGuardian != null && currentGuardian.getGuardian() != null;
    }

    /**
     * A null list and an empty list both count as having none.
     */
    public boolean haveGuardianKnightOfList() {
        return guardianKnightOfList != null && !guardianKnightOfList.isEmpty();
    }
}
