/*
 * Container in the overlay window that creates one item per call, adds it and starts its entry
 * animation.
 */
package fentario.mchatcore.logic.inappnotification;

import android.content.Context;
import android.widget.FrameLayout;

public class InAppNotificationView extends FrameLayout {

    public InAppNotificationView(Context context) {
        super(context);
    }

    public void addNotificationView() {
        InAppNotificationItemView inAppNotificationItemView = new InAppNotificationItemView(getContext());
        // The item's finish callback removes it from this container, so finished items do not pile
        // up.
        inAppNotificationItemView.setInAppNotificationListener(() -> removeView(inAppNotificationItemView));

        this.addView(inAppNotificationItemView);
        inAppNotificationItemView.start();
    }
}
