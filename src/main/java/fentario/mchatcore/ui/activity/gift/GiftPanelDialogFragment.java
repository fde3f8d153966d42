/*
 * Bottom-anchored gift panel that shows gift categories as tabs over a ViewPager of per-category
 * pages, lets the user pick a batch count and a recipient, and forwards sends and top-ups. It is
 * the View half of GiftPanelContract: onCreate builds the presenter from the fragment arguments,
 * onCreateView inflates the binding and runs initView, which asks the presenter for data, counts
 * and coins. The presenter then calls back into the show*, display* and bindViewPagerData methods.
 * The types and titles arrays are filled by bindViewPagerData, indexed by tab position, and read
 * by the tab and page listeners. The panel registers with EventBus and the orientation manager,
 * unregisters both in onDestroy, and closes itself on orientation change, immersion mode or live
 * end.
 */
package fentario.mchatcore.ui.activity.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.configure.IScreenOrientation;
import fentario.mchatcore.configure.ScreenChangeManager;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.GiftConfigBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.gift.GiftManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.NewGiftList;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.pk.PKMatchHostView;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.FragmentGiftDialogBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the batch popup Listener so the chosen count arrives in onItemClick, and
 * IScreenOrientation so onChange can close the panel on rotation.
 */
public class GiftPanelDialogFragment extends DialogFragment implements GiftPanelContract.View, GiftPanelBatchPopup.Listener, IScreenOrientation {
    private static final String TAG = "GiftPanelDialogFragment";
    private FragmentGiftDialogBinding binding;

    /**
     * Parallel to types: one title per category, index equal to tab and page position; null until
     * bindViewPagerData has built the pages.
     */
    private String[] titles;
    /**
     * Position of the selected tab, written by the tab listener and read by displayNormalButton to
     * apply the same send-button rule as onTabSelected.
     */
    private int currentTab;

    /**
     * Captured in onAttach and handed to the presenter; the finishing and destroyed checks on it
     * keep popup and dialog work away from a dying activity.
     */
    private Activity activity;
    /**
     * Created lazily on the first batch-button tap with the entity list of that moment, then
     * reused for every later tap.
     */
    private GiftPanelBatchPopup giftPanelBatchPopup;
    /**
     * Built in onCreate, or kept if the field already holds one, so a second onCreate reuses the
     * same presenter state.
     */
    private GiftPanelContract.Presenter giftPanelPresenter;
    /**
     * Category id of each tab, filled in bindViewPagerData; tabs whose id is 6 hide the send
     * button and the batch selector.
     */
    private int[] types;

    private LiveBean liveBean;
    /**
     * Timer for the one-time recommend hint; disposed before it is replaced and again in
     * onDismiss.
     */
    private Disposable recommendHintDisposable;
    /**
     * False during the first initView and set true at its end, so a later view re-creation shows
     * the presenter's current count instead of the default batch.
     */
    private boolean isInit;
    /**
     * Type-1 badge of the current user, kept only while its status is 2 and null otherwise; it
     * drives the SVIP banner text and the extra 32dp of landscape height.
     */
    private BadgesProfile.UserBadge userVipBadge;
    /**
     * Set once the 30-second add-exp timer expires; from then on updateGiftPanelAdsBanner no
     * longer brings the add-exp banner back for any category.
     */
    private boolean countDownExpTipsEnd;
    /**
     * Timer behind the add-exp banner; reset in initAddExpTips and disposed in onDismiss.
     */
    private Disposable addExpHintDisposable;

    /**
     * Portrait panel aimed at a given user, with no PK side selected.
     */
    public static GiftPanelDialogFragment newInstance(LiveBean live, UserBean sendTo) {
        return newInstance(live, false, PKMatchHostView.POSITION.NONE, sendTo);
    }

    /**
     * Panel for the whole live with no explicit recipient.
     */
    public static GiftPanelDialogFragment newInstance(LiveBean live, boolean isLandscape) {
        return newInstance(live, isLandscape, PKMatchHostView.POSITION.NONE, null);
    }

    public static GiftPanelDialogFragment newInstance(LiveBean live, boolean isLandscape, PKMatchHostView.POSITION position) {
        return newInstance(live, isLandscape, position, null);
    }

    /**
     * Every public factory ends here. The four keys must match the ones onCreate reads back, so a
     * key has to be renamed in both places. sendTo and position travel as Serializable and sendTo
     * may be null.
     */
    private static GiftPanelDialogFragment newInstance(LiveBean live, boolean isLandscape, PKMatchHostView.POSITION position, UserBean sendTo) {
        GiftPanelDialogFragment fragment = new GiftPanelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_live", live);
        bundle.putBoolean("param_is_landscape", isLandscape);
        bundle.putSerializable("param_position", position);
        bundle.putSerializable("param_send_to_who", sendTo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The discount strip is always hidden here. The SVIP text depends on whether a valid badge
     * exists, and both banners open their URL through UrlActionHandler.
     */
    private void initGiftPanelAdsBanner() {
        binding.layoutDiscount.getRoot().setVisibility(View.GONE);
        binding.layoutGiftPanelBanner.bannerSVIPMsg.setText(userVipBadge != null ? R.string.enjoy_svip_hint : R.string.enable_svip);
        binding.layoutGiftPanelBanner.layoutBannerSVIP.setClickable(true);
        UIUtil.bindClickOn(binding.layoutGiftPanelBanner.bannerSVIPClick, view -> {
            UrlActionHandler urlActionHandler = new UrlActionHandler(getContext());
            urlActionHandler.handlerUrl(BadgeSourceManager.getAboutSvipUrl());
            // Logs the SVIP tap with the user id, the session id ("0" when there is no live) and
            // the badge id (0 when there is no badge).
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14592).putParam("user_id", Configs.GetUserId()).putParam("sid", liveBean != null ? liveBean.getSession_id() : "0").putParam("type", userVipBadge == null ? 0 : userVipBadge.getId()));
        });
        binding.layoutGiftPanelBanner.layoutBannerFIFA.setClickable(true);
        UIUtil.bindClickOn(binding.layoutGiftPanelBanner.bannerFIFAClick, view -> {
            UrlActionHandler urlActionHandler = new UrlActionHandler(getContext());
            urlActionHandler.handlerUrl(getLoopsFIFARankUrl());
        });
    }

    /**
     * Any exception thrown while walking the remote config chain becomes null, and callers then
     * treat the URL as empty through TextUtils.isEmpty.
     */
    private String getLoopsFIFARankUrl() {
        try {

            return FireBaseConfigs.getInstance().getTargetZoneConfigBean().getGift_config().getFifa_url();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The slide guide only matters when the remote config asks for vertical panel scrolling.
     * Otherwise it is hidden and the preference is not read.
     */
    private void initGuide() {
        boolean isVetical = FireBaseConfigs.getInstance().getSettingGeneralConfig().isGift_pannel_scoll_vetical();
        if (!isVetical) {
            binding.content.layoutSlideGuide.setVisibility(View.GONE);
            return;
        }
        // Defaults to true, so the guide shows on every opening until onGiftSlideGuideClick stores
        // false under the same key.
        boolean needShow = SharePrefsManager.with(getContext()).defaultBool(true).getBool("KEY_SLIDE_GUIDE_NEED_SHOW2");
        binding.content.layoutSlideGuide.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the recommend hint at most once: it returns early when the feature is off or the hint
     * was already shown, and marks it shown before starting the timer.
     */
    private void initRecommendHint() {
        if (!GiftManager.getIns().recommendGiftFunOn() || GiftManager.getIns().showedRecommendHint()) {
            return;
        }

        Util.disposable(recommendHintDisposable);

        binding.content.tvRecommendHint.setVisibility(View.VISIBLE);
        binding.content.tvRecommendHint.setText(Util.getText(R.string.gift_recommend_hint2, Util.getEmojiByUnicode(0x1F44B)));
        GiftManager.getIns().setShowedRecommendPanelHint();
        // The interval emits 0, 1, 2 and so on, the first value right away, so tick 4 arrives
        // about four seconds after opening; that tick hides the hint and stops the timer.
        recommendHintDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (aLong == 4) {
                binding.content.tvRecommendHint.setVisibility(View.GONE);
                Util.disposable(recommendHintDisposable);
            }
        });
    }

    /**
     * The flag is cleared and any old timer disposed first, so each initView starts a fresh
     * 30-second window. Tick 30 comes about 30 seconds after the first, immediate tick.
     */
    private void initAddExpTips() {
        countDownExpTipsEnd = false;
        Util.disposable(addExpHintDisposable);
        addExpHintDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (aLong == 30) {
                binding.layoutGiftPanelBanner.layoutBannerAddExp.setVisibility(View.GONE);
                countDownExpTipsEnd = true;
                Util.disposable(addExpHintDisposable);
            }
        });
    }

    /**
     * Landscape height is 290dp for the panel, plus 32dp for the discount strip when a badge
     * exists, plus 32dp more. For example, with a badge that is 354dp and without it 322dp,
     * converted to pixels. Portrait wraps its content. Runs from onCreateDialog, so the presenter
     * and badge from onCreate must already exist.
     */
    private int calcDialogHeight() {
        if (giftPanelPresenter.isLandscape()) {
            return Util.getPxFromDp(290) + calcLayoutDiscountHeight() + Util.getPxFromDp(32);
        }
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private int calcLayoutDiscountHeight() {
        return userVipBadge != null ? Util.getPxFromDp(32) : 0;
    }

    /**
     * Both users must be non-null; showAvatarWrap checks this before calling.
     */
    private void displayAvatar(UserBean host, UserBean pk) {
        FrescoProxy.displayImage(binding.content.hostAvatar, host.getProfile_url());
        FrescoProxy.displayImage(binding.content.pkAvatar, pk.getProfile_url());
    }

    private void initContentBg() {
        Drawable drawable = Util.getDrawable(R.drawable.bg_blurry);
        // Alpha 249 out of 255 leaves the blurred background just short of fully opaque.
        drawable.setAlpha(249);
        binding.content.getRoot().setBackground(drawable);
    }

    /**
     * Runs after setupWithViewPager has built the tabs, and again after the red-dot reset rebuilds
     * them, so the custom tab views are put back each time.
     */
    private void initTabLayout() {
        binding.content.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MoLog.d(TAG, "onTabSelected[position]:" + tab.getPosition());
                currentTab = tab.getPosition();
                if (tab.getCustomView() instanceof GiftPanelTabView) {
                    ((GiftPanelTabView) tab.getCustomView()).onTabSelected(tab.getPosition());
                }

                // The send controls follow the category of the newly selected tab: hidden for
                // category id 6 and shown for all others.
                showSendButton(types[currentTab] != 6);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                MoLog.d(TAG, "onTabUnselected[position]:" + tab.getPosition());
                if (tab.getCustomView() instanceof GiftPanelTabView) {
                    ((GiftPanelTabView) tab.getCustomView()).onTabUnselected(tab.getPosition());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        setupTabTitles();
    }


    /**
     * initData runs first so every later presenter query sees loaded data. Send starts disabled.
     * The first run disables the batch button and applies the default count, while a re-run only
     * redraws the stored count.
     */
    private void initView() {
        giftPanelPresenter.initData();
        enableSendButton(false);
        if (isInit) {
            setGiftBatchNumView("" + giftPanelPresenter.getSendGiftNum());
        } else {
            enableBatchBtn(false);
            setSendGiftNum(giftPanelPresenter.getDefaultBatchNum());
        }

        // In landscape the content height is fixed at 250dp and the level and exp bar is removed
        // to fit the shorter dialog.
        if (giftPanelPresenter.isLandscape()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.content.getRoot().getLayoutParams();
            layoutParams.height = Util.getPxFromDp(250);
            binding.content.getRoot().setLayoutParams(layoutParams);
            binding.content.getRoot().requestLayout();
            binding.content.levelExpLayout.setVisibility(View.GONE);
        }
        initContentBg();
        initGuide();
        // Either builds the pages from cached gifts or starts a fetch; restorePreState runs
        // afterwards so it can act on pages that now exist.
        bindViewPagerData();
        initGiftPanelAdsBanner();
        giftPanelPresenter.updateCoins();
        giftPanelPresenter.restorePreState();
        binding.content.levelExpLayout.showLevelExpProgress();
        initRecommendHint();
        initAddExpTips();
        // Taps on the root, the top area and the avatar strip close the panel. Taps inside the
        // content go to their own handlers bound below.
        binding.rootView.setOnClickListener(v -> dismiss());
        binding.layoutUpToGift.getRoot().setOnClickListener(v -> dismiss());
        binding.content.avatarArea.setOnClickListener(v -> dismiss());
        // The top-up label and the coin count both open the top-up screen.
        UIUtil.bindClickOn(binding.content.topupLabel, this::onTopupClick);
        UIUtil.bindClickOn(binding.content.coinsCount, this::onTopupClick);
        UIUtil.bindClickOn(binding.content.layoutSlideGuide, this::onGiftSlideGuideClick);
        UIUtil.bindClickOn(binding.layoutUpToGift.layoutFirstTopUp, this::onFirstTopUpClick);
        UIUtil.bindClickOn(binding.content.comboSend, this::onSendClick);
        UIUtil.bindClickOn(binding.content.buttonSend, this::onSendClick);
        UIUtil.bindClickOn(binding.content.hostAvatar, this::onHostAvatarClick);
        UIUtil.bindClickOn(binding.content.tryAgain, this::onTryAgainClicked);
        UIUtil.bindClickOn(binding.content.selectNumLayout, this::onSelectBatchClicked);
        UIUtil.bindClickOn(binding.content.pkAvatar, this::onPkAvatarClick);
        isInit = true;
    }

    private void onFirstTopUpClick(View view) {
        giftPanelPresenter.firstTopUpAction();
    }

    /**
     * Stores false so the guide stays hidden on later openings, which initGuide reads.
     */
    private void onGiftSlideGuideClick(View view) {
        binding.content.layoutSlideGuide.setVisibility(View.GONE);
        SharePrefsManager.with(getContext()).setBool("KEY_SLIDE_GUIDE_NEED_SHOW2", false);
    }

    /**
     * Moves the focus ring to the host and tells the presenter the host is now the recipient.
     */
    private void onHostAvatarClick(View view) {
        binding.content.hostAvatarFocus.setImageResource(R.drawable.bt_gift_focus);
        binding.content.pkAvatarFocus.setImageDrawable(null);
        giftPanelPresenter.sendGiftToHost(true);
        giftPanelPresenter.diProfile(1);
    }

    /**
     * Moves the focus ring to the PK opponent and tells the presenter to send away from the host.
     */
    private void onPkAvatarClick(View view) {
        binding.content.pkAvatarFocus.setImageResource(R.drawable.bt_gift_focus);
        binding.content.hostAvatarFocus.setImageDrawable(null);
        giftPanelPresenter.sendGiftToHost(false);
        giftPanelPresenter.diProfile(2);
    }

    /**
     * No popup opens when the presenter has no batch entities. The tap toggles the popup, and the
     * arrow points down while it is open and up once it is closed.
     */
    private void onSelectBatchClicked(View view) {
        List<GiftConfigBean.GiftnumConfigEntity> entities = giftPanelPresenter.getGiftNumEntities();
        if (entities == null || entities.isEmpty()) return;
        if (giftPanelBatchPopup == null) {
            giftPanelBatchPopup = new GiftPanelBatchPopup(getContext(), entities, GiftPanelDialogFragment.this);
        }
        if (giftPanelBatchPopup.isShowing()) {
            giftPanelBatchPopup.dismiss();
            binding.content.numAnchor.setImageResource(R.drawable.ic_up_arrow);
        } else {
            MoLog.d(TAG, "show gift number popup");
            GiftObject current = giftPanelPresenter.getChoosenGift();
            if (current != null) {
                // The statistic is logged only when a gift is selected, since it carries the gift
                // id.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14175).putParam("gift_id", current.getId()));
            }
            giftPanelBatchPopup.showPopup(binding.content.selectNumLayout);
            binding.content.numAnchor.setImageResource(R.drawable.ic_down_arrow);
        }
    }

    /**
     * The combo and normal send buttons share this handler; the presenter learns which one was
     * pressed from the view id.
     */
    private void onSendClick(View view) {
        giftPanelPresenter.onSendClick(view.getId() == R.id.combo_send);
    }

    private void onTopupClick(View view) {
        TopUpCoinsActivity.startTopupActivity(getContext(), 2);
        dismiss();
    }

    private void onTryAgainClicked(View view) {
        giftPanelPresenter.fetchGifts();
    }

    /**
     * Matches category ids, not list indexes, against the presenter's default and stops at the
     * first match. For example, ids [5, 4, 10] with a default of 4 select page 1. With no match
     * the pager stays where it is, and false skips the scroll animation.
     */
    private void setDefaultCategory(List<NewGiftList.GiftCategoriesBean> categories) {
        for (int i = 0; i < categories.size(); i++) {
            NewGiftList.GiftCategoriesBean category = categories.get(i);
            if (category.getCategoryId() == giftPanelPresenter.getDefaultCategoryIndex()) {
                MoLog.d(TAG, "setDefaultCategory[position]:" + i);
                binding.content.viewPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    /**
     * Ignores a null entity or a missing presenter. Otherwise it updates both the label and the
     * presenter so they show the same count.
     */
    private void setSendGiftNum(GiftConfigBean.GiftnumConfigEntity current) {
        if (current == null || giftPanelPresenter == null) return;
        setGiftBatchNumView("" + current.getGift_num());
        giftPanelPresenter.setSendGiftNum(current.getGift_num());
    }

    /**
     * Keeps the type-1 badge only when its status is 2. If getStatus throws, the exception is
     * swallowed and the badge stays set.
     */
    private void setUserVipBadge() {
        BadgesProfile.UserBadge badge = BadgeSourceManager.getBadgeByType(UserManager.getInstance().getUser().getBadges(), 1);
        userVipBadge = badge;
        if (userVipBadge != null) {
            try {

                if (userVipBadge.getStatus() != 2) {
                    userVipBadge = null;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Each tab gets a custom view built from its type and title. Each index runs in its own try,
     * so a bad entry only skips that tab. currentTab is passed so the view can draw its selected
     * state.
     */
    private void setupTabTitles() {
        for (int i = 0; i < binding.content.tabLayout.getTabCount(); i++) {
            try {
                final int type = types[i];
                String title = titles[i];
                TabLayout.Tab tab = binding.content.tabLayout.getTabAt(i);
                if (null != tab) {
                    tab.setCustomView(GiftPanelTabView.CreateWith(getContext(), i, type, title, currentTab));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showSendButton(boolean showSend) {
        binding.content.selectNumLayout.setVisibility(showSend ? View.VISIBLE : View.GONE);
        binding.content.buttonSend.setVisibility(showSend ? View.VISIBLE : View.GONE);
    }

    /**
     * Every banner is reset first and then at most one is shown for the category. The follow hint
     * goes INVISIBLE so it keeps its space, while the others go GONE. Category 4 prefers the SVIP
     * banner when enabled and otherwise shows add-exp. Category 5 shows nothing. Other categories
     * fall to the default add-exp branch.
     */
    private void updateGiftPanelAdsBanner(int categoryId) {
        binding.layoutGiftPanelBanner.layoutBannerFollowHint.setVisibility(View.INVISIBLE);
        binding.layoutGiftPanelBanner.layoutBannerSVIP.setVisibility(View.GONE);
        binding.layoutGiftPanelBanner.layoutBannerAddExp.setVisibility(View.GONE);
        binding.layoutGiftPanelBanner.layoutBannerFIFA.setVisibility(View.GONE);
        switch (categoryId) {
            case 5:
                break;
            case 4:
                binding.layoutDiscount.getRoot().setVisibility(View.GONE);
                if (UserManager.getInstance().isSvipBannerEnabled()) {
                    binding.layoutGiftPanelBanner.layoutBannerSVIP.setVisibility(View.VISIBLE);
                    binding.layoutGiftPanelBanner.layoutBannerAddExp.setVisibility(View.GONE);
                    break;
                }
                if (countDownExpTipsEnd) {
                    break;
                }
                binding.layoutGiftPanelBanner.layoutBannerAddExp.setVisibility(View.VISIBLE);
                break;
            case 10:
                if (binding.layoutGiftPanelBanner.layoutBannerFIFA.getAlpha() == 0) {
                    int drawableRes = LanguageManager.isRLanguage() ? R.drawable.bg_banner_fifa_ar : R.drawable.bg_banner_fifa_en;
                    binding.layoutGiftPanelBanner.layoutBannerFIFA.setBackground(Util.getDrawable(drawableRes));
                }
                binding.layoutGiftPanelBanner.layoutBannerFIFA.setAlpha(1);
                // The FIFA banner is fully opaque from here on, but it becomes VISIBLE only when a
                // rank URL is configured; INVISIBLE keeps the layout space.
                binding.layoutGiftPanelBanner.layoutBannerFIFA.setVisibility(!TextUtils.isEmpty(getLoopsFIFARankUrl()) ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                // Once the 30-second window has ended, the add-exp banner stays hidden.
                if (countDownExpTipsEnd) {
                    break;
                }
                binding.layoutGiftPanelBanner.layoutBannerAddExp.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * The top container is hidden, and the empty placeholder shown, only when all four of its
     * children are GONE. Otherwise the container is shown and the empty placeholder hidden.
     */
    private void updatePrivateGiftParentView() {
        if (binding.layoutUpToGift.sendPrivateGiftTopTitle.getRoot().getVisibility() == View.GONE && binding.layoutUpToGift.layoutFirstTopUp.getVisibility() == View.GONE && binding.layoutUpToGift.giftPrompt.getVisibility() == View.GONE && binding.layoutUpToGift.layoutDoubleExpHint.getVisibility() == View.GONE) {
            binding.layoutUpToGift.getRoot().setVisibility(View.GONE);
            binding.layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.layoutUpToGift.getRoot().setVisibility(View.VISIBLE);
            binding.layoutUpToGift.giftPrompt.setVisibility(View.VISIBLE);
            binding.layoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Refetches instead of building pages when there are no categories or cached gifts, or when
     * the cached recommend list disagrees with the feature switch. For example, the feature on
     * with no cached recommend list leads to a fetch and an early return. liveBean is read for
     * every page, so it must be non-null here.
     */
    @Override
    public void bindViewPagerData() {
        MoLog.w(TAG, "[Gift] bindViewPagerData......");
        List<NewGiftList.GiftCategoriesBean> categories = giftPanelPresenter.getGiftCategory();
        if (categories == null || categories.isEmpty() || giftPanelPresenter.getCachedGifts().size() == 0) {
            giftPanelPresenter.fetchGifts();
            return;
        } else if (GiftManager.getIns().recommendGiftFunOn() && !giftPanelPresenter.cachedRecommendList()) {
            giftPanelPresenter.fetchGifts();
            return;
        } else if (!GiftManager.getIns().recommendGiftFunOn() && giftPanelPresenter.cachedRecommendList()) {
            giftPanelPresenter.fetchGifts();
            return;
        }
        giftPanelPresenter.showLoading(false);
        int length = categories.size();
        // Fragments, titles and types share one index per category, and the tab and page listeners
        // depend on that alignment.
        GiftByTypeFragment[] fragments = new GiftByTypeFragment[length];
        titles = new String[length];
        types = new int[length];
        for (int i = 0; i < categories.size(); i++) {

            NewGiftList.GiftCategoriesBean bean = categories.get(i);
            int categoryId = bean.getCategoryId();
            fragments[i] = GiftByTypeFragment.newInstance(i, categoryId, giftPanelPresenter.isLandscape(), liveBean.getClubId(), giftPanelPresenter.isPrivateGiftMode(), liveBean.isLadiesLive());
            titles[i] = bean.getCategoryName();
            types[i] = categoryId;

        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        binding.content.viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager recreates the tabs from the adapter, so initTabLayout must follow it
        // to attach the listener and custom views.
        binding.content.tabLayout.setupWithViewPager(binding.content.viewPager);
        // RTL language support
        if (Configs.IsRTL()) {
            binding.content.viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // A limit equal to the page count keeps every category page alive while the user swipes.
        binding.content.viewPager.setOffscreenPageLimit(length);
        initTabLayout();
        binding.content.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int category = types[position];
                MoLog.d(TAG, "onPageSelected[position]:" + position);
                MoLog.d(TAG, "onPageSelected[categoryId]:" + category);
                // The first visit to the activity tab clears the stored red-dot flag and rebuilds
                // the tabs, so their custom views are redrawn from the new flag.
                if (SharedPreferencesFactory.shouldShowRedDotForActivityGiftTab(CoreApp.getInst()) && position == GiftManager.getIns().getActivityTabPosition()) {
                    SharedPreferencesFactory.setShouldShowRedDotForActivityGiftTab(CoreApp.getInst(), false);
                    binding.content.tabLayout.setupWithViewPager(binding.content.viewPager);
                    initTabLayout();
                }
                giftPanelPresenter.onPageSelect(position, category);
                // The free-gift analytics event fires only for category id 5 while pack gifts
                // remain.
                if (category == 5 && GiftManager.getIns().getPackGiftCount() > 0) {
                    FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.FREE_GIFT_TAP_CLICK, null);
                }
                updateGiftPanelAdsBanner(category);
                // Refreshes the banner and the top container for every page change, including the
                // one triggered by setDefaultCategory below.
                updatePrivateGiftParentView();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                giftPanelPresenter.onPageScrolled();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the page listener is attached, so jumping to a non-zero default page fires
        // onPageSelected and its banner updates.
        setDefaultCategory(categories);
        GiftManager.getIns().caculateGiftInDisk();
    }

    /**
     * Besides closing the dialog, this also closes the batch popup and stops the presenter's combo
     * countdown.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        dismissBatchPopup();
        giftPanelPresenter.stopCountdown();
    }

    @Override
    public void dismissBatchPopup() {
        // The popup is only dismissed while the activity is alive and the popup exists.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && giftPanelBatchPopup != null) {
            giftPanelBatchPopup.dismiss();
        }
    }

    /**
     * Guarded because the presenter can call after onDestroyView has nulled the binding. The
     * normal button goes INVISIBLE, which keeps its space, while the combo button shows a 30
     * countdown that the presenter drives.
     */
    @Override
    public void displayComboButton() {
        if (binding == null) {
            return;
        }
        binding.content.buttonSend.setVisibility(View.INVISIBLE);
        showComboText(30);
        binding.content.comboSendWrap.setVisibility(View.VISIBLE);
        giftPanelPresenter.countDown(30);
        dismissBatchPopup();
    }

    @Override
    public void displayNormalButton() {
        // Skips the call once the view, the activity or the fragment is gone, because the
        // presenter's countdown can end after teardown.
        if (binding == null || activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        binding.content.comboSendWrap.setVisibility(View.GONE);
        binding.content.buttonSend.setVisibility(View.VISIBLE);
        showComboText(30);
        binding.content.selectNumLayout.setVisibility(View.VISIBLE);
        // Repeats the category-6 rule from onTabSelected, since this method has just shown the
        // batch selector unconditionally.
        if (types != null && types[currentTab] == 6) {
            showSendButton(false);
        }
    }

    @Override
    public void enableBatchBtn(boolean enable) {
        binding.content.selectNumLayout.setEnabled(enable);
        if (enable) {
            binding.content.currentGiftNum.setTextColor(Util.getColor(R.color.m1));
            binding.content.numAnchor.setImageResource(R.drawable.ic_up_arrow);
        } else {
            binding.content.currentGiftNum.setTextColor(Util.getColor(R.color.gift_tab_color));
            binding.content.numAnchor.setImageResource(R.drawable.ic_up_arrow_disable);
        }
    }

    @Override
    public void enableSendButton(boolean needEnable) {
        binding.content.buttonSend.setEnabled(needEnable);
        if (needEnable) {
            binding.content.buttonSend.setTextColor(Util.getColor(R.color.White));
        } else {
            binding.content.buttonSend.setTextColor(Util.getColor(R.color.gift_tab_color));
        }
    }


    @Override
    public void expUpdate(long add) {
        if (binding.content.levelExpLayout != null) {
            binding.content.levelExpLayout.expUpdate(add);
        }
    }

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    /**
     * Uses the Activity overload of onAttach; the stored reference serves the presenter and the
     * lifecycle checks.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onChange(int screenMode) {
        dismiss();
    }

    /**
     * Registers for orientation changes and resolves the badge before reading the arguments. The
     * badge must exist before onCreateDialog sizes the window. getArguments must not be null, so
     * the panel has to be created through a newInstance factory.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenChangeManager.getInstance().registerOrientationChanged(this);
        setUserVipBadge();
        Bundle bundle = getArguments();
        PKMatchHostView.POSITION position = (PKMatchHostView.POSITION) bundle.getSerializable("param_position");
        boolean isLandscape = bundle.getBoolean("param_is_landscape");
        UserBean sendToWho = (UserBean) bundle.getSerializable("param_send_to_who");
        liveBean = (LiveBean) bundle.getSerializable("param_live");
        giftPanelPresenter = giftPanelPresenter == null ? new GiftPanelPresenter(activity, this, liveBean, isLandscape, position, sendToWho) : giftPanelPresenter;
        giftPanelPresenter.onCreate();
    }

    /**
     * Anchors the dialog to the bottom using the presenter's landscape flag. EventBus registration
     * happens here and is paired with unregister in onDestroy. The backpack fetch is started with
     * a plain observer, and its result is not used in this class.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.gift_panel_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = android.view.Gravity.BOTTOM;
        layoutParams.height = calcDialogHeight();
        window.setAttributes(layoutParams);
        EventBus.getDefault().register(this);
        GiftManager.getIns().fetchPacksack().subscribe(new BaseHttpObserver<>());
        return dialog;
    }

    /**
     * The binding must be inflated before initView, which reads it throughout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentGiftDialogBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    /**
     * Unregisters from EventBus and the orientation manager and lets the presenter release its
     * resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        giftPanelPresenter.onDestroy();
        ScreenChangeManager.getInstance().unRegisterOrientationChanged(this);
    }

    /**
     * The countdown is stopped before the binding is cleared, so the presenter stops calling back
     * into a discarded view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        giftPanelPresenter.stopCountdown();
        binding = null;
    }

    /**
     * Disposes both hint timers so their ticks never touch the view after the panel closes.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Util.disposable(recommendHintDisposable);
        Util.disposable(addExpHintDisposable);
    }

    /**
     * Closes the panel only when the live view has entered immersion mode, and only while the
     * fragment is still added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged immersionModeChanged) {
        if (LiveStateManager.getInstance().isImmersionMode()) {
            try {
                if (isAdded()) {
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the choice when a gift is selected, applies the count, closes the popup and resets the
     * arrow. It then asks the presenter to reset its normal state.
     */
    @Override
    public void onItemClick(GiftConfigBean.GiftnumConfigEntity entity) {
        GiftObject current = giftPanelPresenter.getChoosenGift();
        if (current != null) {
            MoLog.d(TAG, "click number:" + current.getId());
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14176).putParam("gift_id", current.getId()));
        }
        setSendGiftNum(entity);
        dismissBatchPopup();
        binding.content.numAnchor.setImageResource(R.drawable.ic_up_arrow);
        giftPanelPresenter.resetNormal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinSuccessProfileUpdate(EBUser.OwerProfileUpdateEvent event) {
        showDoubleExpHint(true);
    }

    /**
     * A live ending closes the panel if it is still added; exceptions are printed rather than
     * rethrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent event) {
        try {
            if (isAdded()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pulses the combo button by scaling X and Y together through 1.1, 1, 1.1, 1 over 500 ms. The
     * parent is invalidated on each X frame so the enlarged button is redrawn outside its own
     * bounds.
     */
    @Override
    public void playComboBtnAnimation() {
        if (binding.content.comboSend == null) return;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.content.comboSend, "scaleX", 1.1f, 1f, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.content.comboSend, "scaleY", 1.1f, 1f, 1.1f, 1f);
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        scaleX.addUpdateListener(animation -> {
            if (binding.content.comboSend != null) {
                View view = (View) binding.content.comboSend.getParent();
                if (view != null) {
                    view.invalidate();

                }
            }
        });
        animatorSet.start();
    }

    @Override
    public void setGiftBatchNumView(String number) {
        binding.content.currentGiftNum.setText(number);
    }

    @Override
    public void showCoins(int coins) {
        if (binding.content.coinsCount != null) {
            binding.content.coinsCount.setText(String.valueOf(coins));
        }
    }

    @Override
    public void showComboText(int timeValue) {
        // Tolerates calls from the presenter countdown after the view is gone.
        if (binding == null || binding.content.comboCountDown == null) return;
        binding.content.comboCountDown.setText(String.valueOf(timeValue));
    }

    public void showDoubleExpHint(boolean visibility) {
        binding.layoutUpToGift.layoutDoubleExpHint.setVisibility(View.GONE);
        updatePrivateGiftParentView();
    }

    @Override
    public void showFirstTopUpView(boolean visibility) {
        if (!isAdded()) return;
        binding.layoutUpToGift.layoutFirstTopUp.setVisibility(View.GONE);
        if (visibility) {
            // The banner background and the arrow animation switch for right-to-left languages.
            // The arrow drawable must be an AnimationDrawable for the start call below to work.
            binding.layoutUpToGift.layoutFirstTopUp.findViewById(R.id.bg_topup)
                    .setBackgroundResource(LanguageManager.isRLanguage() ? R.drawable.gift_topup_banner_bg_rtl : R.drawable.gift_topup_banner_bg);
            ImageView arrow = ((ImageView) binding.layoutUpToGift.layoutFirstTopUp.findViewById(R.id.img_arrow));
            arrow.setImageResource(LanguageManager.isRLanguage() ? R.drawable.anim_first_top_up_guide_rlt : R.drawable.anim_first_top_up_guide);
            ((AnimationDrawable) arrow.getDrawable()).start();
            showPrivateGiftView(false, null);
        }
        showDoubleExpHint(!visibility);
        if (!visibility) {
            updatePrivateGiftParentView();
        }
    }

    @Override
    public void showGiftPrompt(boolean visibility, String giftDesc) {
        if (binding.layoutUpToGift.giftPrompt == null) return;
        if (visibility && !TextUtils.isEmpty(giftDesc)) {
            // Resets the scroll position so new text starts from the top.
            binding.layoutUpToGift.giftPrompt.scrollTo(0, 0);
            binding.layoutUpToGift.giftPrompt.setVisibility(View.GONE);
            binding.layoutUpToGift.giftPrompt.setText(giftDesc);
        } else {
            binding.layoutUpToGift.giftPrompt.setVisibility(View.GONE);
            updatePrivateGiftParentView();
        }
    }

    /**
     * Showing the loading ball hides the pager, the exp bar and the retry layout. Hiding it brings
     * the pager and exp bar back and keeps retry hidden.
     */
    @Override
    public void showLoadingBall(boolean show) {
        if (show) {
            binding.content.viewPager.setVisibility(View.GONE);
            binding.content.levelExpLayout.setVisibility(View.GONE);
            binding.content.tryAgainLayout.setVisibility(View.GONE);
            binding.content.giftLoadingBall.setVisibility(View.VISIBLE);
            binding.content.giftLoadingBall.startAnimation();
        } else {
            binding.content.levelExpLayout.setVisibility(View.VISIBLE);
            binding.content.giftLoadingBall.setVisibility(View.GONE);
            binding.content.giftLoadingBall.stopAnimation();
            binding.content.viewPager.setVisibility(View.VISIBLE);
            binding.content.tryAgainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early once the fragment is detached. When shown with a user, it fills in the avatar
     * and name and hides the first top-up and double-exp hints. The container visibility is always
     * recomputed afterwards.
     */
    @Override
    public void showPrivateGiftView(boolean visibility, UserBean user) {
        if (!isAdded()) return;
        binding.layoutUpToGift.sendPrivateGiftTopTitle.getRoot().setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (visibility && user != null) {
            FrescoProxy.displayImage(binding.layoutUpToGift.sendPrivateGiftTopTitle.receiveGiftUserAvatar, user.getProfile_url());
            binding.layoutUpToGift.sendPrivateGiftTopTitle.receiveGiftUserName.setText(user.getNameToDisplay());
            binding.layoutUpToGift.layoutFirstTopUp.setVisibility(View.GONE);
            binding.layoutUpToGift.layoutDoubleExpHint.setVisibility(View.GONE);
        }
        updatePrivateGiftParentView();
    }

    /**
     * Closes the panel before opening the top-up screen, then logs an insufficient-coin statistic
     * and shows a short note.
     */
    @Override
    public void showTopupDialog() {
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        dismiss();
        TopUpCoinsActivity.startTopupActivity(activity, 4);
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(18).putParam("f", "insufficient_coin"));
        CoreApp.showNote(Util.getText(R.string.not_enough_coins_str));
    }

    /**
     * The retry view replaces the pager, the exp bar and the loading ball, and the ball's
     * animation is stopped.
     */
    @Override
    public void showTryAgainView() {
        binding.content.tryAgainLayout.setVisibility(View.VISIBLE);
        binding.content.viewPager.setVisibility(View.GONE);
        binding.content.levelExpLayout.setVisibility(View.GONE);
        binding.content.giftLoadingBall.setVisibility(View.GONE);
        binding.content.giftLoadingBall.stopAnimation();
    }

    @Override
    public void showAvatarWrap(boolean visibility) {
        View view = binding.content.avatarArea;
        if (view != null) {
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The avatar area appears only when both users exist. LEFT focuses the host, RIGHT focuses the
     * PK side, and NONE asks the presenter whether the host id is the current recipient. Any other
     * position only shows the area.
     */
    @Override
    public void showAvatarWrap(UserBean host, UserBean pk, PKMatchHostView.POSITION position) {
        if (host != null && pk != null) {
            binding.content.avatarArea.setVisibility(View.VISIBLE);
            if (position == PKMatchHostView.POSITION.LEFT) {
                binding.content.hostAvatarWrap.setVisibility(View.GONE);
                binding.content.pkAvatarWrap.setVisibility(View.GONE);
                binding.content.hostAvatarFocus.setImageResource(R.drawable.bt_gift_focus);
                binding.content.pkAvatarFocus.setImageDrawable(null);
                displayAvatar(host, pk);
            } else if (position == PKMatchHostView.POSITION.RIGHT) {
                binding.content.pkAvatarWrap.setVisibility(View.GONE);
                binding.content.hostAvatarWrap.setVisibility(View.GONE);
                binding.content.pkAvatarFocus.setImageResource(R.drawable.bt_gift_focus);
                binding.content.hostAvatarFocus.setImageDrawable(null);
                displayAvatar(host, pk);
            } else if (position == PKMatchHostView.POSITION.NONE) {
                binding.content.hostAvatarWrap.setVisibility(View.GONE);
                binding.content.pkAvatarWrap.setVisibility(View.GONE);
                if (giftPanelPresenter.isCurrentHost(host.getId())) {
                    binding.content.hostAvatarFocus.setImageResource(R.drawable.bt_gift_focus);
                } else {
                    binding.content.pkAvatarFocus.setImageResource(R.drawable.bt_gift_focus);
                }
                displayAvatar(host, pk);
            }
        } else {
            binding.content.avatarArea.setVisibility(View.GONE);
        }
    }

    /**
     * Exp comes from the chosen gift, or 0 when none is selected. The add animation runs only when
     * the value is non-zero and the call comes from a send.
     */
    @Override
    public void updateLevelExpLayout(boolean send, GiftObject current) {
        if (binding.content.levelExpLayout != null) {
            long expVal = current != null ? current.getExp() : 0;
            binding.content.levelExpLayout.showAddExp(expVal, expVal != 0 && send);
        }
    }

    /**
     * Serves a fixed fragment array built in bindViewPagerData; a null array reports zero pages.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final Fragment[] fragments;

        public TabPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.length : 0;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
    }
}
