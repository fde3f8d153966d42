/*
 * Cache area named loops_emoji; each call to with() builds a new instance, and the base
 * constructor creates its folder.
 */
package fentario.mchatcore.appdata.cache;

public class AppDataLoopsChatEmoji extends LoopsAppDataCache {

    public final String TAG = AppDataLoopsChatEmoji.class.getSimpleName();


    private AppDataLoopsChatEmoji() {
        super("loops_emoji");
    }

    public static AppDataLoopsChatEmoji with() {
        return new AppDataLoopsChatEmoji();
    }
}
