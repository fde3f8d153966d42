/*
 * Lombok adds a builder and both constructors, and the no-args one lets Gson create instances;
 * callers reach the labels through interestUserData.dataList, and either level may be null when
 * the answer omits it.
 */
package fentario.mchatcore.net.retrofit.entities.interest;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user's interest labels (all labels, each marked checked or not) with the version of that
 * list; the version lets the server answer an unchanged list with an empty one.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InterestUserDataWrap {
    private int version;
    private InterestUserData interestUserData;

    @Data
    public static class InterestUserData {
        private ArrayList<InterestLabel> dataList;
    }
}
