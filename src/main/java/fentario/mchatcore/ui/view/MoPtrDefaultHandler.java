/*
 * Decides, for a pull-to-refresh frame, whether its content is scrolled to the top and so may be
 * pulled down. The PtrHandler callbacks themselves are left to subclasses.
 */
package fentario.mchatcore.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class MoPtrDefaultHandler implements PtrHandler {

    /**
     * Returns true for a non-ViewGroup or an empty group. A list whose first visible item is past
     * position 0 gives false. Otherwise the first child decides: an AbsListView or ScrollView
     * child by whether it can scroll up, and any other child falls back to whether content itself
     * can scroll up.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup)content;
            if (rootView.getChildCount() == 0) return true;
            if (rootView instanceof AbsListView) {
                AbsListView scroller = (AbsListView) rootView;
                if(scroller.getFirstVisiblePosition()>0){
                    return false;
                }
            }
            View scrollAbleView = rootView.getChildAt(0);
            if (scrollAbleView instanceof AbsListView) {
                AbsListView scroller = (AbsListView) scrollAbleView;
                if(scroller.getFirstVisiblePosition()>0){
                    return false;
                }
                return scrollAbleView.canScrollVertically(-1) == false;
            }else if( scrollAbleView instanceof ScrollView){
                return scrollAbleView.canScrollVertically(-1) == false;
            }else{
                return content.canScrollVertically(-1) == false;
            }
        }else{
            return true;
        }
    }
}
