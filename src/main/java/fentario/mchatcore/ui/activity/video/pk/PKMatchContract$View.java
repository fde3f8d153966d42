package fentario.mchatcore.ui.activity.video.pk;

import android.view.TextureView;

import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.ui.BaseView;

/**
 * UI the PK presenter drives: the left and right host videos, scores, vote, countdown and the
 * follow panel.
 */
public interface PKMatchContract$View extends BaseView<PKMatchContract$Presenter> {

    void bindData(PKDataBean pkDataBean);

    TextureView getLiveViewAtLeft();

    TextureView getLiveViewAtRight();

    void hideVoteTips();

    void resetMatch();

    /**
     * Highlights the winner at the given side of the match.
     */
    void revealMatchWinner(PKMatchHostView.POSITION position);

    void setTitleAtBottom(String title);

    void setTitleAtTop(String title);

    /**
     * Shows or hides the mute button for the right-hand host, using the given icon resource.
     */
    void showBtnSilentHostAtRight(boolean isShow, int resId);

    void showCountdown(String barTitle, String countDownTime);

    void showEndCountDownAni();

    void showMatch(boolean visible);

    void showPKStartBtn(boolean isShow);

    void showPKStartEffect(int videoLiveMode);

    void showPKStatusLogo(boolean isPK);

    void showVote(boolean visible);

    void updateFollowPanel(PKDataBean pkDataBean);

    void updateMatchScore(PKDataBean pkDataBean);

    void updatePKMatchUserViewAtLeft(PKUserInfoBean pkUserInfoBean);

    void updatePKMatchUserViewAtRight(PKUserInfoBean pkUserInfoBean);

    void updateTopSupporters(PKDataBean pkDataBean);

    void writeGeekLog(String log);
}
