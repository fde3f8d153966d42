/*
 * Presenter contract for the invite screen: load the referral code data.
 */
package fentario.mchatcore.ui.activity.referrer;

public interface InviteContract$Presenter {
    void getReferralCode();
}
