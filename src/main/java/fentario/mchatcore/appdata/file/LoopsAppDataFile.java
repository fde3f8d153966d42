/*
 * Base for file-type areas. Both constructors pass the application instance and folder names to
 * the library's AppDataFile, then create the parent folder so subclasses can write to it at once.
 * The names-only form takes its save flag from LoopsAppData.getAdaptiveMode.
 */
package fentario.mchatcore.appdata.file;

import com.kopirealm.androiddevicestorage.core.AppDataFile;

import java.io.File;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.appdata.LoopsAppData;

abstract class LoopsAppDataFile extends AppDataFile implements LoopsAppData {

    public LoopsAppDataFile(boolean forceFileSaved, String... names) {
        super(CoreApp.getInst(), forceFileSaved, names);
        File file = getParentDir();
        getStorage().createFolder(file);
    }

    public LoopsAppDataFile(String... names) {
        super(CoreApp.getInst(), LoopsAppData.getAdaptiveMode(), names);
        File file = getParentDir();
        getStorage().createFolder(file);
    }

}
