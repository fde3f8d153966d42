/*
 * Writes one statistics record for each daily reward action. log hands
 * DataStoreManager.isGuestUser a callback; when the guest flag arrives, addGuestAwareLog calls
 * StatisticsFactory.addLog with the fixed id 14713, the click type, the guest and success flags,
 * and the day as text. logClaimClick is a shortcut that fixes the click type and the success flag.
 */
package fentario.mchatcore.ui.gamification.dailyReward;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import fentario.mchatcore.DataStoreManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;

/**
 * DailyRewardStatistic
 * Daily reward statistics log.
 */
@StabilityInferred(parameters = 1)
public final class DailyRewardStatistic {
    public static final DailyRewardStatistic INSTANCE = new DailyRewardStatistic();

    private DailyRewardStatistic() {
    }

    public final void log(final int clickType, final boolean isSuccess, final int day) {
        DataStoreManager.isGuestUser(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isGuest) {
                return DailyRewardStatistic.addGuestAwareLog(isSuccess, day, clickType, isGuest);
            }
        });
    }

    /**
     * Both flags are coded 1 for true and 2 for false. Example: logClaimClick(5) for a guest sends
     * 3, 1, 1, "5".
     */
    private static final Unit addGuestAwareLog(boolean isSuccess, int day, int clickType, boolean isGuest) {
        StatisticsFactory.addLog(14713,
                clickType,
                isGuest ? 1 : 2,
                isSuccess ? 1 : 2,
                String.valueOf(day));
        return Unit.INSTANCE;
    }

    /**
     * logClaimClick
     * Claim reward button clicked.
     * @param day current reward day
     */
    public final void logClaimClick(int day) {
        log(3, true, day);
    }


}
