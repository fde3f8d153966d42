/*
 * Adds two switches to the touch handling of an RTL view pager. A flag set through
 * setSendcondIterceptEvent makes the pager take every gesture yet refuse to handle it, so neither
 * paging nor child views respond. A listener can also ask the pager to leave a gesture to its
 * children instead of paging.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.ui.widget.FentarioRtlViewPager;
import fentario.mchatcore.util.MoLog;

public class StickerViewPager extends FentarioRtlViewPager
{
    /**
     * When true, onInterceptTouchEvent always returns true and onTouchEvent returns false.
     */
    private boolean sendcondIterceptEvent;
    InterceptTouchEventListener interceptTouchEventListener;

    public StickerViewPager(@NonNull Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        MoLog.d("StickerViewPager","dispatchTouchEvent in ViewPager");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // The flag is checked before the listener, so it wins whenever both apply.
        if(sendcondIterceptEvent){
            return true;
        }
        boolean intercept=false;
        if(interceptTouchEventListener!=null) {
            intercept = interceptTouchEventListener.intercept();
        }
        MoLog.d("StickerViewPager","onInterceptTouchEvent in ViewPager : "+intercept);
        // When the listener returns true, the pager does not intercept and the child keeps the
        // gesture.
        if(intercept){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev){
        MoLog.d("StickerViewPager","onTouchEvent in ViewPager");
        if(sendcondIterceptEvent){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setInterceptTouchEventListener(InterceptTouchEventListener interceptTouchEventListener){
        this.interceptTouchEventListener = interceptTouchEventListener;
    }

    public void setSendcondIterceptEvent(boolean sendcondIterceptEvent){
        this.sendcondIterceptEvent = sendcondIterceptEvent;
    }
}
