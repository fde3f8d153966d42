/*
 * Keeps a presenter's view only through a WeakReference, so the presenter does not keep the view
 * alive. getView returns null and isViewAttached returns false before attachView, after
 * detachView, or once the view has been collected.
 */
package fentario.mchatcore.ui.gamification.presenter;

import androidx.compose.runtime.internal.StabilityInferred;

import java.lang.ref.WeakReference;

@StabilityInferred(parameters = 0)
public abstract class BasePresenterV2<V extends java.lang.Object> {
    private java.lang.ref.WeakReference<V> viewRef;
    
    public BasePresenterV2() {
        super();
    }
    
    protected final V getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }
    
    protected final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
    
    public final void attachView(V view) {
        // Replaces any earlier reference without clearing it.
        viewRef = new WeakReference<>(view);
    }
    
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
        }
        viewRef = null;
    }
}
