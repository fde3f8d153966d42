/*
 * Callback that receives the go-live button when going live is requested.
 */
package fentario.mchatcore.ui.main.v2;

import android.view.View;

public interface OnGoLiveListener {
    void goLive(View view);
}
