/*
 * Holds the PK mode and duration option lists and a visibility flag, defaulting to hidden.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.List;

import lombok.Data;
import fentario.mchatcore.firebase.database.FireBaseConfigs;

@Data
public class PKSettingConfigBean {
    private boolean visible = false;
    private List<PKSettingItemBean> mode_list;
    private List<PKSettingItemBean> duration_list;

    /**
     * Reads the pk entry of the target zone config from the singleton; any exception in that
     * chain, such as a null link, returns false.
     */
    public static boolean isPKVisible(){
        boolean visible=false;
        try {
            visible = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getPk().isVisible();
        } catch (Exception e) {
        }
        return visible;
    }
}
