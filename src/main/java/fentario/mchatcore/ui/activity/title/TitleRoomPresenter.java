/*
 * Shows a user's title room and shares a picture of it. start sends two separate requests, one for
 * the profile and one for the title summary. Each is bound to the activity's DESTROY event, and
 * each stores its result in a field that the getters and share read later. The responses can
 * arrive in either order or not at all, so every reader checks its field for null and falls back
 * to an empty string or 0. SocialShareDialog's share context is set up in the constructor,
 * receives activity results and is cleared in onDestroy.
 */
package fentario.mchatcore.ui.activity.title;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.List;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.TitleSummaryBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.UserTitleSummaryBean;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.util.Util;

/**
 * Loads a user's title room (profile and title summary) and shares the room's card as an image
 * to Facebook (1), Twitter (2) or the system chooser (3).
 */
public class TitleRoomPresenter implements TitleRoomContract$Presenter {

    private final Activity activity;
    private final LifecycleProvider<ActivityEvent> activityLifecycleProvider;
    private final TitleRoomContract$View view;
    private UserBean user;
    private UserTitleSummaryBean summary;

    public TitleRoomPresenter(Activity activity, ScreenLifecycle.Provider screenLifecycleProvider,
                              LifecycleProvider<ActivityEvent> activityLifecycleProvider, TitleRoomContract$View view) {
        this.activity = activity;
        this.activityLifecycleProvider = activityLifecycleProvider;
        this.view = view;
        // Registering here routes the lifecycle callbacks below to this presenter, which is how
        // onDestroy gets to clear the share context set up on the next line.
        screenLifecycleProvider.registerLifeCycleListener(this);
        SocialShareDialog.initShareContext(activity);
    }

    @Override
    public void start(int targetId) {
        // When offline, only the network error is shown and no request is sent, so user and
        // summary stay null and the getters return their empty defaults.
        if (!NetworkStateManager.isConnected()) {
            view.showNetworkError();
            return;
        }
        // A failed profile request runs only BaseHttpObserver's own failure handling; unlike the
        // summary request below, it never calls view.showError.
        RetrofitManager.getApiService().userProfile(targetId, false)
                .compose(activityLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UserBean>() {
                    @Override
                    public void onNext(@NonNull UserBean userBean) {
                        user = userBean;
                        view.renderUserInfo(userBean);
                    }
                });
        // Sent alongside the profile request without waiting for it, so renderUserInfo and
        // renderData may run in either order.
        RetrofitManager.getApiService().userTitleSummary(targetId)
                .compose(activityLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UserTitleSummaryBean>() {
                    @Override
                    public void onNext(@NonNull UserTitleSummaryBean userTitleSummaryBean) {
                        summary = userTitleSummaryBean;
                        view.setTitleAhead(userTitleSummaryBean.getRankingSummary());
                        view.renderData(userTitleSummaryBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // Calling super first keeps the base observer's failure handling before
                        // the view shows its own error.
                        super.onFailure(errorCode);
                        view.showError();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing the result on lets SocialShareDialog finish a share that was started from this
        // activity.
        SocialShareDialog.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void share(int platform) {
        View shareView = view.getShareView();
        // If the view offers nothing to capture, no bitmap is made and nothing is shared.
        if (shareView == null) {
            return;
        }
        Bitmap bitmap = Util.getBitmapFromView(shareView);
        // The ranking summary holds HTML, and Html.fromHtml turns it into plain text for the
        // share. A missing summary or empty ranking gives an empty string.
        String text = summary == null || TextUtils.isEmpty(summary.getRankingSummary())
                ? "" : Html.fromHtml(summary.getRankingSummary()).toString();
        // Facebook gets the bitmap only and no text. Twitter and the chooser get the image saved
        // to the gallery plus the text. Any other platform value shares nothing, although the
        // bitmap has already been captured.
        if (platform == 1) {
            SocialShareDialog.shareFacebook(activity, bitmap);
        } else if (platform == 2) {
            SocialShareDialog.shareTwitter(activity, Util.saveImageToGallery(bitmap), text);
        } else if (platform == 3) {
            SocialShareDialog.shareMore(activity, Util.saveImageToGallery(bitmap), text);
        }
    }

    @Override
    public int getDjRewardCount(int titleId) {
        return summary == null ? 0 : countOf(summary.getDjRewardsSummary(), titleId);
    }

    @Override
    public int getLooperRewardCount(int titleId) {
        return summary == null ? 0 : countOf(summary.getLooperRewardsSummary(), titleId);
    }

    /**
     * Scans the list in order and returns the count of the first entry whose title id matches;
     * later duplicates are ignored. For entries (titleId 3, count 2) and (titleId 5, count 7),
     * titleId 5 gives 7. A null list or no match gives 0.
     */
    private static int countOf(List<TitleSummaryBean> list, int titleId) {
        if (list != null) {
            for (TitleSummaryBean bean : list) {
                if (bean.getTitleId() == titleId) {
                    return bean.getCount();
                }
            }
        }
        return 0;
    }

    @Override
    public String getUserName() {
        // Stays empty until the profile response has arrived.
        return user == null ? "" : user.getNameToDisplay();
    }

    @Override
    public String getUserAvatarUrl() {
        return user == null ? "" : user.getProfile_url();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Pairs with the initShareContext call in the constructor.
        SocialShareDialog.clearShareContext(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
