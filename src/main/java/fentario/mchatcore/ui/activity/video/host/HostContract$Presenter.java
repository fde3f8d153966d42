package fentario.mchatcore.ui.activity.video.host;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import fentario.mchatcore.ScreenLifecycle$Listener;

/**
 * Presenter for the host live screen. It also receives the screen lifecycle callbacks through
 * ScreenLifecycle$Listener.
 */
public interface HostContract$Presenter extends ScreenLifecycle$Listener {
    void start(Bundle bundle);

    void productLick();

    void miniGameClick();

    void floatGameClick();

    void closeGameClick(int scenario);

    /**
     * Both arguments are ints whose meanings are set by the implementation.
     */
    void diForProduct(int scenario, int product_type);

    void sendDIForGameFullScreen();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setGameViewFullScreen(boolean isVisible);
}
