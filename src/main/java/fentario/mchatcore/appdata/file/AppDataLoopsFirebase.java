/*
 * Stores zone configuration text in files named <zone>_zoneconfig.cache, so zone eu gives
 * eu_zoneconfig.cache. The files sit in the area whose folder name is
 * LoopsAppData.PARENT_DIR_ROOT. readZoneConfig returns the text of that file through the library,
 * and saveZoneConfig writes content through createFile with false as its second argument.
 */
package fentario.mchatcore.appdata.file;

import fentario.mchatcore.appdata.LoopsAppData;

public class AppDataLoopsFirebase extends LoopsAppDataFile {

    public final String TAG = AppDataLoopsFirebase.class.getSimpleName();

    private static final String PARENT_DIR_FIREBASE_CONFIG = LoopsAppData.PARENT_DIR_ROOT;

    private AppDataLoopsFirebase() {
        super(true, PARENT_DIR_FIREBASE_CONFIG);
    }

    private String getZoneConfigFilename(String zone) {
        return zone + "_zoneconfig.cache";
    }

    public static AppDataLoopsFirebase with() {
        return new AppDataLoopsFirebase();
    }

    public String readZoneConfig(String zone) {
        return toString(readFile(getZoneConfigFilename(zone)));
    }

    public void saveZoneConfig(String zone, String content) {
        createFile(content, false, getZoneConfigFilename(zone));
    }

}
