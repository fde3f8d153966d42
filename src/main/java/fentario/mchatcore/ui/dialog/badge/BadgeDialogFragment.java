/*
 * Shows a centered badge popup for one banner, picking one of three layouts from the banner's
 * pop-up type. show stores the banner as a serializable argument and adds the fragment by tag with
 * no container view. onCreateView reads the banner back and inflates only the matching binding,
 * and onViewCreated fills that same binding, so the two type checks must stay in step. The
 * check-out button opens the badge's status URL, dismisses the dialog and may log a statistics
 * event. Dismissal posts a dismiss event carrying the campaign id.
 */
package fentario.mchatcore.ui.dialog.badge;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile.UserBadge;
import fentario.mchatcore.net.retrofit.entities.BannerSettings;
import fentario.mchatcore.net.retrofit.entities.PopUpBannerBean;
import fentario.mchatcore.ui.dialog.BaseDialogFragment;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentBadgeCommonDialogBinding;
import fentario.rings.databinding.FragmentBadgeExpiredDialogBinding;
import fentario.rings.databinding.FragmentBadgeUnlockDialogBinding;

import org.greenrobot.eventbus.EventBus;

public class BadgeDialogFragment extends BaseDialogFragment {

    /**
     * At most one of these three bindings is non-null at a time, chosen in onCreateView by
     * dialogType. Each render method touches only its own binding.
     */
    private FragmentBadgeCommonDialogBinding commonBinding;
    private FragmentBadgeExpiredDialogBinding expiredBinding;
    private FragmentBadgeUnlockDialogBinding unlockBinding;

    /**
     * Pop-up type copied from the banner in onCreateView and reused in onViewCreated to choose the
     * matching render method.
     */
    private int dialogType;

    /**
     * Banner read from the arguments in onCreateView; onDismiss later reads its campaign id.
     */
    private PopUpBannerBean popUpBannerBean;

    /**
     * Logs a statistics event with the badge status as "type" and the badge id as "flag". A null
     * badge logs nothing. It is called from the check-out click handlers after the URL has been
     * handed to UrlActionHandler.
     */
    private void diBadgeDialgo(UserBadge mUserBadge) {
        if (mUserBadge == null) {
            return;
        }
        LogObject logObject = new LogObject(14454)
                .putParam("type", mUserBadge.getStatus())
                .putParam("flag", mUserBadge.getId());
        StatisticsFactory.getLoginStatIns().addLogObject(logObject);
    }

    /**
     * Fills the common layout with icon, title and detail text. If the banner has no badge or no
     * banner settings it returns early, which leaves the layout's defaults in place and sets no
     * click listener.
     */
    private void renderCommonBadgeDialog(PopUpBannerBean popUpBannerBean) {
        UserBadge mUserBadge = popUpBannerBean.getBadge();
        if (mUserBadge == null) {
            return;
        }

        BannerSettings bannerSettings = popUpBannerBean.getBannerSettings();
        if (bannerSettings == null) {
            return;
        }

        // Passing true asks for the profile-size image. A BCM badge, active or inactive, resolves
        // through getBCM instead of the SVIP fields.
        String bgUrl = BadgeSourceManager.getSvipOrBcmBadges(mUserBadge, true);
        FrescoProxy.displayImage(commonBinding.icon, bgUrl);
        commonBinding.title.setText(popUpBannerBean.getTitle());

        commonBinding.subDesc.setText(bannerSettings.getDetail_text());
        // In this layout only BCM badges are logged. The dialog closes after the URL handler has
        // run.
        commonBinding.checkOut.setOnClickListener(v -> {
            new UrlActionHandler(getActivity()).handlerUrl(BadgeSourceManager.getBadgeStatusUrl(mUserBadge));
            if (mUserBadge.isBCM()) {
                diBadgeDialgo(mUserBadge);
            }
            dismissAllowingStateLoss();
        });
    }

    /**
     * Fills the expired-badge layout. Unlike the common layout, missing banner settings do not
     * stop rendering; only the detail line is affected.
     */
    private void renderExpiredDialog(PopUpBannerBean popUpBannerBean) {
        UserBadge mUserBadge = popUpBannerBean.getBadge();
        if (mUserBadge == null) {
            return;
        }

        String bgUrl = BadgeSourceManager.getSvipOrBcmBadges(mUserBadge, true);
        FrescoProxy.displayImage(expiredBinding.badgeImg, bgUrl);

        BannerSettings bannerSettings = popUpBannerBean.getBannerSettings();

        expiredBinding.badgeExpired.setText(popUpBannerBean.getTitle());

        // Detail text appears only for a BCM badge. Any other badge, or missing settings, sets an
        // empty string, which replaces whatever text the layout declared.
        if (bannerSettings == null || !mUserBadge.isBCM()) {
            expiredBinding.unlockCoinsDesc.setText("");
        } else {
            expiredBinding.unlockCoinsDesc.setText(bannerSettings.getDetail_text());
        }

        // Here every badge is logged, not only BCM ones, and the logging runs after
        // dismissAllowingStateLoss.
        expiredBinding.checkOut.setOnClickListener(v -> {
            new UrlActionHandler(getActivity()).handlerUrl(BadgeSourceManager.getBadgeStatusUrl(mUserBadge));
            dismissAllowingStateLoss();
            diBadgeDialgo(mUserBadge);
        });
    }

    /**
     * Fills the unlocked-badge layout with the badge image, the badge name and the banner title.
     */
    private void renderUnlockDialog(PopUpBannerBean popUpBannerBean) {
        UserBadge mUserBadge = popUpBannerBean.getBadge();
        if (mUserBadge == null) {
            return;
        }

        String bgUrl = BadgeSourceManager.getSvipOrBcmBadges(mUserBadge, true);
        FrescoProxy.displayImage(unlockBinding.badgeImg, bgUrl);
        unlockBinding.badgeType.setText(mUserBadge.getName());

        BannerSettings bannerSettings = popUpBannerBean.getBannerSettings();

        // The detail view is only ever made visible here. Without settings, or for a non-BCM
        // badge, it keeps the visibility the layout declares.
        if (bannerSettings != null && mUserBadge.isBCM()) {
            unlockBinding.badgeDetail.setVisibility(View.VISIBLE);
            unlockBinding.badgeDetail.setText(bannerSettings.getDetail_text());
        }

        unlockBinding.unlockSeq.setText(popUpBannerBean.getTitle());

        unlockBinding.checkOut.setOnClickListener(v -> {
            new UrlActionHandler(getActivity()).handlerUrl(BadgeSourceManager.getBadgeStatusUrl(mUserBadge));
            dismissAllowingStateLoss();
            diBadgeDialgo(mUserBadge);
        });
    }

    /**
     * Creates the dialog and stores the banner under the same key that onCreateView reads. The
     * fragment is added by tag with no container view. commitAllowingStateLoss lets the add go
     * ahead even after the host has saved its state.
     */
    public static BadgeDialogFragment show(FragmentManager fragmentManager, PopUpBannerBean popUpBannerBean) {
        final BadgeDialogFragment badgeDialogFragment = new BadgeDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("POPUP_BANNER_BEAN", popUpBannerBean);
        badgeDialogFragment.setArguments(arguments);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(badgeDialogFragment, "badge-dialog");
        ft.commitAllowingStateLoss();
        return badgeDialogFragment;
    }


    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Height of 313 dp converted to pixels. The width is set separately to 250 dp in onCreateView.
     */
    @Override
    protected int getHeight() {
        return Util.getPxFromDp(313);
    }

    @Override
    protected int getStyleRes() {
        return R.style.common_dialog_center;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Expects the fragment to come from show, so that the argument holds a PopUpBannerBean.
        popUpBannerBean = (PopUpBannerBean) getArguments().getSerializable("POPUP_BANNER_BEAN");
        dialogType = popUpBannerBean.getPopUpType();
        ConstraintLayout rootView;
        // 4: expired badge, 5: unlocked badge, anything else: common badge dialog
        if (dialogType == 4) {
            expiredBinding = FragmentBadgeExpiredDialogBinding.inflate(inflater, container, false);
            rootView = expiredBinding.getRoot();
        } else if (dialogType == 5) {
            unlockBinding = FragmentBadgeUnlockDialogBinding.inflate(inflater, container, false);
            rootView = unlockBinding.getRoot();
        } else {
            commonBinding = FragmentBadgeCommonDialogBinding.inflate(inflater, container, false);
            rootView = commonBinding.getRoot();
        }
        // Forces the dialog window's width to 250 dp after inflation. Gravity and height come from
        // the overrides above.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Util.getPxFromDp(250);
        window.setAttributes(params);
        return rootView;
    }

    /**
     * Clearing all three bindings drops the view references once the view is destroyed, even if
     * the fragment itself lives on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        commonBinding = null;
        expiredBinding = null;
        unlockBinding = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whether from a check-out button or not, with the campaign id
        // so listeners can tell which banner closed.
        EventBus.getDefault().post(new EBHome.BadgePopupDialogDismiss(popUpBannerBean.getCampaignId()));
    }

    /**
     * Runs after onCreateView, so the binding chosen there already exists. The same 4/5/other
     * branching must match that method, or a render call would reach a null binding.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (dialogType == 4) {
            renderExpiredDialog(popUpBannerBean);
        } else if (dialogType == 5) {
            renderUnlockDialog(popUpBannerBean);
        } else {
            renderCommonBadgeDialog(popUpBannerBean);
        }
    }
}
