/*
 * Auto-scrolls a RecyclerView without stopping: start() sets both flags and posts the shared
 * AutoPollTask, which scrolls by delta on both axes and reposts itself every 16 ms while both
 * flags are true. stop() clears running and removes the pending post, which ends the loop. The
 * task reaches the view through a weak reference. Move touch events are consumed, so the user
 * cannot drag the list while it loops.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import fentario.mchatcore.language.LanguageManager;

public class LoopScrollRecyclerView extends RecyclerView {
    private boolean canRun;
    private boolean running;
    AutoPollTask autoPollTask = new AutoPollTask(this);

    static class AutoPollTask implements Runnable {

        private final WeakReference<LoopScrollRecyclerView> mReference;

        /**
         * The direction is chosen once, when the task is created: -1 under a right-to-left
         * language and 1 otherwise. A later language change does not flip an existing task.
         */
        private int delta = LanguageManager.isRLanguage() ? -1 : 1;

        //使用弱引用来避免内存泄漏
        public AutoPollTask(LoopScrollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            LoopScrollRecyclerView recyclerView = mReference.get();

            if (recyclerView != null && isRunning(recyclerView) && isCanRun(recyclerView)) {
                //移动子view
                recyclerView.scrollBy(delta, delta);
                //设定指定的延迟时间后加入执行队列，默认16ms loop once(60 fps)
                recyclerView.postDelayed(recyclerView.autoPollTask, 16L);
            }
        }
    }

    public LoopScrollRecyclerView(Context context, @Nullable AttributeSet attrs ) {
        // This constructor passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs,-1);
    }

    public LoopScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static boolean isCanRun(LoopScrollRecyclerView loopScrollRecyclerView) {
        return loopScrollRecyclerView.canRun;
    }

    static boolean isRunning(LoopScrollRecyclerView loopScrollRecyclerView) {
        return loopScrollRecyclerView.running;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_MOVE:
                //停止Recycler View的所有的触摸滑动事件
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * 开始自动轮播.
     */
    public void start() {
        // Removing the earlier post first leaves only one pending loop. Two self-reposting chains
        // would scroll twice as fast.
        if (running) {
            //先移除之前的
            stop();
        }
        canRun = true;
        running = true;
        //60fps
        postDelayed(autoPollTask, 16L);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

}
