/*
 * Declares the calls a home presenter makes on its screen, nested as View. BaseView is
 * parameterized with Object, so the view is not tied to a particular presenter type.
 */
package fentario.mchatcore.ui.main;

import fentario.mchatcore.net.push.entity.FCMGuardInfoBean;
import fentario.mchatcore.net.retrofit.entities.DoubleNudgeResponse;
import fentario.mchatcore.net.retrofit.entities.HomeTriggerResponse;
import fentario.mchatcore.net.retrofit.entities.PollCommonBean;
import fentario.mchatcore.net.retrofit.entities.PopUpBannerBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;

public interface HomePresenterContract {

    /**
     * The home screen view as the home presenter drives it: trigger buttons, nudges, title styling,
     * popups and the avatar.
     */
    public interface View extends BaseView<Object>
    {
    	/**
    	 * The button and its text are hidden by separate calls, so either can go while the other
    	 * stays.
    	 */
    	void hidTriggerBtn();

    	void hidTriggerBtnText();

    	boolean isFragmentVisible();

    	void showCampaignPopup(PopUpBannerBean data);

    	void claimResult(boolean success);
    	/**
    	 * remainTime is passed through as the presenter gives it. Its unit is not set here.
    	 */
    	void showClaimTitle(PollCommonBean bean, int remainTime);
    	/**
    	 * Each render method takes its own nudge type, so the presenter calls the one that matches
    	 * the data it received; renderTriggerButton takes the whole trigger response instead.
    	 */
    	void renderTrigger4(DoubleNudgeResponse.NudgeV2VO.SpinxWinTaskNudge bean);
    	void renderTrigger3(DoubleNudgeResponse.NudgeV2VO.CountdownNudge bean);
    	void renderTrigger2(DoubleNudgeResponse.NudgeV2VO.ActivityNudge bean);
    	void renderTriggerButton(HomeTriggerResponse data);
    	void titleDefaultStyle();
    	void showWhiteStyle();
    	void showDefaultStyle();
    	void titleWhiteStyle();
    	/**
    	 * fraction is the progress of the title style transition, as the presenter computes it.
    	 */
    	void animate(float fraction);
    	boolean hasReadContactsPermission();
    	void showRefreshButton(boolean hasFriends);
    	void showGuard(FCMGuardInfoBean data);
    	/**
    	 * isCheckAnimation is passed through unchanged; this contract does not fix what it
    	 * controls.
    	 */
    	void updateAvatar(UserBean user, boolean isCheckAnimation);
    	void showLevelUpDialog();
    }
}
