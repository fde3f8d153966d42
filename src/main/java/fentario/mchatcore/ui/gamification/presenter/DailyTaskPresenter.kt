/*
 * Loads the daily task status from SpinRepositories on an io thread. When asked, it hands the
 * result or error to the attached DailyTaskView on the main thread.
 */
package fentario.mchatcore.ui.gamification.presenter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import fentario.mchatcore.gamification.model.OldTaskData
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.ui.gamification.view.DailyTaskView

class DailyTaskPresenter: BasePresenterV2<DailyTaskView>() {
    private val disposables = CompositeDisposable()
    override fun detachView() {
        super.detachView()
        // clear disposes pending loads but keeps the composite usable, so loads started after
        // reattaching are still tracked.
        disposables.clear()
    }
    /**
     * With notifyView false, the load still runs but its result and error are dropped.
     * forceRefresh is passed to the repository unchanged.
     */
    fun getDailyTaskStatus(forceRefresh: Boolean, notifyView: Boolean) {
        (if (notifyView) SpinRepositories.dailyTaskStatus(forceRefresh)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: OldTaskData ->
                if (isViewAttached) {
                    view?.onDailyTaskLoaded(response, false)
                }
            }, Consumer { it: Throwable ->
                if (isViewAttached) {
                    view?.onDailyTaskError(it)
                }
            })
        else SpinRepositories.dailyTaskStatus(forceRefresh)
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer { _: OldTaskData -> }, Consumer { _: Throwable -> })).let { disposables.add(it) }
    }
}
