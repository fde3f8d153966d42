/*
 * Base for cache-type areas. Both constructors pass the application instance and folder names to
 * the library's AppDataCache, then create the area's parent folder so subclasses can write to it
 * at once. The names-only form takes its save flag from LoopsAppData.getAdaptiveMode.
 */
package fentario.mchatcore.appdata.cache;

import com.kopirealm.androiddevicestorage.core.AppDataCache;

import java.io.File;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.appdata.LoopsAppData;

abstract class LoopsAppDataCache extends AppDataCache implements LoopsAppData {
    public LoopsAppDataCache(boolean forceFileSaved, String... names) {
        super(CoreApp.getInst(), forceFileSaved, names);
        File file = getParentDir();
        getStorage().createFolder(file);
    }

    public LoopsAppDataCache(String... names) {
        super(CoreApp.getInst(), LoopsAppData.getAdaptiveMode(), names);
        File file = getParentDir();
        getStorage().createFolder(file);
    }
}
