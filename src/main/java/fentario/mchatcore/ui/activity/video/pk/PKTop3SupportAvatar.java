/*
 * Shows up to three supporter avatars for a PK and opens a profile dialog when one is tapped.
 * setAvatars stores the users and the session id, makes the three slots visible and loads each
 * user's photo into the slot at the same position. clearImage hides the slots and clears their
 * images. onViewClick maps the tapped avatar to user 0, 1 or 2 and hands that user to showProfile
 * together with the session id.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public class PKTop3SupportAvatar extends ConstraintLayout {

    @BindViews({R.id.iv_top1, R.id.iv_top2, R.id.iv_top3})
    List<SimpleDraweeView> top3SupportAvatars;
    @BindViews({R.id.cl_area1, R.id.cl_area2, R.id.cl_area3})
    List<ConstraintLayout> top3SupportWrap;
    /**
     * Copy of the last non-empty list given to setAvatars; click handling reads it by position.
     */
    private ArrayList<UserBean> top3SupportUsers = new ArrayList<>();
    private String sessionId;

    public PKTop3SupportAvatar(Context context) {
        super(context);
    }

    public PKTop3SupportAvatar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKTop3SupportAvatar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this view, after which binding fills the avatar and wrapper lists
     * in slot order.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_top3_support_layout, this, true);
        ButterKnife.bind(this);
    }

    private void showProfile(final UserBean bean) {
        // A user whose id is not above zero is skipped, so no dialog opens.
        if (bean != null && bean.getId() > 0) {
            ReportModel reportModel = new ReportModel();
            reportModel.setSessionId(sessionId);
            reportModel.setLocation(AbuseReportDialog.Location.topfans.value);
            reportModel.setUid(bean.getId());
            reportModel.setDetail("");
            reportModel.setTitle("");
            // The report model passes the session id, the topfans location and the user id to the
            // profile dialog.
            ProfileDialog.show(getContext(), bean.getId(), reportModel, 106);
        }
    }


    public void clearImage() {
        for (ConstraintLayout v : top3SupportWrap) {
            v.setVisibility(View.GONE);
        }
        for (SimpleDraweeView v : top3SupportAvatars) {
            FrescoProxy.clearImage(v);
        }
    }

    @OnClick({R.id.iv_top1, R.id.iv_top2, R.id.iv_top3})
    public void onViewClick(View v) {
        // With no stored users every tap is ignored, so slot 1 needs no size check: the list then
        // holds at least one user.
        if (Util.isNullOrEmpty(top3SupportUsers)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_top1:
                showProfile(top3SupportUsers.get(0));
                break;
            case R.id.iv_top2:
                if (top3SupportUsers.size() > 1) {
                    showProfile(top3SupportUsers.get(1));
                }
                break;
            case R.id.iv_top3:
                if (top3SupportUsers.size() > 2) {
                    showProfile(top3SupportUsers.get(2));
                }
                break;
        }
    }

    public void setAvatars(ArrayList<UserBean> userBeans, String gameSessionID) {
        sessionId = gameSessionID;
        for (ConstraintLayout v : top3SupportWrap) {
            v.setVisibility(View.VISIBLE);
        }
        for (SimpleDraweeView view : top3SupportAvatars) {
            // Removes any placeholder from all three slots before the new images load.
            view.getHierarchy().setPlaceholderImage(null);
        }
        // A null or empty list returns here, after the slots have been made visible and without
        // replacing the stored users.
        if (Util.isNullOrEmpty(userBeans)) {
            return;
        }
        top3SupportUsers.clear();
        top3SupportUsers.addAll(userBeans);
        // Stops at the shorter of the user list and the slot list; for example, two users fill
        // slots 1 and 2 and load nothing into slot 3.
        for (int i = 0; i < top3SupportUsers.size() && i < top3SupportAvatars.size(); i++) {
            FrescoProxy.displayImage(top3SupportAvatars.get(i), FetchPhotoSizeUtil
                    .buildProperSize(userBeans.get(i).getProfile_url(),
                            100));
        }
    }

}
