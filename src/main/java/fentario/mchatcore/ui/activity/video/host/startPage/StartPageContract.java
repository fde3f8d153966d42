package fentario.mchatcore.ui.activity.video.host.startPage;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.List;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GetBroadcastSessionBean;
import fentario.mchatcore.ui.BaseView;

public interface StartPageContract {

    /**
     * Which part of the start page is shown: the go-live form, the tag chooser or the schedule form.
     */
    enum ECurrentStage {
        EGoLive,
        EChooseTag,
        ESchedule
    }

    /**
     * The host's start page before going live: title, tag, cover, place and privacy, and the state
     * of the preparation.
     */
    interface View extends BaseView<Presenter> {
        /**
         * A fragment version binds its views when it creates them, so binding a root is optional.
         */
        @Override
        default void bindView(android.view.View rootView) {
        }

        android.view.View getRoot();

        void show();

        void hide();

        void clear();

        String getTitle();

        String getUserTag();

        boolean isPrivateMode();

        boolean isLocationOpen();

        void setAddress(String address);

        void showDisableLocation();

        void setCoverPhoto(String coverUrl);

        void uploadCoverPhotoSucceed();

        void setUploadStatus(boolean isUpload);

        void setCurrentStage(ECurrentStage currentStage, boolean isForce);

        void setGoLiveBtnState(Boolean isEnable);

        void setScheduleTime(long time);

        void setSelectedTag(String tag);

        void setTagList(List<String> tagList);

        void setState(GetBroadcastSessionBean bean);

        void setPrepareStatus(EPrepareStatus status);

        void showOrHidBaseGoLiveInfo(boolean visible);
    }

    /**
     * Prepares the broadcast session and reacts to the start page's taps; it follows the host
     * screen's lifecycle.
     */
    interface Presenter extends ScreenLifecycle.Listener {
        void start();

        void clear();

        void updateViewer(View view);

        void setSessionId(String sessionId);

        void setExtraInfo(boolean goLiveWithProduct);

        GameInfosBean getSelectGameBean();

        boolean showNews();

        boolean onKeyDown(int keyCode, KeyEvent event);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onClose();

        void onBeautySetting();

        void onPropSetting();

        void switchCamera();

        void onTapGoLiveBtn();

        void onTapRetry();

        void onTapUploadAvatar();

        void onTabChooseTag();

        void onTabChooseTagBack(String tag);

        void onTapScheduleLiveBtn();

        void onSubTapScheduleLiveBtn();

        void onTapScheduleLiveBackBtn();

        void onTapScheduleTime();
    }
}
