package fentario.mchatcore.ui.activity.video.host.endPage;

import fentario.mchatcore.net.retrofit.entities.EndBroadcastBean;
import fentario.mchatcore.ui.BaseView;

/**
 * View for the end-of-broadcast summary page; the presenter calls inflate before filling in or
 * showing it.
 */
public interface EndPageContract$View extends BaseView<EndPageContract$Presenter> {

    void hide();

    void show();

    void showLoading(boolean isShow);

    void setTitle(String title);

    /**
     * These setters take preformatted strings; the presenter converts the counts with string
     * concatenation.
     */
    void setCanGetText(EndBroadcastBean endBroadcastBean);

    void setGifts(String gifts);

    void setWatched(String watched);

    void setDiamond(String diamond);

    void setMaxViewer(String maxViewer);

    void setDuration(String duration);

    void update(String sessionId, String userId, String shareUrl);

    void inflate();

    void setSaveReplayVisiable(boolean isUpdateStatus);

    void setOtherInfos(EndBroadcastBean endBroadcastBean);
}
