/*
 * Holds a list of preference status entries, with accessors generated by Lombok @Data.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

@Data
public class MyPreferenceResponse {

    private List<PreferenceInfo> preferenceStatusList;

}
