/*
 * Declares a shared root folder constant and getAdaptiveMode, which returns true when the storage
 * library's app data files directory is null or does not exist.
 */
package fentario.mchatcore.appdata;

import com.kopirealm.androiddevicestorage.core.AndroidDeviceStorage;

import java.io.File;

import fentario.mchatcore.CoreApp;

public interface LoopsAppData {

    String PARENT_DIR_ROOT = null;

    static boolean getAdaptiveMode() {
        File tempPathDir = AndroidDeviceStorage.getInstance().getAppDataFilesDir(CoreApp.getInst(), 1);
        return tempPathDir == null || !tempPathDir.exists();
    }
}
