/*
 * File area named loops_audio; with() returns a new instance whose base constructor creates the
 * folder.
 */
package fentario.mchatcore.appdata.file;

public class AppDataLoopsAudio extends LoopsAppDataFile {

    public final String TAG = AppDataLoopsAudio.class.getSimpleName();

    private AppDataLoopsAudio() {
        super("loops_audio");
    }

    public static AppDataLoopsAudio with(){
        return new AppDataLoopsAudio();
    }
}
