/*
 * Maps a task's numeric jump type to an in-app action, mostly by building a deep-link URL and
 * passing it to UrlActionHandler. Live-room jumps read the cached live list, optionally narrow it
 * by room type and pick a random room. When the gift panel should open, they post a sticky event
 * before opening the room. The dialog helper makes a dialog window fill the screen edge to edge
 * with transparent system bars.
 */
package fentario.mchatcore.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import fentario.mchatcore.CoreApp
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.event.EBLiveEvent
import fentario.mchatcore.logic.list.HomeDataManager
import fentario.mchatcore.logic.session.FeatureGate
import fentario.mchatcore.ui.gamification.config.GameConfig
import fentario.mchatcore.ui.main.advertise.UrlActionHandler
import fentario.rings.R
import org.greenrobot.eventbus.EventBus

/**
 * 处理玩法任务的跳转类型
 * @param context 上下文
 * @param method 跳转方法 1-添加好友 2-邀请好友 3-编辑个人资料 4-进入直播间并打开礼物面板 5-游戏 6-充值 7/8-开播 9/10-进入指定类型的直播间
 * @param game 游戏参数（方法2时为邀请链接）
 * @param logTag 日志标签
 * @param onActionFinish 跳转后回调
 */
fun Context.handleGamiTaskJumpType(
    method: Int,
    game: String?,
    logTag: String,
    onActionFinish: () -> Unit,
) {
    // Only jump types 2, 4, 6, 9 and 10 pass onActionFinish on; the other listed types and unknown
    // values never invoke it.
    when (method) {
        1 -> UrlActionHandler(this@handleGamiTaskJumpType)
            .handlerUrl("loopsmozat://util/openAppPage?pageName=addpeople&unlockType=-1")
        2 -> openInviteFriend(game, onActionFinish)
        3 -> UrlActionHandler(this@handleGamiTaskJumpType)
            .handlerUrl("loopsmozat://util/openAppPage?pageName=editProfile&unlockType=-1")
        // Type 2 is above 1, so openAnyLive keeps every cached session instead of filtering by
        // room type.
        4 -> openAnyLive(true, 2, onActionFinish)
        5 -> {
            val url = GameConfig.getGameUrl(game ?: "")
            UrlActionHandler(this@handleGamiTaskJumpType).handlerUrl(url)
        }
        6 -> UrlActionHandler(this){
            onActionFinish.invoke()
        }.handlerUrl("loopsmozat://util/openAppPage?pageName=topup&topupGameCardId=&bonus=&fromType=19")
        7 -> {
            // The receiver must be an Activity here, otherwise the cast throws ClassCastException;
            // the go-live flag is stored before the deep link is handled.
            FeatureGate.requireLogin(this as Activity, FeatureGate.Feature.OPEN_LIVE) {
                SharedPreferencesFactory.setGoLiveGamiTaskStart(this, true)
                UrlActionHandler(this)
                    .handlerUrl("loopsmozat://broadcast/goLive?type=0&directPK=false")
            }
        }
        // Same as jump type 7 except that the go-live link carries type=1.
        8 -> {
            FeatureGate.requireLogin(this as Activity, FeatureGate.Feature.OPEN_LIVE) {
                SharedPreferencesFactory.setGoLiveGamiTaskStart(this, true)
                UrlActionHandler(this)
                    .handlerUrl("loopsmozat://broadcast/goLive?type=1&directPK=false")
            }
        }
        9 -> openAnyLive(false, 1, onActionFinish)
        10 -> openAnyLive(false, 0, onActionFinish)
        else ->{
            MoLog.w(logTag, "未知的jumpType: $method")
        }
    }

}

/**
 * A type of 0 or 1 keeps only sessions of that type, e.g. type 1 over rooms typed [0, 1, 1] leaves
 * two; any larger type keeps all sessions.
 */
fun Context.openAnyLive(sendGift:Boolean, type:Int, onActionFinish: () -> Unit){
    val liveRoot = HomeDataManager.getIns()?.getLivesRoomFromCache(7)
    // With no cached root or no matching room, a note is shown and onActionFinish runs at once, so
    // the caller is told the action ended in both early exits.
    if (liveRoot == null) {
        showNoLiveNote()
        onActionFinish()
        return
    }
    //如果要求某个房间类型，则过滤
    // The filtered list is a copy, so the cached root keeps every session for later reads.
    val sessions = if (type <= 1) liveRoot.sessions.filter { it.type == type } else liveRoot.sessions
    if (sessions.isNullOrEmpty()) {
        showNoLiveNote()
        onActionFinish()
        return
    }

    if (sendGift){
        // The event is posted sticky so a subscriber that registers after the room opens still
        // receives the request to open the gift panel.
        EventBus.getDefault().postSticky(EBLiveEvent.OpenGiftPanel())
    }
    // random() requires a non-empty list, which the check above guarantees.
    val randomRoom = sessions.random()
    val sessionId = randomRoom.session_id ?: ""
    // A missing session id or host falls back to an empty id or 0 in the link.
    val hostId = randomRoom.user?.id ?: 0
    val shareInfo = ""

    val url = "loopsmozat://broadcast/openVideo?cid=$hostId&sid=$sessionId&callback=$shareInfo"
    // Here onActionFinish is handed to UrlActionHandler as its callback instead of being called
    // directly.
    UrlActionHandler(this){ onActionFinish() }.handlerUrl(url)
}

private fun showNoLiveNote(){
    CoreApp.showNote("No one is live now.")
}

/**
 * For jump type 2 the task's game argument arrives here as the invite link.
 */
fun Context.openInviteFriend(url: String?, onActionFinish: () -> Unit) {
    UrlActionHandler(this) {
        onActionFinish() // 跳转后回调
    }.handlerUrl(url)
}

/**
 * Every step goes through window?, so a dialog without a window is left unchanged.
 */
fun Dialog.setWindowNavBarTransparent() {
    window?.setWindowAnimations(R.style.DialogSlideUpAnimation)
    window?.let { dialogWindow ->
        dialogWindow.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // These flags let content extend under the status and navigation bars, and
        // immersive-sticky hides the navigation bar so that a swipe reveals it only temporarily.
        dialogWindow.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        dialogWindow.statusBarColor = Color.TRANSPARENT
        dialogWindow.navigationBarColor = Color.TRANSPARENT

        // The attributes are assigned back to the window so the full-screen size and zero margins
        // take effect.
        val attributes = dialogWindow.attributes
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        attributes.horizontalMargin = 0F
        attributes.verticalMargin = 0F
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = attributes
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
    }

}
