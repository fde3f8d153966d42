/*
 * Inflates the preview guide layout and runs an endlessly repeating bobbing animation on its hint
 * image, only while the view is attached to a window.
 */
package fentario.mchatcore.ui.activity.video.watcher.preview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class PreviewGuideLayout extends ConstraintLayout {

    private ObjectAnimator movePreviewImg;

    public PreviewGuideLayout(Context context) {
        super(context);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.preview_guid_layout,this);

        // Bobs the preview hint image 19 dp down and back while the view is attached, one second each way.
        movePreviewImg = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.preview_img_anim), "translationY", Util.getPxFromDp(19));
        movePreviewImg.setRepeatCount(Animation.INFINITE);
        movePreviewImg.setRepeatMode(Animation.REVERSE);
        movePreviewImg.setDuration(1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        movePreviewImg.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before detaching stops the infinitely repeating animator once the view leaves
        // the window; onAttachedToWindow starts it again on reattach.
        movePreviewImg.cancel();
        super.onDetachedFromWindow();
    }
}
