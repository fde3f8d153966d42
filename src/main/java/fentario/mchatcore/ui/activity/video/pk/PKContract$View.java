package fentario.mchatcore.ui.activity.video.pk;

import android.view.TextureView;

import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.ui.BaseView;

/**
 * View side of the PK contract, driven by the presenter; methods update PK widgets and titles.
 */
public interface PKContract$View extends BaseView<PKContract$Presenter> {

    void bindData(PKDataBean bean);

    void bindPKData(PKUserInfoBean bean);

    void bindHostData(PKUserInfoBean bean);

    void showVote(boolean canVote);

    void showWinnerFirework(boolean isLeftWin);

    void showDropGiftRain(int grapCount);

    void startPkAnim();

    /**
     * Left and right scores are shown together with the grab count and vote state, so callers pass
     * all four each time.
     */
    void updatePKScoreView(int left, int right, int grapCount, boolean canVote);

    void showWinner(boolean isLeftWin);

    void showDrawView(boolean show);

    void clearView();

    void showPKLowerTitle(String text, int countDown, boolean min);

    void changePKLowerTitle(String text, boolean changeBg);

    void dimissSelectPKThemeView();

    void displayPKView(boolean show);

    void hideVoteTips();

    /**
     * Texture views are handed to the presenter so it can attach streams to them.
     */
    TextureView getPKStreamTextureView();

    TextureView getHostTextureView();

    void showSelectPKThemeView(PKDataBean data);

    void bindPKTitle(PKDataBean data);

    void hidePKLowerTitle();

    void showSupriseDialog();

    void showPKUpperTitle(String title);

    void hidePKUpperTitle();

    void updateTop3Support(PKDataBean data, String sessionId);
}
