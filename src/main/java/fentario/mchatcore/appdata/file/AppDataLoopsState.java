/*
 * Keeps the app configuration bytes as configs.bin in the loops_state area. Each read first moves
 * a configs.bin left in the app's internal files directory into this area, then returns the area's
 * copy; saving writes only to the area.
 */
package fentario.mchatcore.appdata.file;

import com.kopirealm.androiddevicestorage.core.AndroidDeviceStorage;

import java.io.File;

import fentario.mchatcore.CoreApp;

public class AppDataLoopsState extends LoopsAppDataFile {

    public final String TAG = AppDataLoopsState.class.getSimpleName();

    private AppDataLoopsState() {
        super(true,"loops_state");
    }

    private void migrateConfigsPath() {
        File oldparent = CoreApp.getInst().getFilesDir();
        File newParent = getParentDir();

        File oldConfig = new File(oldparent, "configs.bin");
        File newConfig = new File(newParent, "configs.bin");
        // Runs only while the new file is absent; the old file is deleted only after the copy
        // is complete.
        if (!newConfig.exists()) {
            AndroidDeviceStorage.getInstance().copyFile(oldConfig, newConfig);
            // Equal lengths serve as the completeness check. After a failed or partial copy the
            // old file stays, and because newConfig now exists, later reads skip migration.
            if (newConfig.exists() && newConfig.length() == oldConfig.length()) {
                AndroidDeviceStorage.getInstance().deleteFile(oldConfig);
            }
        }
    }

    public static AppDataLoopsState with(){
        return new AppDataLoopsState();
    }

    /**
     * Migration is checked on every read; once configs.bin exists in the area it does nothing.
     */
    public byte[] readAppConfigs(){
        migrateConfigsPath();
        return readFile("configs.bin");
    }

    public void saveAppConfigs(byte[] data){
        createFile(data, true,"configs.bin");
    }

}
