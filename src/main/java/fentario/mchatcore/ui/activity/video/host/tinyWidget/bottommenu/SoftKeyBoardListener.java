/*
 * Detects the soft keyboard showing and hiding by checking the window's visible display height on
 * each global layout of the activity's decor view. Call setListener, then startListen to register
 * and stopListen to unregister. Changes of more than 200 pixels are reported to the one stored
 * callback, with the size of the change.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener
{
    //获取最顶级的layout类似web的body
    private View rootView;
    //根视图上次记录的可见高度
    int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    /**
     * One instance is kept, so stopListen removes the same object that startListen added.
     */
    private OnGlobalLayoutListener onGlobalLayoutListener = new OnGlobalLayoutListener();

    public interface OnSoftKeyBoardChangeListener
    {
        void keyBoardShow(int height);
        void keyBoardHide(int height);
    }

    public SoftKeyBoardListener(Activity activity)
    {
        //activity的根视图
        rootView = activity.getWindow().getDecorView();
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener)
    {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public void setListener(OnSoftKeyBoardChangeListener listener)
    {
        setOnSoftKeyBoardChangeListener(listener);
    }

    public void startListen()
    {
        if (rootView != null)
        {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public void stopListen()
    {
        if (rootView != null)
        {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    private class OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        @Override
        public void onGlobalLayout()
        {
            //获取当前根视图在屏幕上显示的大小
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            System.out.println(""+visibleHeight);
            // The first layout only records the baseline and fires no callback.
            if(rootViewVisibleHeight ==0)
            {
                rootViewVisibleHeight = visibleHeight;
                return;
            }

            //根视图显示高度没有变化，可以看作软键盘显示/隐藏状态没有改变
            if(rootViewVisibleHeight ==visibleHeight)
            {
                return;
            }

            //根视图显示高度变小超过200，可以看作软键盘显示了,隐藏界面其他不需要显示的view
            if(rootViewVisibleHeight -visibleHeight >200)
            {
                if(onSoftKeyBoardChangeListener !=null)
                {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight -visibleHeight);
                }
                rootViewVisibleHeight =visibleHeight;
                return;
            }

            //根视图显示高度变大超过200，可以看作软键盘隐藏了，显示其他隐藏的view
            if(visibleHeight- rootViewVisibleHeight >200)
            {
                if(onSoftKeyBoardChangeListener !=null)
                {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight =visibleHeight;
            }
        }
    }
}
