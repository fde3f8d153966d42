/*
 * Keeps live-room menu state in one lazily created instance shared by all callers. It holds
 * flicker flags for the guest, duo-live, playground and message menus, plus camera facing, flash
 * and whether the guest video menu is enabled. Callers set the flags and read them back;
 * resetStatus returns all seven fields to their initial values.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

public class BottomMenuFlickerManager {

    private static BottomMenuFlickerManager bottomMenuFlickerManager;
    private boolean flickerGuestMenu;
    private boolean flickerDuoLiveMenu;
    private boolean flickerPlayGroundMenu;
    private boolean flickerMessageMenu;
    /**
     * The front camera and the guest video menu start enabled and flash starts off; resetStatus
     * restores these same values.
     */
    private boolean useFrontCamera = true;
    private boolean flashOn = false;
    private boolean guestVideoMenuEnable = true;

    /**
     * Created on the first call and then kept in a static field, so the state lasts across callers
     * until resetStatus is called.
     */
    public static BottomMenuFlickerManager getInstance() {
        if (bottomMenuFlickerManager == null) {
            bottomMenuFlickerManager = new BottomMenuFlickerManager();
        }
        return bottomMenuFlickerManager;
    }

    public boolean isUseFrontCamera() {
        return useFrontCamera;
    }

    public void setUseFrontCamera(boolean useFrontCamera) {
        this.useFrontCamera = useFrontCamera;
    }

    public boolean isFlickerGuestMenu() {
        return flickerGuestMenu;
    }

    public void setFlickerGuestMenu(boolean dot) {
        this.flickerGuestMenu = dot;
    }

    public boolean isFlickerPlayGroundMenu() {
        return flickerPlayGroundMenu;
    }

    public void setFlickerPlayGroundMenu(boolean flickerPlayGroundMenu) {
        this.flickerPlayGroundMenu = flickerPlayGroundMenu;
    }

    public boolean isFlickerMessageMenu() {
        return flickerMessageMenu;
    }

    public void setFlickerMessageMenu(boolean flickerMessageMenu) {
        this.flickerMessageMenu = flickerMessageMenu;
    }

    public boolean isFlickerDuoLiveMenu() {
        return flickerDuoLiveMenu;
    }

    public void setFlickerDuoLiveMenu(boolean flickerDuoLiveMenu) {
        this.flickerDuoLiveMenu = flickerDuoLiveMenu;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }



    public boolean isGuestVideoMenuEnable() {
        return guestVideoMenuEnable;
    }

    public void setGuestVideoMenuEnable(boolean guestVideoMenuEnable) {
        this.guestVideoMenuEnable = guestVideoMenuEnable;
    }

    public void resetStatus() {
        flickerGuestMenu = false;
        flickerDuoLiveMenu = false;
        flickerPlayGroundMenu = false;
        flickerMessageMenu=false;
        useFrontCamera = true;
        flashOn = false;
        guestVideoMenuEnable = true;
    }

    /**
     * True when the guest, duo-live or playground flag is set; the message flag is not counted
     * here.
     */
    public boolean isMoreMenuFicker() {
        return flickerGuestMenu || flickerDuoLiveMenu || flickerPlayGroundMenu ;
    }
}
