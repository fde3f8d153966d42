package fentario.mchatcore.firebase.database.entity;

import java.util.Map;

import lombok.Data;

/**
 * The "game" part of a zone's config: the key that game packages are signed with, the sender
 * intervals (ms) for game messages on the data and video channels, the zipped HTML games, the
 * half-screen games and related links.
 */
@Data
public class GameBean {
    private String rsaPublicKey;
    private long dSenderInterval;
    private long vSenderInterval;
    /** Comma-separated ids of the games served as zipped HTML. */
    private String zip_game_id;
    /** A page URL containing this keyword is a zipped HTML game's page. */
    private String zip_game_url_keyword;
    /** Zipped HTML game per game id. */
    private Map<String, ZipGameBean> zip_game_resource;
    private HalfScreenGameBean half_screen_game;
    private String worldCupLink;
    private boolean delayShowGameBackgroundActionBtn;

    public boolean hasDelayShowGameBackgroundActionBtn() {
        return delayShowGameBackgroundActionBtn;
    }
}
