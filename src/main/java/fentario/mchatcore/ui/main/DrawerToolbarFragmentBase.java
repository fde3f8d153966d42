/*
 * A fragment base whose setPresenter and bindView only store what they receive, an untyped
 * presenter and a root view, for subclasses to read later.
 */
package fentario.mchatcore.ui.main;

import android.view.View;

import fentario.mchatcore.ui.BaseFragment;

/**
 * Base of the home, settings, feedback and inbox pages. These pages build their own presenter
 * and inflate their own views, so the BaseView calls that hand them in only keep a reference.
 */
public abstract class DrawerToolbarFragmentBase extends BaseFragment {
    protected Object mPresenter;
    protected View mBoundView;

    public void setPresenter(Object presenter) {
        mPresenter = presenter;
    }

    public void bindView(View rootView) {
        mBoundView = rootView;
    }
}
