/*
 * View contract whose presenter and root-view hooks default to no-ops.
 */
package fentario.mchatcore.ui;

import android.view.View;

public interface BaseView<T> {
    default void setPresenter(T presenter) {}
    default void bindView(View rootView) {}
}
