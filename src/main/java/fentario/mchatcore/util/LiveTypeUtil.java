/*
 * Sorts the integer go-live codes into video, audio, game and ladies families using plain equality
 * tests. Code 2, and any code not listed, belongs to none of them.
 */
package fentario.mchatcore.util;

/**
 * Go-live type codes as the start flow passes them: 0 video, 1 audio, 3 game started as a live
 * room game, 4 other game, 5 ladies room. Game lives stream video; the ladies room is an audio
 * room.
 */
public class LiveTypeUtil {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_GAME_ROOM = 3;
    public static final int TYPE_GAME = 4;
    public static final int TYPE_LADIES = 5;

    public static boolean isVideoLiveType(int liveType) {
        // Codes 3 and 4 also count as video, so a game live is both video and game.
        return liveType == TYPE_VIDEO || isGameLiveType(liveType);
    }

    public static boolean isAudioLiveType(int liveType) {
        // The ladies code 5 counts as audio as well as ladies.
        return liveType == TYPE_AUDIO || liveType == TYPE_LADIES;
    }

    public static boolean isGameLiveType(int liveType) {
        return liveType == TYPE_GAME_ROOM || liveType == TYPE_GAME;
    }

    public static boolean isLadiesLiveType(int liveType) {
        return liveType == TYPE_LADIES;
    }
}
