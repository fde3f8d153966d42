/*
 * Drives the newbie task screen. It loads milestone status through MilestoneRepository and
 * localized prize text through SpinRepositories, both on io threads. Milestone results reach the
 * attached NewbieTaskView on the main thread. Statistics logs record errors and results that
 * arrive after detach. All subscriptions share one CompositeDisposable that detachView clears.
 */
package fentario.mchatcore.ui.gamification.presenter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import fentario.mchatcore.event.EBHome
import fentario.mchatcore.gamification.model.ContentWrapper
import fentario.mchatcore.gamification.model.LocalizedCurrencyText
import fentario.mchatcore.gamification.model.MilestoneStatusResponse
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.ui.gamification.model.LocalizedGiftCardCache
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.ui.gamification.view.NewbieTaskView

import org.greenrobot.eventbus.EventBus

class NewbieTaskPresenter: BasePresenterV2<NewbieTaskView>() {
    private val disposables = CompositeDisposable()

    override fun detachView() {
        super.detachView()
        disposables.clear()
    }

    /**
     * Fills LocalizedGiftCardCache from the localized currency text. Missing content falls back to
     * an empty default region and an empty region map. Both the work and the observer run on io,
     * so the cache is written off the main thread, and errors are only printed.
     */
    fun getLocalizedPrize() {
        SpinRepositories.getLocalizedCurrencyText()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
            Consumer { it: ContentWrapper<LocalizedCurrencyText> ->
                LocalizedGiftCardCache.updateDefaultRegion(it.content?.defaultRegion?:"")
                LocalizedGiftCardCache.update(it.content?.regions?: emptyMap())
            },
            Consumer { it: Throwable -> println("error$it") }).let {
                    disposables.add(
                        it)
            }
    }

    /**
     * With notifyView false, the status load runs silently. In both branches,
     * HomeCancelAutoEnterLiveEvent(true) is posted right after subscribing, not after the load
     * finishes.
     */
    fun getNewbieTaskStatus(notifyView: Boolean = true, iconClick: Boolean = false, ) {
        (if (notifyView) MilestoneRepository.getStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: MilestoneStatusResponse ->
                if (isViewAttached) {
                    view?.onNewbieTaskLoaded(response, false, iconClick)
                } else {
                    // loaded while the view was already detached
                    StatisticsFactory.addLog(
                        14690,
                        18,
                        0,
                        0
                    )
                }
            }, Consumer { it: Throwable ->
                StatisticsFactory.addLog(
                    14690,
                    9,
                    0,
                    0
                )
                // The failure is logged before this check, so it is recorded even when no view is
                // attached.
                if (isViewAttached) {
                    view?.onNewbieTaskError(it)
                }
            })
        else MilestoneRepository.getStatus()
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer { _: MilestoneStatusResponse -> }, Consumer { _: Throwable -> })).let {
                disposables.add(
                    it)
            }
        EventBus.getDefault().post(EBHome.HomeCancelAutoEnterLiveEvent(true))

    }

}
