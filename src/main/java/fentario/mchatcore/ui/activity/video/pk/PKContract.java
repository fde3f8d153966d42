/*
 * Splits the PK battle screen into a View and a Presenter built on the ZegoLiveRoom stream types.
 * The presenter moves a PK through idle, start, delayed start, pen start and end, stop and
 * surprise phases. It tells the view to bind users, update scores and show votes, winners and
 * titles. The view returns its two TextureViews for the host and opponent streams. Stream-list,
 * play-state and video-size callbacks, votes and side clicks all go back to the presenter.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.view.TextureView;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.ui.BaseView;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface PKContract {

    /**
     * View side of the PK contract, driven by the presenter; methods update PK widgets and titles.
     */
    public interface View extends BaseView<PKContract.Presenter> {

        void bindData(PKDataBean bean);

        void bindPKData(PKUserInfoBean bean);

        void bindHostData(PKUserInfoBean bean);

        void showVote(boolean canVote);

        /**
         * isLeftWin picks the side: false means the right side won. A draw goes through
         * showDrawView instead.
         */
        void showWinnerFirework(boolean isLeftWin);

        void showDropGiftRain(int grapCount);

        void startPkAnim();

        /**
         * Left and right scores are shown together with the grab count and vote state, so callers pass
         * all four each time.
         */
        void updatePKScoreView(int left, int right, int grapCount, boolean canVote);

        void showWinner(boolean isLeftWin);

        /**
         * Draw display is a separate toggle from showWinner, so an implementation shows one or the
         * other.
         */
        void showDrawView(boolean show);

        void clearView();

        /**
         * The countdown value and min flag are passed along with the text, so the caller decides
         * what the title shows.
         */
        void showPKLowerTitle(String text, int countDown, boolean min);

        void changePKLowerTitle(String text, boolean changeBg);

        void dimissSelectPKThemeView();

        void displayPKView(boolean show);

        void hideVoteTips();

        /**
         * Texture views are handed to the presenter so it can attach streams to them.
         */
        TextureView getPKStreamTextureView();

        /**
         * Paired with getPKStreamTextureView: the presenter needs both surfaces to render the two
         * sides of the battle.
         */
        TextureView getHostTextureView();

        void showSelectPKThemeView(PKDataBean data);

        void bindPKTitle(PKDataBean data);

        void hidePKLowerTitle();

        void showSupriseDialog();

        void showPKUpperTitle(String title);

        void hidePKUpperTitle();

        void updateTop3Support(PKDataBean data, String sessionId);
    }

    /**
     * Contract for the PK presenter, which the view calls for PK lifecycle, stream, vote and title
     * actions; only the signatures are fixed here.
     */
    public interface Presenter {

        void startPK(PKDataBean data);

        void stopPK(PKDataBean data);

        void delayStartPk(PKDataBean data);

        void fetchStopPK();

        void penStart(PKDataBean pkData);

        void penEnd(PKDataBean pkData);

        void endPK(PKDataBean pkData);

        boolean isHost();

        boolean isHostWatcher();

        /**
         * Gets a stream's play state code; the texture for that stream can be found through
         * getTextureByStreamId.
         */
        void onPlayStateUpdate(int playState, String streamId);

        /**
         * The anchor is the view the vote tip is placed against; stopVoteTipsTask ends the same
         * task.
         */
        void startVoteTipsTask(android.view.View anchor);

        void selectPKTheme(PKDataBean pkData);

        void sendGrapGiftSuccessEvent();

        boolean inPkMode();

        void startAllStream();

        void stopAllStream();

        /**
         * Receives stream list changes for a room; implementations must accept any update type value
         * passed through.
         */
        void onStreamUpdated(int updateType, ZegoStreamInfo[] streamList, String roomId);

        void stopVoteTipsTask();

        /**
         * Read by the view to decide whether to pass the vote flag it shows through showVote.
         */
        boolean canVote();

        boolean inPkPageMode();

        void showSupriseDialog();

        void startPKSurprise(PKDataBean data, boolean fetch);

        void displayPKTitle();

        void startPkIdle(PKDataBean data);

        void stopPkIdle();

        void onVideoSizeChanged(String streamId, int width, int height);

        /**
         * May return null when no texture is bound to the given stream id.
         */
        TextureView getTextureByStreamId(String streamId);

        TextureView getPkTextureView();

        void onVoteLeft();

        void onVoteRight();

        void onLeftClick();

        void onRightClick();
    }
}
