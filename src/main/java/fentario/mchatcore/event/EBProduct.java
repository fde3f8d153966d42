/*
 * Product messages: one pairs a game ID with an sid for a progress update, the other reports a
 * direct purchase success for a game ID.
 */
package fentario.mchatcore.event;

public class EBProduct {
    public static class EBUpdateProgress {
        public int gameId;
        public String sid;
        public EBUpdateProgress(int gameId, String sid) {
            this.gameId = gameId;
            this.sid = sid;
        }

    }

    public static class EBPurchaseDirectSuccess {
        public int gameId;
        public EBPurchaseDirectSuccess(int gameId) {
            this.gameId = gameId;
        }
    }
}
