/*
 * Gson parses the settings array into SettingsBean entries.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

/**
 * The user's settings as the server stores them.
 */
@Data
public class SettingsList {
    private List<SettingsBean> settings;
}
