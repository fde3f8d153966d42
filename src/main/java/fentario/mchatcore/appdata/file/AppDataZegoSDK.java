/*
 * File area named zego, built with forceFileSaved set to true; with() returns a new instance whose
 * constructor creates the folder.
 */
package fentario.mchatcore.appdata.file;

public class AppDataZegoSDK extends LoopsAppDataFile {

    public final String TAG = AppDataZegoSDK.class.getSimpleName();

    private AppDataZegoSDK() {
        super(true, "zego");
    }

    public static AppDataZegoSDK with(){
        return new AppDataZegoSDK();
    }
}
