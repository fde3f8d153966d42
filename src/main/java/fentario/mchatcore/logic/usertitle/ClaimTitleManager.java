/*
 * Decides when the title-claim and title-unlock popups may show, keeping their bookkeeping in
 * shared preferences. canFetchPopUpInfos throttles polling to once per ten minutes unless the user
 * changed, and setClaimFetchTime must be called after a fetch for that throttle to work.
 * checkClaimPopup allows the claim popup from 10:00 local time if none was recorded today, and
 * setPopupClaim records it. setPopupUnlock stores the DJ and looper ids and start dates from a
 * poll result, which the unlock checks compare against later results.
 */
package fentario.mchatcore.logic.usertitle;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.net.retrofit.entities.PollCommonBean;
import fentario.mchatcore.util.Util;

public class ClaimTitleManager {

    /**
     * Zero until the first canFetchPopUpInfos call; used to detect that the logged-in user changed
     * between calls.
     */
    private int lastPollUserId;
    private static ClaimTitleManager mClaimTitleManager = null;
    private Queue<String> mDialogsQueue = new LinkedList<>();

    private ClaimTitleManager() {}

    /**
     * True when the stored claim-popup timestamp falls on any day other than today by the device
     * clock.
     */
    private boolean dayEverPopup() {
        return !DateUtils.isToday(getLatestPopupClaim());
    }

    public static ClaimTitleManager getInstance() {
        if (mClaimTitleManager == null) {
            synchronized (ClaimTitleManager.class) {
                if (mClaimTitleManager == null) {
                    mClaimTitleManager = new ClaimTitleManager();
                }
            }
        }
        return mClaimTitleManager;
    }

    private long getLatestPopupClaim() {
        return SharedPreferencesFactory.getLatestPopupClaim(CoreApp.getInst());
    }

    /**
     * Splits the stored record on ';' into its DJ and looper parts, or returns null when nothing
     * is stored.
     */
    private String[] getLatestPopupUnlock() {
        String latestPopupUnlock = SharedPreferencesFactory.getLatestPopupUnlock(CoreApp.getInst());
        if (TextUtils.isEmpty(latestPopupUnlock)) {
            return null;
        }

        return latestPopupUnlock.split(";");
    }

    /**
     * Uses the device's local time zone, so this is true from 10:00 until midnight.
     */
    private boolean timeToClaim() {
        Calendar startTime = Calendar.getInstance();
        return startTime.get(Calendar.HOUR_OF_DAY) >= 10;
    }

    /**
     * A user switch returns true at once, skipping the stored fetch time, which all users share.
     * Otherwise elapsed whole minutes decide: fetched at 12:00:00, a call at 12:09:59 gives 9 and
     * false, one at 12:10:00 gives 10 and true. A clock set backwards gives a negative difference
     * and false.
     */
    public boolean canFetchPopUpInfos() {
        if (lastPollUserId != 0 && lastPollUserId != Configs.GetUserId()) {
            lastPollUserId = Configs.GetUserId();
            return true;
        }
        lastPollUserId = Configs.GetUserId();
        long currentTimeStamp = System.currentTimeMillis();
        long lastFetchTimeStamp = SharedPreferencesFactory.getLatestFetchClaim(CoreApp.getInst());
        long diff = (currentTimeStamp - lastFetchTimeStamp) / 1000 / 60;
        return diff >= 10;
    }

    public boolean checkClaimPopup() {
        return timeToClaim() && dayEverPopup();
    }

    public boolean checkUnlockPopup(PollCommonBean pollCommonBean) {
        if (pollCommonBean == null) {
            return false;
        }
        return unlockDJTitle(pollCommonBean) || unlockLooperTitle(pollCommonBean);
    }

    // 1: only DJ unlocked, 2: only looper unlocked, 0: otherwise
    public int getUnlockType(PollCommonBean pollCommonBean) {
        // Each branch re-reads and re-splits the stored record. Unlike checkUnlockPopup there is
        // no null check, so the bean must be non-null.
        if (unlockDJTitle(pollCommonBean) && !unlockLooperTitle(pollCommonBean)) {
            return 1;
        } else if (unlockLooperTitle(pollCommonBean) && !unlockDJTitle(pollCommonBean)) {
            return 2;
        } else {
            return 0;
        }
    }

    public void setClaimFetchTime() {
        long now = System.currentTimeMillis();
        SharedPreferencesFactory.setLatestFetchClaim(CoreApp.getInst(), now);
    }

    public void setPopupClaim() {
        long now = System.currentTimeMillis();
        SharedPreferencesFactory.setLatestPopupClaim(CoreApp.getInst(), now);
    }

    public void setPopupUnlock(PollCommonBean pollCommonBean) {
        String startDJ = pollCommonBean.getUnlockedDjStartDate();
        String startLooper = pollCommonBean.getUnlockedLooperStartDate();
        startDJ = startDJ == null ? "" : startDJ;
        startLooper = startLooper == null ? "" : startLooper;

        // Null dates become empty so both separators remain: DJ id 5 with date D and no looper
        // title store "5_D;0_", which later splits to looper id "0" and a null looper date.
        String result = Util.appendString(pollCommonBean.getUnlockedDjID(), "_", startDJ, ";",
                pollCommonBean.getUnlockedLooperID(), "_", startLooper);
        SharedPreferencesFactory.setLatestPopupUnlock(CoreApp.getInst(), result);
    }

    /**
     * Reports a new DJ unlock when the poll's id differs from the stored id as text, or its
     * non-null start date differs from the stored one; a null poll date alone never counts as a
     * change. With nothing stored, any DJ title counts as new.
     */
    public boolean unlockDJTitle(PollCommonBean pollCommonBean) {
        String localIdDJ = null;
        String localStartDateDJ = null;
        String[] localUnlockInfos = getLatestPopupUnlock();
        if (localUnlockInfos != null && localUnlockInfos.length > 0) {
            String localUnlockDJInfo = localUnlockInfos[0];
            String[] localDJInfos = localUnlockDJInfo.split("_");
            if (localDJInfos != null && localDJInfos.length > 0) {
                localIdDJ = localDJInfos[0];
            }
            if (localDJInfos != null && localDJInfos.length > 1) {
                localStartDateDJ = localDJInfos[1];
            }
        }

        int newestIdDJ = pollCommonBean.getUnlockedDjID();
        String newestStartDateDJ = pollCommonBean.getUnlockedDjStartDate();
        if (newestIdDJ == 0 && newestStartDateDJ == null) {
            // No DJ title
            return false;
        }
        return !String.valueOf(newestIdDJ).equals(localIdDJ)
                || (newestStartDateDJ != null && !newestStartDateDJ.equals(localStartDateDJ));
    }

    /**
     * Same comparison as unlockDJTitle, applied to the second ';' part of the stored record.
     */
    public boolean unlockLooperTitle(PollCommonBean pollCommonBean) {
        String localIdLooper = null;
        String localStartDateLooper = null;
        String[] localUnlockInfos = getLatestPopupUnlock();
        if (localUnlockInfos != null && localUnlockInfos.length > 1) {
            String localUnlockLooperInfo = localUnlockInfos[1];
            String[] localLooperInfos = localUnlockLooperInfo.split("_");
            if (localLooperInfos != null && localLooperInfos.length > 0) {
                localIdLooper = localLooperInfos[0];
            }
            if (localLooperInfos != null && localLooperInfos.length > 1) {
                localStartDateLooper = localLooperInfos[1];
            }
        }

        int newestIdLooper = pollCommonBean.getUnlockedLooperID();
        String newestStartDateLooper = pollCommonBean.getUnlockedLooperStartDate();
        if (newestIdLooper == 0 && newestStartDateLooper == null) {
            // No looper title
            return false;
        }
        return !String.valueOf(newestIdLooper).equals(localIdLooper)
                || (newestStartDateLooper != null && !newestStartDateLooper.equals(localStartDateLooper));
    }
}
