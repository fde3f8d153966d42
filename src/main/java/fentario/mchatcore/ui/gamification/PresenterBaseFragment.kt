/*
 * Gives a fragment a presenter. The presenter is created and attached, with the fragment as its
 * view, in each onViewCreated. It is detached in onDestroyView before the view is torn down.
 */
package fentario.mchatcore.ui.gamification

import android.os.Bundle
import android.view.View

import fentario.mchatcore.ui.BaseFragment
import fentario.mchatcore.ui.gamification.presenter.BasePresenterV2

abstract class PresenterBaseFragment<V, P : BasePresenterV2<V>> : BaseFragment() {

    protected lateinit var presenter: P

    protected abstract fun createPresenter(): P

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = createPresenter()
        // The cast is unchecked because V is erased, so the subclass must itself implement V.
        presenter.attachView(this as V)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
}
