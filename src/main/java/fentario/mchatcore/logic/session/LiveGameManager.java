/*
 * Remembers which game ids have been clicked, through a lazily created singleton, until
 * clearClickInfo empties the record.
 */
package fentario.mchatcore.logic.session;

import java.util.HashMap;
import java.util.Map;

public class LiveGameManager {

    private static volatile LiveGameManager gInstance = null;
    /**
     * Only key presence is read; the value just repeats the id. Clicking the same id again leaves
     * a single entry.
     */
    private Map<Integer, Integer> clickedGameInfosBeanMap = new HashMap<>();

    private LiveGameManager() {

    }

    public static LiveGameManager getInstance() {
        if (gInstance == null) {
            synchronized (LiveGameManager.class) {
                if (gInstance == null) {
                    gInstance = new LiveGameManager();
                }
            }
        }
        return gInstance;
    }

    public void clearClickInfo(){
        clickedGameInfosBeanMap.clear();
    }

    public void clickGameInfo(int gameId){
        clickedGameInfosBeanMap.put(gameId,gameId);
    }

    public boolean isClickedGame(int gameId){
        return clickedGameInfosBeanMap.containsKey(gameId);
    }

}
