/*
 * Inflates a two-image layout into this ConstraintLayout at construction and lets callers load a
 * URL into the base image through FrescoProxy. The init flag records whether setBase has been
 * called.
 */
package fentario.mchatcore.ui.commonView.dynamicBG;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.rings.R;

public class DynamicBackground extends ConstraintLayout {

    SimpleDraweeView img_base;
    SimpleDraweeView img_front;

    /**
     * False after construction and set to true by setBase.
     */
    boolean init;
    boolean started = false;

    public DynamicBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * Runs from the constructor, so the child views exist before any setBase call. Inflating with
     * this view as root attaches the layout's children directly to it.
     */
    private void init(Context context) {
        init = false;
        inflate(getContext(), R.layout.layout_dynamic_background, this);
        animFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        img_base = findViewById(R.id.img_base);
        img_front = findViewById(R.id.img_front);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    Animation animFadeIn;

    /**
     * Depends on init having found img_base, and loads the URL asynchronously through FrescoProxy.
     */
    public void setBase(String url){
        init =true ;
        FrescoProxy.displayImage(img_base , url);
    }

}
