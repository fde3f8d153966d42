// Stand-in for the humrousz AnimationImageView library (com.humrousz.sequence): an ImageView that
// plays an animated image resource, a set number of times or for ever.
package com.humrousz.sequence;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimationImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private FrescoSequence.FrescoWebpSequenceFactory mFactory;
    private int mLoopCount;

    public AnimationImageView(Context context) {
        super(context);
    }

    /** An android:src resource from the layout is played too. */
    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) {
            setImageResource(src);
        }
    }

    public void setSequenceFactory(FrescoSequence.FrescoWebpSequenceFactory factory) {
        mFactory = factory;
    }

    /** How many times the next image plays; 0 loops for ever. */
    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    @Override
    public void setImageResource(int resId) {
        if (mFactory == null) {
            mFactory = new FrescoSequence.FrescoWebpSequenceFactory();
        }
        Drawable animation = mFactory.decode(getResources(), resId, mLoopCount);
        if (animation == null) {
            super.setImageResource(resId);
            return;
        }
        setImageDrawable(animation);
        ((Animatable) animation).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
        super.onDetachedFromWindow();
    }
}
