/*
 * Shows a task dialog at most once per tag. Before showing, it posts an event on the default
 * EventBus, attaches the optional serializable argument, and makes the dialog non-cancelable.
 */
package fentario.mchatcore.ui.gamification.extension

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import java.io.Serializable

import fentario.mchatcore.event.EBHome
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment

import org.greenrobot.eventbus.EventBus

fun <T : Serializable> showTaskDialog(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String, argsKey: String, serializable: T?, listener: BaseTaskDialogFragment.OnDialogDismissListener?) {
    val exists = fragmentManager.findFragmentByTag(tag) as? DialogFragment
    // Returns when a dialog under this tag is already visible. A fragment found by tag whose
    // dialog is not showing does not block a new show.
    if (exists?.dialog?.isShowing == true) return
    EventBus.getDefault().post(EBHome.HomeCancelAutoEnterLiveEvent(true))
    dialog.arguments = Bundle().also {
        if (serializable != null) {
            it.putSerializable(argsKey, serializable)
        }
    }
    (dialog as? BaseTaskDialogFragment)?.setOnDismissListener(listener)
    dialog.isCancelable = false
    dialog.show(fragmentManager, tag)
}
