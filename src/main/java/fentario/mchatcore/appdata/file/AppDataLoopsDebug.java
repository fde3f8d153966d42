/*
 * File area loops_debug, built with forceFileSaved set to false; with() ignores its Context and
 * builds a new instance on each call.
 */
package fentario.mchatcore.appdata.file;

import android.content.Context;

public class AppDataLoopsDebug extends LoopsAppDataFile {

    public final String TAG = AppDataLoopsDebug.class.getSimpleName();

    private AppDataLoopsDebug() {
        super(false, "loops_debug");
    }

    public static AppDataLoopsDebug with(Context context){
        return new AppDataLoopsDebug();
    }
}
