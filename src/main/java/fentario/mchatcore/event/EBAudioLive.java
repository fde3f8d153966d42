/*
 * Groups audio-live event types; each is a plain holder whose public fields are set once by its
 * constructor, except the fieldless BroadcastAudioBgEvent.
 */
package fentario.mchatcore.event;

public class EBAudioLive {
    public static class JoinClub{
        /**
         * The false initialiser is always overwritten, because the only constructor assigns the
         * field.
         */
        public boolean joined = false;
        public JoinClub(boolean joined){
            this.joined = joined;
        }
    }

    public static class HostSoundLevelChangedEvent{
        public boolean soundOn  = false;
        public HostSoundLevelChangedEvent(boolean soundOn){
            this.soundOn = soundOn;
        }
    }

    public static class RequestPermissionResult {
        public String[] permissions;
        public int[] grantResults;

        /**
         * Both arrays are kept by reference, not copied, so later changes to the caller's arrays
         * show through this event.
         */
        public RequestPermissionResult(String[] permissions, int[] grantResults) {
            this.permissions = permissions;
            this.grantResults = grantResults;
        }
    }

    public static class BroadcastAudioBgEvent {
    }

    /**
     * Has the same shape as ChangeAudioBgEvent below, so receivers tell the two apart only by
     * class.
     */
    public static class ChangeLadiesAudioBgEvent {
        public String background;
        public ChangeLadiesAudioBgEvent(String background) {
            this.background = background;
        }
    }

    public static class InitHostBcmStatusAudioBgEvent {
        public boolean isHostBcm;
        public InitHostBcmStatusAudioBgEvent(boolean isHostBcm) {
            this.isHostBcm = isHostBcm;
        }
    }


    public static class ChangeAudioBgEvent {
        public String backgroundRes;

        public ChangeAudioBgEvent(String backgroundRes) {
            this.backgroundRes = backgroundRes;
        }
    }

    public static class ChangeBcmStatusEvent {
        public int bcmStatus;

        public ChangeBcmStatusEvent(int bcmStatus) {
            this.bcmStatus = bcmStatus;
        }
    }
}
