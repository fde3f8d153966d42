/*
 * Panel that shows one host's avatar, shortened name and follow button during PK. setHost stores
 * the profile and session and fills the views. Taps open that host's profile dialog or send a
 * follow request, and the button is hidden once following succeeds or is not possible. clear
 * resets the images, drops the stored host and dismisses any open dialog, which turns both click
 * handlers into no-ops.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class PKMatchFollowingHostPanel extends ConstraintLayout {
    final View rootView;
    final View vHostToFollowSection;
    final AppCompatTextView vHostToFollowName;
    final SimpleDraweeView vHostToFollowImg;
    final SimpleDraweeView vBtnFollowHost;
    private UserBean hostProfile;
    private ProfileDialog profileDialog;
    private String sessionId;

    public PKMatchFollowingHostPanel(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    public PKMatchFollowingHostPanel(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        rootView = inflate(context, R.layout.pk_match_following_host, this);

        vHostToFollowSection = rootView.findViewById(R.id.vHostToFollowSection);
        vHostToFollowName = (AppCompatTextView) rootView.findViewById(R.id.vHostToFollowName);
        vHostToFollowImg = (SimpleDraweeView) rootView.findViewById(R.id.vHostToFollowImg);
        vBtnFollowHost = (SimpleDraweeView) rootView.findViewById(R.id.vBtnFollowHost);
        // Direction value 1 lays the panel out right-to-left and 0 left-to-right, based on
        // Configs.
        rootView.setLayoutDirection(Configs.IsRTL() ? 1 : 0);

        // Must run after the child views are found, because it resets their images and binds their
        // clicks.
        onViewCreated(rootView);
    }

    private void bindViewsAction() {
        //profile dialog事件
        UIUtil.bindClickOn(vHostToFollowImg, view -> {
            // Taps do nothing until setHost has stored a valid profile.
            if (hostProfile != null) {
                showProfile(hostProfile);
            }
        });
        //关注主播
        UIUtil.bindClickOn(vBtnFollowHost, view -> {
            if (hostProfile != null) {
                followProfile(hostProfile);
            }
        });
    }

    private void clearViews() {
        FrescoProxy.displayImageRes(vHostToFollowImg, R.drawable.ic_link_avatar);
        FrescoProxy.displayImageRes(vBtnFollowHost, R.drawable.ic_pk_btn_follow_host);

        // Nulling the profile makes both click handlers ignore taps until setHost runs again.
        hostProfile = null;
        sessionId = null;

        // A dialog left showing would still belong to the previous host, so it is dismissed and
        // released.
        if (profileDialog != null) {
            if (profileDialog.isShowing()) {
                profileDialog.dismiss();
            }
            profileDialog = null;
        }
    }

    private void followProfile(UserBean userBean) {
        // Followable means the host is not the current user and is not already followed; otherwise
        // the button is just hidden without a request.
        if (canBeFollowed(userBean)) {
            ProfileDataManager.getInstance().follow(getContext(), userBean.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(@NonNull ResponseBody list) {
                            MoLog.pk("followProfile?uid=" + userBean.getId());
                            // The button is hidden only on success; onFailure does nothing, so it
                            // stays visible and the user can retry.
                            onFollowHostSuccessFully();
                        }

                        @Override
                        public void onFailure(int code) {
                        }
                    });

        } else {
            onFollowHostSuccessFully();
        }
    }

    private void initViews() {
        clearViews();
    }

    private void onFollowHostSuccessFully() {
        if (vBtnFollowHost == null) {
            return;
        }
        vBtnFollowHost.setVisibility(GONE);
    }

    private void showProfile(UserBean userBean) {
        if (userBean == null || userBean.getId() <= 0) {
            return;
        }

        // The profile dialog gets a report model tied to this panel's session and the topfans
        // location, with an empty title and detail.
        ReportModel reportModel = new ReportModel();
        reportModel.setSessionId(sessionId);
        reportModel.setLocation(AbuseReportDialog.Location.topfans.value);
        reportModel.setUid(userBean.getId());
        reportModel.setDetail("");
        reportModel.setTitle("");
        profileDialog = ProfileDialog.show(getContext(), userBean.getId(), reportModel, 106);
    }

    public boolean canBeFollowed(UserBean mHostProfile) {
        if (mHostProfile == null) {
            return false;
        }
        return (Configs.GetUserId() != mHostProfile.getId()) && !PublicBroadcastManager.getInst().isFollowingThisUserId(mHostProfile.getId());
    }

    public final void clear() {
        clearViews();
    }

    public String getShortName(String longName, int limitCount) {
        if (Util.isNullOrEmpty(longName))
            return "";
        if (longName.trim().length() <= limitCount)
            return Util.cureBidiText(longName.trim());
        StringBuilder shortName = new StringBuilder();
        // Each match is one base character followed by its combining marks, so marks are never cut
        // off from their letter. The loop checks the length before appending, so the result can
        // pass the limit by the marks of the last match. Example: "Alexandria" with limit 6
        // becomes "Alexan...".
        Matcher matcher = Pattern.compile("\\P{M}\\p{M}*+").matcher(longName.trim());
        while (matcher.find() && shortName.length() < limitCount)
            shortName.append(matcher.group());
        shortName.append("...");
        return Util.cureBidiText(shortName.toString());
    }

    protected void onViewCreated(View view) {
        initViews();
        bindViewsAction();
    }

    public void setHost(UserBean userBean, String sessionId) {
        // Invalid users are ignored, so the previously shown host stays on screen.
        if (userBean == null || userBean.getId() <= 0) {
            return;
        }
        hostProfile = userBean;
        this.sessionId = sessionId;
        // The profile picture is requested at size 100, and the name is cut to 6 characters.
        FrescoProxy.displayImage(vHostToFollowImg, FetchPhotoSizeUtil.buildProperSize(userBean.getProfile_url(), 100));
        vHostToFollowName.setText(getShortName(hostProfile.getNameToProcess(), 6));
        // Restores the follow icon and recomputes visibility, because an earlier follow may have
        // hidden the button.
        FrescoProxy.displayImageRes(vBtnFollowHost, R.drawable.ic_pk_btn_follow_host);
        vBtnFollowHost.setVisibility(canBeFollowed(userBean) ? VISIBLE : GONE);
    }
}
