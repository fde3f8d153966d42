/*
 * A lazily created singleton GameFactory that resolves games for the minigame library from two
 * caches that callers fill: a single current game set through cacheCurrentGames and a list set
 * through cacheGames. Each lookup checks the current game first, then the list, and some fall back
 * to the superclass. getPublicKey prefers an RSA key string from the Firebase game config, parsed
 * from comma-separated numbers into bytes, and otherwise uses the superclass key. Each matching
 * lookup returns a fresh LoopsGame built from the cached bean.
 */
package fentario.mchatcore.game;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import fentario.loops.minigame.GameFactory;
import fentario.loops.minigame.interfaces.IGame;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.GameBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GameListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoopsGameFactory extends GameFactory
{
    public static LoopsGameFactory loopsGameFactory = null;

    public static LoopsGameFactory getInstance()
    {
        if (loopsGameFactory == null)
        {
            loopsGameFactory = new LoopsGameFactory();
        }
        return loopsGameFactory;
    }

    private LoopsGameFactory()
    {
    }

    @Override
    public byte[] getPublicKey()
    {
        byte[] signKey = null;

        // A null bean, an empty key string, a key that fails to parse or any exception all fall
        // through to the superclass key.
        try
        {
            GameBean gameBean = FireBaseConfigs.getInstance().getGameBean();
            if (gameBean != null)
            {
                String signKeyStr = gameBean.getRsaPublicKey();
                if (!TextUtils.isEmpty(signKeyStr))
                {
                    signKey = parseSignKey(signKeyStr);
                    if (signKey != null)
                    {
                        return signKey;
                    }
                }
            }
        } catch (Exception e)
        {
        }

        signKey = super.getPublicKey();

        return signKey;
    }

    private byte[] parseSignKey(String cost)
    {
        if (TextUtils.isEmpty(cost))
            return null;
        try
        {
            // Integer.decode accepts decimal, 0x or # hex, and octal with a leading 0. The byte
            // cast keeps the low 8 bits, so "255,0x10" gives {-1, 16}. Tokens are not trimmed, so
            // " 16" or any other bad token makes the whole parse return null.
            String[] a = cost.split(",");
            byte[] b = new byte[a.length];
            for (int i = 0; i < a.length; i++)
            {
                int c = Integer.decode(a[i]);
                b[i] = (byte) c;
            }
            return b;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private GameInfosBean currentGameInfos;

    public void cacheCurrentGames(GameInfosBean currentGame)
    {
        // Each call replaces the previous current game; passing null clears it.
        this.currentGameInfos = currentGame;
    }

    private List<GameInfosBean> gameInfosList = new ArrayList<>();

    public void cacheGames(GameListBean game)
    {
        // The list is cleared first, so a null argument or an empty list leaves the cache empty.
        // The bean references are copied into this factory's own list.
        gameInfosList.clear();

        if(game != null){
            List<GameInfosBean> gameInfos = game.getGame_app_infos();
            if(gameInfos != null && gameInfos.size() > 0){
                gameInfosList.addAll(gameInfos);
            }
        }
    }

    @Override
    public IGame getGameBy(int gameId, int version)
    {

        // The current game serves the request when its id matches and its version either matches
        // or the caller asks for version -1, meaning any version. Otherwise the list is scanned.
        // Example: with list [id 7 v1, id 7 v2], a request for (7, 1) returns v1 at once, and (7,
        // 3) returns v2, the last entry with that id.
        if( currentGameInfos == null || currentGameInfos.getRealGameId() != gameId || (currentGameInfos.getVersion() != version && version != -1)){

            GameInfosBean matchedGame = null;

            for (GameInfosBean game : gameInfosList) {
                if (game.getRealGameId() == gameId) {

                    if (game.getVersion() == version) {
                        return LoopsGame.parse(game);
                    }
                    // fall back to the last game with the same id
                    matchedGame = game;
                }
            }

            if(matchedGame != null) {
                return LoopsGame.parse(matchedGame);
            }
        }else{
            return LoopsGame.parse(currentGameInfos);
        }

        // Reached only when no cached game has the id.
        return super.getGameBy(gameId, version);
    }

    @Override
    public IGame getGameByPackageName(String packageName)
    {
        if (TextUtils.isEmpty(packageName))
            return null;

        // Package-name lookups ignore version and return the first match, checking the current
        // game before the list.
        if (currentGameInfos != null && TextUtils.equals(currentGameInfos.getPackage_name(), packageName))
        {
            return LoopsGame.parse(currentGameInfos);
        }
        for (GameInfosBean game : gameInfosList) {
            if (!TextUtils.isEmpty(game.getPackage_name()) && TextUtils.equals(packageName, game.getPackage_name())) {
                return LoopsGame.parse(game);
            }
        }
        return super.getGameByPackageName(packageName);
    }

    public GameInfosBean getGameInfosBean(int gameId, int version)
    {
        // Unlike getGameBy, the list scan needs an exact version match, so version -1 can only
        // match the current game. A miss returns null instead of asking the superclass.
        if (currentGameInfos != null && currentGameInfos.getRealGameId() == gameId && (currentGameInfos.getVersion() == version || version == -1))
        {
            return currentGameInfos;
        }
        for (GameInfosBean game : gameInfosList)
        {
            if (game.getRealGameId() == gameId && game.getVersion() == version)
            {
                return game;
            }
        }
        return null;
    }

    @Override
    public JSONObject getGameSettingsBy(int gameId, int version) {
        if (currentGameInfos != null && currentGameInfos.getRealGameId() == gameId
                && (currentGameInfos.getVersion() == version || version <= 0)) {
            try {
                // Settings that are not valid JSON give an empty object rather than a fall-through
                // to the superclass.
                return new JSONObject(currentGameInfos.getSettings());
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }
        for (GameInfosBean game : gameInfosList) {
            if (game.getRealGameId() == gameId && game.getVersion() == version) {
                try {
                    return new JSONObject(game.getSettings());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return new JSONObject();
                }
            }
        }
        return super.getGameSettingsBy(gameId, version);
    }
}
