/*
 * Messages for guest video: a permission-request result, a guest on/off flag, a panel-show signal
 * with no data, and a join position.
 */
package fentario.mchatcore.event;

public class EBGuestVideo {
    /**
     * Both arrays are held by reference as received, and entries pair by index: result i belongs
     * to permission i.
     */
    public static class RequestPermissionResult {
        public String[] permissions;
        public int[] grantResults;

        public RequestPermissionResult(String[] permissions, int[] grantResults) {
            this.permissions = permissions;
            this.grantResults = grantResults;
        }
    }

    public static class GuestStateChanged {
        public boolean isGuest;

        public GuestStateChanged(boolean isGuest) {
            this.isGuest = isGuest;
        }
    }

    public static class ShowGuestVideoPanel {}

    public static class GuestJoinEvent {
        public int order;

        public GuestJoinEvent(int order) {
            this.order = order;
        }
    }
}
