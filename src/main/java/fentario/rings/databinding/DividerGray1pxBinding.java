/*
 * Wraps a layout that has no children to resolve: bind only stores the given view, and getRoot
 * returns it unchanged.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DividerGray1pxBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DividerGray1pxBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static DividerGray1pxBinding bind(@NonNull View rootView) {
        // A null view fails here with the message "rootView" rather than at some later use.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DividerGray1pxBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
