/*
 * Clips a view to a rounded rectangle: an outline provider reports the view's full bounds with the
 * given corner radius, and outline clipping is turned on.
 */
package fentario.mchatcore.ui.activity.video.player;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

public abstract class ViewRoundHelper {
        public static void setRoundCorner(View viewContainer, final int roundDp) {
            // A null view is ignored.
            if (viewContainer == null) {
                return;
            }
            viewContainer.setOutlineProvider(new ViewOutlineProvider() {
                // Reads width and height when the outline is requested, not when it is installed,
                // so a view not yet laid out still gets its real bounds.
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    // The view's full size is used, placed at the view's own origin.
                    Rect selfRect = new Rect(0, 0, view.getWidth(), view.getHeight());
                    outline.setRoundRect(selfRect, roundDp);
                }
            });
            // Without this the outline would only shape shadows; with it, drawn content is clipped
            // to the rounded shape.
            viewContainer.setClipToOutline(true);
        }
    }
