/*
 * Puts a guardian bid behind FeatureGate's login check. It then runs one of two callbacks, chosen
 * by the coin flag the caller already worked out.
 */
package fentario.mchatcore.util;

import android.app.Activity;

import fentario.mchatcore.logic.session.FeatureGate;
import kotlin.Unit;

/**
 * A guardian bid: guests are asked to log in first; then the bid runs when the coins cover it,
 * otherwise the not-enough action (top-up) runs.
 */
public class GuardianBidAction {

    public static void handle(Activity activity, FeatureGate.Feature feature, boolean coinsEnough,
                              Runnable onBid, Runnable onNotEnoughCoins) {
        // The lambda returns Unit to fit the Kotlin function type that requireLogin takes.
        // coinsEnough is the value passed in and is not re-evaluated when the lambda runs.
        FeatureGate.requireLogin(activity, feature, () -> {
            if (coinsEnough) {
                onBid.run();
            } else {
                onNotEnoughCoins.run();
            }
            return Unit.INSTANCE;
        });
    }
}
