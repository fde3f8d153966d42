/*
 * Static helpers that check whether the gamification dialogs are enabled or showing, and that open
 * the spin bottom dialogs. isGamiDialogOpen tries each GamificationDialogEnum value as a fragment
 * tag through isNewbieLotteryDialogOpen and stops at the first match. Both open methods hand the
 * work to SpinManager and post a HomeCancelAutoEnterLiveEvent(true) on the default EventBus.
 * openNewbieLottery also records in shared preferences that a gamification dialog has opened, and
 * it posts a reward center request.
 */
package fentario.mchatcore.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.RequestRewardCenterEvent;
import fentario.mchatcore.gamification.model.MilestoneStatusResponse;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.ui.fragments.live.HomeLiveContract;
import fentario.mchatcore.ui.gamification.GamificationDialogEnum;
import fentario.mchatcore.ui.gamification.SpinManager;

import org.greenrobot.eventbus.EventBus;

public abstract class LotteryHelper {

    /**
     * The daily task spin counts as enabled only while HomeDataManager holds a non-null daily task
     * icon URL.
     */
    public static boolean isDailyTaskSpinEnable() {
        return HomeDataManager.getIns().getDailyTaskIconUrl() != null;
    }

    public static boolean isGamiDialogOpen(Activity activity) {
        GamificationDialogEnum[] enums = GamificationDialogEnum.values();
        for (GamificationDialogEnum e : enums) {
            // Each enum value is used as a fragment tag, so a dialog shown under any other tag is
            // not detected.
            boolean isOpen = isNewbieLotteryDialogOpen(activity, e.getValue());
            if (isOpen) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a null or finishing activity and for any activity that is not a
     * FragmentActivity, because only the support fragment manager is searched.
     */
    public static boolean isNewbieLotteryDialogOpen(Activity activity, String dlgTag) {
        if (activity == null || activity.isFinishing()) {
            return false;
        } else if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(dlgTag);

            // A fragment found by tag that is not yet added or is being removed counts as closed.
            if (fragment != null && fragment.isAdded() && !fragment.isRemoving()) {
                return true;
            }
        }
        return false;
    }

    public static void openNewbieLottery(Activity activity, String dlgTag, String dialogTextTitle, HomeLiveContract.View view, Runnable runnable, MilestoneStatusResponse milestoneStatusResponse) {
        // The opened-once flag is written before SpinManager is asked to show the dialog.
        SharedPreferencesFactory.setGamiDialogOpenedOnce(activity, true);
        SpinManager.showSpinBottomDialog(activity, view, runnable, milestoneStatusResponse);
        EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(true));
        // The request carries 0 and Boolean.TRUE to RequestRewardCenterEvent.
        EventBus.getDefault().post(new RequestRewardCenterEvent(0, Boolean.TRUE));
    }

    public static void openDailyTask(Activity activity, HomeLiveContract.View view, Runnable runnable) {
        EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(true));
        SpinManager.showDailySpinBottomDialog(activity, view, runnable);
    }
}
