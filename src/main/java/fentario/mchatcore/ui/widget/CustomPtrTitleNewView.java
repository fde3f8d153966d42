/*
 * Keeps a reference to the frame it is attached to, so that destroy() can reset the header and
 * unregister it from that frame's UI handlers.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * Pull-to-refresh header: the material spinner in the given colours. destroy() stops it and lets
 * go of the frame when the screen goes away.
 */
public class CustomPtrTitleNewView extends MaterialHeader {
    private PtrFrameLayout mFrame;

    public CustomPtrTitleNewView(Context context) {
        super(context);
    }

    @Override
    public void setPtrFrameLayout(PtrFrameLayout layout) {
        mFrame = layout;
        super.setPtrFrameLayout(layout);
    }

    public void destroy() {
        onUIReset(mFrame);
        if (mFrame != null) {
            mFrame.removePtrUIHandler(this);
            // Clearing the field makes a second destroy() skip the unregistering.
            mFrame = null;
        }
    }
}
