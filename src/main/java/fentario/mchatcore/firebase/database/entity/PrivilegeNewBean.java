/*
 * One privilege entry: a map of localized descriptions plus a preview value.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.Map;

import lombok.Data;

@Data
public class PrivilegeNewBean {
    private Map<String, String> localized_desc;
    private String preview;
}
