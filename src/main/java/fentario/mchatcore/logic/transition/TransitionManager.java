/*
 * Holds one process-wide bitmap snapshot of a view, captured through UIUtil each time
 * setTransitionView is called and kept in this eagerly created singleton.
 */
package fentario.mchatcore.logic.transition;

import android.graphics.Bitmap;
import android.view.View;

import fentario.mchatcore.util.UIUtil;

public class TransitionManager {

    private static final TransitionManager transitionManager = new TransitionManager();

    private Bitmap transitionBitmap;

    private TransitionManager() {

    }

    public static TransitionManager getInstance() {
        return transitionManager;
    }

    public void setTransitionView(View view) {
        transitionBitmap = UIUtil.loadBitmapFromView(view);
    }

}
