package fentario.loops.minigame;

import fentario.loops.minigame.interfaces.IGame;
import fentario.loops.minigame.interfaces.IGameView;

import org.json.JSONObject;

/**
 * Default factory; the client app overrides these methods to supply games, settings and the
 * verification key.
 */
public abstract class GameFactory {

    // Placeholder: supply the X.509-encoded RSA public key here.
    private static final byte[] RSA_PUBLIC_KEY = {};

    // Client's App can override this method to alter settings required by a game,
    // e.g. to provide a different JSON settings for a game version.
    public JSONObject getGameSettingsBy(int game_id, int version) {
        return new JSONObject();
    }

    // Client's App should override this method to provide intended game objects
    public IGame getGameByPackageName(String packageName) {
        return null;
    }

    public IGame getGameBy(int game_id, int version) {
        // Returns no game unless overridden.
        return null;
    }

    public IGameView createGameView() {
        return new WebGameViewholder();
    }

    public void destroyGameView(IGameView view) {
        // view must not be null.
        view.destroy();
    }

    // Client's App can override this method and provide its own RSA public key.
    public byte[] getPublicKey() {
        return RSA_PUBLIC_KEY;
    }


}
