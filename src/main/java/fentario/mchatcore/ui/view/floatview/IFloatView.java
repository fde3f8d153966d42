/*
 * Contract for a floating view that exposes its layout params, video surface and overlay image,
 * and takes a listener.
 */
package fentario.mchatcore.ui.view.floatview;

import android.view.TextureView;

import com.facebook.drawee.view.SimpleDraweeView;

public interface IFloatView {
    FloatViewParams getParams();

    TextureView getTextureView();

    SimpleDraweeView getLiveWrap();

    void setFloatViewListener(FloatViewListener liveItemClosedListener);
}
