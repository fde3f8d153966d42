/*
 * Cache area named loops_game_html; each call to with() builds a new instance, and the base
 * constructor creates its folder.
 */
package fentario.mchatcore.appdata.cache;

public class AppDataLoopsGameHtml extends LoopsAppDataCache {

    public final String TAG = AppDataLoopsGameHtml.class.getSimpleName();

    private AppDataLoopsGameHtml() {
        super("loops_game_html");
    }

    public static AppDataLoopsGameHtml with() {
        return new AppDataLoopsGameHtml();
    }

}
