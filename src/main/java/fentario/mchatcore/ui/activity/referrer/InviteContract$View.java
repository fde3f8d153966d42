/*
 * Invite screen view: shows the retry state or the fetched referral code data.
 */
package fentario.mchatcore.ui.activity.referrer;

import fentario.mchatcore.net.retrofit.entities.ReferralCodeBean;
import fentario.mchatcore.ui.BaseView;

public interface InviteContract$View extends BaseView<InviteContract$Presenter> {
    void showEmptyView();

    void showContent(ReferralCodeBean bean);
}
