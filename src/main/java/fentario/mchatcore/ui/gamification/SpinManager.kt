/*
 * Holds process-wide task-entry flags for a singleton and routes spin-dialog requests to
 * TaskStatusManager.handleTaskStatus. The show methods pass work on only when the given context is
 * an Activity; the milestone overloads also forward a MilestoneStatusResponse. The update methods
 * write the private backing fields, which the read-only properties and the JvmStatic getters
 * expose. Nothing here resets the flags, so each value stays until another update call replaces
 * it.
 */
package fentario.mchatcore.ui.gamification

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.subjects.PublishSubject
import fentario.mchatcore.gamification.model.MilestoneStatusResponse
import fentario.mchatcore.ui.fragments.live.HomeLiveContract

object SpinManager {
    var startTaskType: Int? = null
        private set
    /**
     * Stays null until updateNewUserTaskEnterType is first called, so callers of
     * getNewUserTaskEnterType must handle null.
     */
    private var _newUserTaskEnterType: Int? = null
    private var _newUserTaskAftSelectedCard: Boolean = false
    var roomType: Int = 0
        private set

    private val spinCheckTaskSubject: PublishSubject<String> = PublishSubject.create()
    private var  mRoomStatus: String = ""
    private val handler = Handler(Looper.getMainLooper())

    private var _pushNotifDailyTaskEnterType: Boolean = false
    private var _pushNotifTaskEnterType: Boolean = false

    val newUserTaskAftSelectedCard: Boolean
        get() = _newUserTaskAftSelectedCard

    val pushNotifDailyTaskEnterType: Boolean
        get() = _pushNotifDailyTaskEnterType

    val pushNotifTaskEnterType: Boolean
        get() = _pushNotifTaskEnterType

    @JvmStatic
    fun showSpinBottomDialog(context: Context?, inter: HomeLiveContract.View?, runnable: Runnable?, milestoneStatusResponse: MilestoneStatusResponse?){
        // Forwards empty roomStatus and trackerId, so Java callers need only the milestone
        // response.
        showSpinBottomDialog(context, inter, runnable, "", "", milestoneStatusResponse = milestoneStatusResponse)
    }

    fun showSpinBottomDialog(context: Context?, inter: HomeLiveContract.View?, runnable: Runnable?, roomStatus: String, trackerId: String?, milestoneStatusResponse: MilestoneStatusResponse?){
        // A null or non-Activity context returns at once, so handleTaskStatus is never reached and
        // the runnable is not handed on.
        if (context == null || context !is Activity) return
        TaskStatusManager.handleTaskStatus(context, inter, runnable, statusData = milestoneStatusResponse)
    }

    fun getNewUserTaskEnterType(): Int? {
        return _newUserTaskEnterType
    }

    @JvmStatic
    fun getNewUserTaskEnterType_2(): Int {
        return getNewUserTaskEnterType() ?: 0
    }

    @JvmStatic
    fun getNewUserTaskEnterAftSelectedCard(): Boolean {
        return newUserTaskAftSelectedCard
    }

    @JvmStatic
    fun getPushNotifDailyTaskEnter():Boolean {
        return pushNotifDailyTaskEnterType
    }

    @JvmStatic
    fun getPushNotifTaskEnter():Boolean {
        return pushNotifTaskEnterType
    }

    @JvmStatic
    fun showDailySpinBottomDialog(context: Context?, inter: HomeLiveContract.View?, runnable: Runnable?){
        if (context == null || context !is Activity) return
        // Unlike the milestone overload, no statusData is passed, so handleTaskStatus gets its
        // default for that argument.
        TaskStatusManager.handleTaskStatus(context, inter, runnable)
    }

    /**
     * Starts as true, so the daily task entry reports as showable until
     * canShowDailyTaskEnter(false) is called.
     */
    private var _showDailyTaskEnter = true

    val showDailyTaskEnter: Boolean
        get() = _showDailyTaskEnter

    @JvmStatic
    fun showDailyTaskEnter(): Boolean {
        return showDailyTaskEnter
    }

    @JvmStatic
    fun canShowDailyTaskEnter(canShowDailyTaskEnter: Boolean) {
        _showDailyTaskEnter = canShowDailyTaskEnter
    }

    @JvmStatic
    fun updateNewUserTaskEnterAftSelectedCard(canShowNewUserTaskEnter: Boolean) {
        _newUserTaskAftSelectedCard = canShowNewUserTaskEnter
    }

    @JvmStatic
    fun updateNewUserTaskEnterType(canShowNewUserTaskEnter: Int) {
        _newUserTaskEnterType = canShowNewUserTaskEnter
    }

    @JvmStatic
    fun updatePushNotifDailyTaskEnterType(boolean: Boolean) {
        _pushNotifDailyTaskEnterType = boolean
    }

    @JvmStatic
    fun updatePushNotifTaskEnterType(boolean: Boolean) {
        _pushNotifTaskEnterType = boolean
    }

}
