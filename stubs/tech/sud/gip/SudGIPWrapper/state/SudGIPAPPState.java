// Stands in for the SUD game SDK's SudGIPAPPState, the app-to-game state messages (the SDK is not
// available here). Only the AI-player entry the app builds is here.
package tech.sud.gip.SudGIPWrapper.state;

public class SudGIPAPPState {

    public static class AIPlayers {
        public String userId;
        public String avatar;
        public String name;
    }
}
