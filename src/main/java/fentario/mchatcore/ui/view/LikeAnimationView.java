/*
 * A View that decodes five coloured like bitmaps once at construction and keeps a list of like
 * entries. A Handler-driven runnable redraws the view every 10 ms. draw gathers entries to drop in
 * a separate list and removes them from mLikes in a second loop.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import fentario.rings.R;

public class LikeAnimationView extends View {
    private Bitmap[] mDrawables;
    private List<Object> mLikes;
    private Handler mHandler;
    /**
     * Re-posts itself with a 10 ms delay after each invalidate, so one start keeps redrawing about
     * 100 times a second.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            for (final Object like : mLikes) {
            }
            invalidate();
            mHandler.postDelayed(mRefreshRunnable, 10);
        }
    };

    public LikeAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mLikes = new ArrayList<Object>();
        // The no-argument Handler is bound to the looper of the thread that builds the view.
        mHandler = new Handler();
        // Five slots, indices 0 to 4, one per colour decoded below.
        mDrawables = new Bitmap[5];

        mDrawables[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bt_watch_input_like_blue);
        mDrawables[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bt_watch_input_like_brown);
        mDrawables[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bt_watch_input_like_green);
        mDrawables[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bt_watch_input_like_red);
        mDrawables[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.bt_watch_input_like_yellow);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Entries to drop are collected here and removed only after the pass, so mLikes is not
        // changed while it is being read.
        List<Object> removedLikes = new ArrayList<Object>();
        int likeCount = mLikes.size();
        if (likeCount > 0) {
            final Object like = mLikes.get(0);
        }

        int removeCount = removedLikes.size();
        for (int i = 0; i < removeCount; i++) {
            final Object removedLike = removedLikes.get(i);
            mLikes.remove(removedLike);
        }
    }
}
